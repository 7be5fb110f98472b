/*
 * Drives a real crash and a real ANR through the SDK's crash handling and checks what reaches the
 * test backend. After the rig inits the SDK, an uncaught exception on a worker thread must produce
 * one crash upload that names a tombstone file. A watchdog watching a main looper that is never
 * run must then produce a second upload with an ANR log. Each file must be deleted from external
 * storage once it is uploaded. Both uploads arrive at the backend's CRASH path, so the ANR is read
 * as the second request.
 */
package com.velnedor.sdk.base.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvolia.grandquest.GameTestRig;
import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.c.anr.MIDBaseANRWatchDog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The crash handler sets itself up once per class loader (its folders, its backend): the extra instrumented
 * package gives this class a sandbox of its own, so another class's SDK init cannot have set it up first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "midcrash")
public class MIDBaseCrashHandlerTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void aCrashAndAnAnrAreRecordedThenUploadedAndDeleted() throws Exception {
        // A catcher that another class's init left is not passed this test's crash.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Init comes after the default handler is cleared, so the crash below can only be caught
        // by what this init sets up.
        rig.start().init("OMGSdk", "OnOMGCallback", "1.0");
        Application app = RuntimeEnvironment.getApplication();
        GameBackend backend = rig.backend;

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        // join returns once the thread has died; the upload happens later, so it is awaited.
        crashing.join();
        GameTestRig.await(() -> backend.requests(GameBackend.CRASH).size() == 1, "no crash upload");
        JSONObject crash = backend.requests(GameBackend.CRASH).get(0);
        // The first zip entry of the upload is the tombstone file name, which is used below to
        // find the file on disk.
        String tombstone = crash.getJSONArray("zipEntries").getString(0);
        JSONObject log = crash.getJSONObject("jsonStr").getJSONArray("logs").getJSONObject(0);
        assertEquals("110", log.getString("id"));
        assertEquals("base_AndroidGame", log.getJSONObject("val").getString("code"));
        assertTrue(log.getJSONObject("val").getString("detail").contains("boom"));
        // The tombstone name starts with the log's loguuid, then "_tombstone_" and digits, and
        // ends in ".java.midcrash". This ties the file to its log entry.
        assertTrue(tombstone.matches(log.getJSONObject("val").getString("loguuid") + "_tombstone_\\d+_.*\\.java\\.midcrash"));
        File crashes = new File(app.getExternalFilesDir(null), MIDBaseCrashHandler.CRASHPATH_DIRECTORYCName);
        // The deletion follows the upload asynchronously, so the test waits for it instead of
        // asserting at once.
        GameTestRig.await(() -> !new File(crashes, tombstone).exists(), "the tombstone stays");

        // The main looper stands still longer than the watchdog waits.
        MIDBaseANRWatchDog watchDog = new MIDBaseANRWatchDog(200);
        watchDog.setReportMainThreadOnly().start();
        // The test thread sleeps 1000 ms, five times the 200 ms wait, and never idles the main
        // looper in that time.
        Thread.sleep(1000);
        // The watchdog is interrupted once the sleep is over; its report is awaited after that.
        watchDog.interrupt();
        GameTestRig.await(() -> backend.requests(GameBackend.CRASH).size() == 2, "no ANR upload");
        JSONObject anr = backend.requests(GameBackend.CRASH).get(1);
        log = anr.getJSONObject("jsonStr").getJSONArray("logs").getJSONObject(0);
        assertEquals("11004", log.getString("id"));
        assertEquals("base_AndroidANR", log.getJSONObject("val").getString("code"));
        assertTrue(log.getJSONObject("val").has("noResponseDateTime"));
        // The ANR upload's first zip entry is named "anr_", then digits, then ".log".
        assertTrue(anr.getJSONArray("zipEntries").getString(0).matches("anr_\\d+\\.log"));
        File anrs = new File(app.getExternalFilesDir(null), MIDBaseCrashHandler.CRASHPATH_ANR_LOGFILE);
        // The ANR folder must end up empty, so every ANR log was removed after its upload.
        GameTestRig.await(() -> anrs.list().length == 0, "the ANR log stays");
    }
}
