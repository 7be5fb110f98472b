/*
 * Checks that an event logged through MIDEvent stays in its local database while the server
 * refuses the upload, is sent once the statistics URL accepts it, and is then deleted, so a later
 * upload does not send it again. The test points uploads at different backend paths with
 * resetStatisticsUrl and counts the matching log entries at each path. Each step waits for
 * uploadingCurrently to clear, so it starts only after the previous upload has finished.
 */
package com.velnedor.sdk.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvolia.grandquest.GameTestRig;
import com.cyvolia.grandquest.backend.GameBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MIDEventTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void aLoggedEventIsKeptWhileRefusedThenUploadedOnce() throws Exception {
        rig.start().init("OMGSdk", "OnOMGCallback", "1.0");
        Application app = RuntimeEnvironment.getApplication();
        MIDEvent event = MIDEvent.getInstance(app);
        // Init triggers a first statistics upload. Waiting for it and for the busy flag to clear
        // keeps it from racing the uploads below.
        GameTestRig.await(() -> !rig.backend.requests(GameBackend.STATISTICS).isEmpty() && !event.uploadingCurrently.get(), "no first upload");

        // The init path answers a packet that names no product with an errorCode: the upload is refused.
        event.resetStatisticsUrl(rig.backend.url() + GameBackend.INIT);
        event.logEvent("4", "account-logout", "{\"a\":1}");
        event.uploadEvents();
        // Exactly one refused packet carried the event, and the upload has finished.
        GameTestRig.await(() -> packetsWithTheEvent(GameBackend.INIT) == 1 && !event.uploadingCurrently.get(), "no refused upload");
        // A refused upload keeps the row in the database.
        assertTrue(stored(app));

        event.resetStatisticsUrl(rig.backend.url() + GameBackend.STATISTICS);
        event.uploadEvents();
        // Success means the event arrives at the statistics path and its row leaves the database.
        GameTestRig.await(() -> packetsWithTheEvent(GameBackend.STATISTICS) == 1 && !stored(app), "the event was not uploaded");
        event.uploadEvents();
        // This upload has no stored event to send. The sleep gives it time to start before the
        // busy flag is polled, and the count must stay at one.
        Thread.sleep(300);
        GameTestRig.await(() -> !event.uploadingCurrently.get(), "the upload never ended");
        assertEquals(1, packetsWithTheEvent(GameBackend.STATISTICS));
    }

    /**
     * Reads the event table with getEvents(-1, -1) and reports whether any row's INFOKEY is
     * account-logout. A read failure fails the test.
     */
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
        for (JSONObject packet : rig.backend.requests(path)) {
            JSONArray logs = packet.optJSONArray("logs");
            // A packet without a logs array adds nothing to the count.
            for (int i = 0; logs != null && i < logs.length(); i++) {
                JSONObject log = logs.optJSONObject(i);
                // The id, the key and val.a must all match, so other events in the same packet are
                // not counted.
                if ("4".equals(log.optString("id")) && "account-logout".equals(log.optString("key"))
                        && log.optJSONObject("val").optInt("a") == 1) {
                    count++;
                }
            }
        }
        return count;
    }
}
