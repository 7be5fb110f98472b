package com.velnedor.sdk.base.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolia.grandquest.MainActivity;
import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MIDInitNetTest {

    private GameBackend backend = new GameBackend("gq7Rk2Lm");

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theGamesInitGetsASessionAndAnUnknownSessionIsReloaded() throws Exception {
        int port = backend.start(0);
        MIDSDKSPUtil.put(RuntimeEnvironment.getApplication(), MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDEvent.getInstance(RuntimeEnvironment.getApplication()).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        // The SDK's state outlives a test; an init of an earlier test would skip the network init.
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.init("OMGSdk", "OnOMGCallback", "1.0");
        // The init answer starts the user centre's heartbeat, which carries the session.
        await(() -> !backend.requests(GameBackend.HEARTBEAT).isEmpty());
        String session = MIDBaseDataCollector.getInstance().getNetInitData().getSessionId();
        assertEquals(1, backend.requests(GameBackend.INIT).size());
        assertEquals("10590004101111", backend.requests(GameBackend.INIT).get(0).getString("pCode"));
        assertEquals(session, backend.requests(GameBackend.HEARTBEAT).get(0).getJSONObject("headers").getString("sessionid"));
        assertEquals(backend.url(), MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl());
        assertEquals("127.0.0.1", MIDBaseDataCollector.getInstance().getNetInitData().getInitIP());

        // A restarted backend knows no session: the next request gets 401 and the SDK inits again.
        backend.stop();
        backend = new GameBackend("gq7Rk2Lm");
        backend.start(port);
        MIDBaseDataCollector.getInstance().getSDKAccountHeartBeat().startHeartbeat();
        await(() -> backend.requests(GameBackend.INIT).size() == 1
                && !session.equals(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()));
        assertEquals(session, backend.requests(GameBackend.HEARTBEAT).get(0).getJSONObject("headers").getString("sessionid"));
    }

    /** Runs the main looper while the SDK's requests and their answers travel. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
