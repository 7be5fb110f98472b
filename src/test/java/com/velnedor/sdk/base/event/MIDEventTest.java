package com.velnedor.sdk.base.event;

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
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MIDEventTest {

    private final GameBackend backend = new GameBackend("gq7Rk2Lm");
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // The SDK's init starts a crash catcher and an ANR watchdog that would outlive the test.
        Thread.setDefaultUncaughtExceptionHandler(before);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof MIDBaseANRWatchDog) {
                thread.interrupt();
            }
        }
        backend.stop();
    }

    @Test
    public void aLoggedEventIsKeptWhileRefusedThenUploadedOnce() throws Exception {
        backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent event = MIDEvent.getInstance(app);
        event.resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        Robolectric.buildActivity(MainActivity.class).setup().get().init("OMGSdk", "OnOMGCallback", "1.0");
        await(() -> !backend.requests(GameBackend.STATISTICS).isEmpty() && !event.uploadingCurrently.get());

        // The init path answers a packet that names no product with an errorCode: the upload is refused.
        event.resetStatisticsUrl(backend.url() + GameBackend.INIT);
        event.logEvent("4", "account-logout", "{\"a\":1}");
        event.uploadEvents();
        await(() -> packetsWithTheEvent(GameBackend.INIT) == 1 && !event.uploadingCurrently.get());
        assertTrue(stored(app));

        event.resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        event.uploadEvents();
        await(() -> packetsWithTheEvent(GameBackend.STATISTICS) == 1 && !stored(app));
        event.uploadEvents();
        Thread.sleep(300);
        await(() -> !event.uploadingCurrently.get());
        assertEquals(1, packetsWithTheEvent(GameBackend.STATISTICS));
    }

    private static boolean stored(Application app) {
        try {
            for (JSONObject row : MIDEventDatabaseHelper.getInstance(app).getEvents(-1, -1)) {
                if ("account-logout".equals(row.getString("INFOKEY"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The packets at the path whose logs hold {id "4", key "account-logout", val {a: 1}}. */
    private int packetsWithTheEvent(String path) {
        int count = 0;
        for (JSONObject packet : backend.requests(path)) {
            JSONArray logs = packet.optJSONArray("logs");
            for (int i = 0; logs != null && i < logs.length(); i++) {
                JSONObject log = logs.optJSONObject(i);
                if ("4".equals(log.optString("id")) && "account-logout".equals(log.optString("key"))
                        && log.optJSONObject("val").optInt("a") == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Runs the main looper while the event threads and the upload's AsyncTask work. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
