package com.velnedor.sdk.base.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvolia.grandquest.MainActivity;
import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.c.anr.MIDBaseANRWatchDog;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The crash handler sets itself up once per class loader (its folders, its backend): the extra instrumented
 * package gives this class a sandbox of its own, so another class's SDK init cannot have set it up first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "midcrash")
public class MIDBaseCrashHandlerTest {

    private final GameBackend backend = new GameBackend("gq7Rk2Lm");
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // init_xcrash's catcher and watchdog would outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(before);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MIDBaseANRWatchDog) {
                thread.interrupt();
            }
        }
        backend.stop();
    }

    @Test
    public void aCrashAndAnAnrAreRecordedThenUploadedAndDeleted() throws Exception {
        backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        // A catcher that another class's init left is not passed this test's crash.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Robolectric.buildActivity(MainActivity.class).setup().get().init("OMGSdk", "OnOMGCallback", "1.0");

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        await(() -> backend.requests(GameBackend.CRASH).size() == 1);
        JSONObject crash = backend.requests(GameBackend.CRASH).get(0);
        String tombstone = crash.getJSONArray("zipEntries").getString(0);
        JSONObject log = crash.getJSONObject("jsonStr").getJSONArray("logs").getJSONObject(0);
        assertEquals("11002", log.getString("id"));
        assertTrue(log.getJSONObject("val").getString("detail").contains("boom"));
        assertTrue(tombstone.matches(log.getJSONObject("val").getString("loguuid") + "_tombstone_\\d+_.*\\.java\\.midcrash"));
        File crashes = new File(app.getExternalFilesDir(null), MIDBaseCrashHandler.CRASHPATH_DIRECTORYCName);
        await(() -> !new File(crashes, tombstone).exists());

        // The main looper stands still longer than the watchdog waits.
        MIDBaseANRWatchDog watchDog = new MIDBaseANRWatchDog(200);
        watchDog.setReportMainThreadOnly().start();
        Thread.sleep(1000);
        watchDog.interrupt();
        await(() -> backend.requests(GameBackend.CRASH).size() == 2);
        JSONObject anr = backend.requests(GameBackend.CRASH).get(1);
        log = anr.getJSONObject("jsonStr").getJSONArray("logs").getJSONObject(0);
        assertEquals("11004", log.getString("id"));
        assertEquals("base_AndroidANR", log.getJSONObject("val").getString("code"));
        assertTrue(log.getJSONObject("val").has("noResponseDateTime"));
        assertTrue(anr.getJSONArray("zipEntries").getString(0).matches("anr_\\d+\\.log"));
        File anrs = new File(app.getExternalFilesDir(null), MIDBaseCrashHandler.CRASHPATH_ANR_LOGFILE);
        await(() -> anrs.list().length == 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
