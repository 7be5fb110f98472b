/*
 * Robolectric tests that drive MainActivity's calls that end at the game's backend, which the
 * GameTestRig runs on loopback and which records every request body by path. Each test starts the
 * activity through rig.start(), runs rig.init() or rig.login(), calls one activity method, and
 * then checks two things: the message the game got, through rig.result(name), and the body the
 * backend got, through rig.backend.requests(path). Uploads happen off the calling thread, so the
 * tests poll with GameTestRig.await until the backend has what they expect. Where the SDK
 * schedules work with a delay, the tests advance the main looper by hand before polling.
 */
package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.c.MIDBaseCrashHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** MainActivity's jobs that end at the game's backend (the stand-in on loopback). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBackendJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own rig; SDK
     * singletons are the exception and keep their state across tests in the process.
     */
    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failing ones, so no test leaves the rig running.
        rig.stop();
    }

    @Test
    public void aGiftCodeIsExchangedOnceAndThenRefusedWithTheBackendsCode() throws Exception {
        MainActivity activity = rig.start();
        rig.login();
        activity.giftCodeExchange("GQSPRING24", "r1", "s1");
        // The first exchange succeeds with code 1 in the giftCode message the game receives.
        JSONObject exchanged = rig.result("giftCode");
        assertEquals(1, exchanged.getInt("code"));
        // The backend keeps bodies in the order they arrived, so index 0 is the first exchange;
        // the three arguments land in code, continuation and extendParam.
        JSONObject sent = rig.backend.requests(GameBackend.GIFT_CODE).get(0);
        assertEquals("GQSPRING24", sent.getString("code"));
        assertEquals("r1", sent.getString("continuation"));
        assertEquals("s1", sent.getString("extendParam"));

        // Clearing the game's messages makes the next result("giftCode") return the second answer
        // and not the earlier success.
        rig.toGame.clear();
        activity.giftCodeExchange("GQSPRING24", "r1", "s1");
        JSONObject refused = rig.result("giftCode");
        // The backend's refusal passes to the game unchanged: its code 3003 stays in code, and its
        // text goes in data.
        assertEquals(3003, refused.getInt("code"));
        assertEquals("gift code already used", refused.getString("data"));
    }

    @Test
    public void aPushLabelAndTheGameResVersionTravelToTheBackend() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        // The version is set before the label, so the label request's headers already carry it.
        activity.setGameResVersion("1.0.7");
        activity.setPushLabel("vip", "VIP", "3");
        // The label goes out off the calling thread, so the test polls until the backend has
        // recorded it.
        GameTestRig.await(() -> !rig.backend.requests(GameBackend.PUSH_LABEL).isEmpty(), "no push label");
        JSONObject sent = rig.backend.requests(GameBackend.PUSH_LABEL).get(0);
        JSONObject label = sent.getJSONArray("labels").getJSONObject(0);
        // Joining the three fields with "|" lets one assertion check all of them.
        assertEquals("vip|VIP|3", label.getString("labelCode") + "|" + label.getString("labelName") + "|" + label.getString("labelValue"));
        // Only the end of the version header is checked: "|" followed by the game res version.
        // Whatever comes before it is left open.
        assertTrue(sent.getJSONObject("headers").getString("version").endsWith("|1.0.7"));
    }

    @Test
    public void aGameLogFileIsUploadedWithItsErrorAndThenRemoved() throws Exception {
        // The crash handler takes its upload host from the process's first init; let this test's init set it.
        Field initialised = MIDBaseCrashHandler.class.getDeclaredField("mInitFlag");
        // getDeclaredField finds the field whatever its access level; setAccessible then lets
        // setInt write it.
        initialised.setAccessible(true);
        initialised.setInt(MIDBaseCrashHandler.getInstance(), 0);
        MainActivity activity = rig.start();
        rig.init();
        // The file sits in the activity's cache dir, and its name is what the zipEntries check
        // looks for later.
        File log = new File(activity.getCacheDir(), "server_7.log");
        try (FileWriter out = new FileWriter(log)) {
            out.write("socket closed by the game server\n");
        }
        // The second argument is the error text, which is expected inside jsonStr.
        activity.sendLogWithFile(log.getPath(), "server 7 dropped the player");
        // The test waits for both the upload and the file's deletion, because the file is removed
        // only after it has been sent.
        GameTestRig.await(() -> !rig.backend.requests(GameBackend.SERVER_CRASH).isEmpty() && !log.exists(), "no log upload");
        JSONObject upload = rig.backend.requests(GameBackend.SERVER_CRASH).get(0);
        JSONArray entries = upload.getJSONArray("zipEntries");
        assertTrue(entries.getString(0).endsWith("server_7.log"));
        // jsonStr is read through get and toString, so the check holds whether it arrives as a
        // string or as a nested object.
        assertTrue(upload.get("jsonStr").toString().contains("server 7 dropped the player"));
    }

    @Test
    public void aGameEventIsStoredAndUploadedToTheStatisticsServer() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        // The init's own events go up first: an event saved while an upload is in flight waits for the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        AtomicBoolean uploading = GameTestRig.uploading();
        // The test waits until a statistics packet has arrived and the rig's uploading flag is
        // false, which means the init batch has finished.
        GameTestRig.await(() -> !rig.backend.requests(GameBackend.STATISTICS).isEmpty() && !uploading.get(), "no init upload");
        activity.analytics("9001", "boss_killed", "{\"boss\":\"dragon\",\"lv\":12}");
        // Events that are not urgent go up with the next batch, at most one upload period later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The batch is found by the key text appearing anywhere in the recorded statistics
        // requests.
        GameTestRig.await(() -> rig.backend.requests(GameBackend.STATISTICS).toString().contains("boss_killed"), "no event upload");
        // The loop scans every packet's logs and keeps the last entry whose id is "9001". If none
        // matches, event stays null and the next assertion throws.
        JSONObject event = null;
        for (JSONObject packet : rig.backend.requests(GameBackend.STATISTICS)) {
            JSONArray logs = packet.getJSONArray("logs");
            for (int i = 0; i < logs.length(); i++) {
                event = "9001".equals(logs.getJSONObject(i).optString("id")) ? logs.getJSONObject(i) : event;
            }
        }
        assertEquals("boss_killed", event.getString("key"));
        assertEquals("dragon", event.getJSONObject("val").getString("boss"));
        // lv goes in as the number 12, and the check reads it back as the text "12".
        assertEquals("12", event.getJSONObject("val").getString("lv"));
    }
}
