/*
 * Checks that MIDStatisticsMode ties each reply to the rows its own request took, even after a
 * newer send has taken other rows. Rows move between DATA_ADD (waiting) and DATA_SENDING in the
 * statistics database. A failed reply must put its rows back to waiting, and a delivered reply
 * must remove them. sentBeforeTheLastReply queues each AsyncTask's request so that newer sends
 * start before older replies arrive, then runs the queued requests in order.
 */
package com.velnedor.sdk.base.statistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvolia.grandquest.GameTestRig;
import com.cyvolia.grandquest.backend.GameBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MIDStatisticsModeTest {

    private final GameTestRig rig = new GameTestRig();
    private Application app;
    private MIDStatisticsMode mode;
    /** The requests held back while a newer send takes its batch. */
    private final List<Runnable> held = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // The executor override is static, so it is cleared after every test, including a failing
        // one.
        ShadowPausedAsyncTask.overrideExecutor(null);
        rig.stop();
    }

    /** A reply, failed or delivered, acts on the batch of its own request, though a newer send took other rows. */
    @Test
    public void eachReplyActsOnTheBatchItWasSentWith() throws Exception {
        rig.start().init("OMGSdk", "OnOMGCallback", "1.0");
        app = RuntimeEnvironment.getApplication();
        mode = new MIDStatisticsMode();
        HashMap<String, Object> point = new HashMap<>();
        point.put("a", 1);

        // No server: a heartbeat carrying the waiting row and an event fail after a second event took its batch.
        MIDStatisticsData.setStatisticsUrl("http://127.0.0.1:9" + GameBackend.STATISTICS);
        // The row is saved, not sent: it waits in DATA_ADD until a send takes it.
        mode.saveGameInfoLog("2991", "sdk-custom-point", point);
        mode.sendHeartBeatLog();
        sentBeforeTheLastReply("3002", "3003");
        // Every row taken by a failed send is back in waiting, and none stays in sending.
        GameTestRig.await(() -> rows(MIDStatisticsMode.DATA_SENDING) == 0 && rows(MIDStatisticsMode.DATA_ADD) == 3,
                "the failed rows are not waiting again");

        // The server answers: an event carrying the waiting rows is delivered after a newer event took its row.
        MIDStatisticsData.setStatisticsUrl(rig.backend.url() + GameBackend.STATISTICS);
        mode.sendSdkEventLog("3004", "sdk-login-start", null);
        sentBeforeTheLastReply("3005");
        // Delivered rows are deleted, so neither state holds any row.
        GameTestRig.await(() -> rows(MIDStatisticsMode.DATA_SENDING) + rows(MIDStatisticsMode.DATA_ADD) == 0,
                "delivered rows stay");
    }

    /** Each event is sent once the last send's request went out (held), then the held requests go. */
    private void sentBeforeTheLastReply(String... logIds) throws Exception {
        // From here, every AsyncTask that is executed goes into held instead of running, so its
        // request has not gone out yet.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        for (String logId : logIds) {
            // Waits until the previous send has moved its rows to sending, so the next event finds
            // them already taken.
            int sending = awaitSending(1);
            // Runs what is queued on the main looper before the next event is sent.
            shadowOf(Looper.getMainLooper()).idle();
            mode.sendSdkEventLog(logId, "sdk-event", null);
            // The new event must add at least one more sending row before the loop goes on.
            awaitSending(sending + 1);
        }
        // The override is cleared before the held requests run, so any task they start executes
        // normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held requests run in the order they were sent, each on its own thread and joined
        // before the next starts. By the time the oldest reply arrives, the newer batches have
        // already been taken.
        for (Runnable request : held) {
            Thread thread = new Thread(request);
            thread.start();
            thread.join();
        }
        held.clear();
    }

    /** Waits, with the main looper standing still, until no row waits and at least that many are sending. */
    private int awaitSending(int sending) throws InterruptedException {
        // Polls every 20 ms and gives up after 100 tries (about two seconds), returning the count
        // anyway instead of failing.
        for (int i = 0; i < 100 && (rows(MIDStatisticsMode.DATA_ADD) > 0 || rows(MIDStatisticsMode.DATA_SENDING) < sending); i++) {
            Thread.sleep(20);
        }
        return rows(MIDStatisticsMode.DATA_SENDING);
    }

    /**
     * The number of rows the statistics database holds in the given state.
     */
    private int rows(String state) {
        return MIDStatisticsDBOption.getStatisticsInfo(app, state).size();
    }
}
