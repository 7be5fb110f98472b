/*
 * Runs the game's init against the test backend and checks the session it gets and how a lost
 * session is recovered. The init reply fills the shared net init data, and the heartbeat then
 * sends that session id in its headers. The backend is replaced, on the same port, by one that
 * knows no session. The SDK must then init again and end up with a new session id.
 */
package com.velnedor.sdk.base.init;

import static org.junit.Assert.assertEquals;

import com.cyvolia.grandquest.GameTestRig;
import com.cyvolia.grandquest.MainActivity;
import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.MIDBaseDataCollector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MIDInitNetTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void theGamesInitGetsASessionAndAnUnknownSessionIsReloaded() throws Exception {
        MainActivity activity = rig.start();
        // The port is kept so the replacement backend can listen where the SDK already points.
        int port = new URL(rig.backend.url()).getPort();

        activity.init("OMGSdk", "OnOMGCallback", "1.0");
        // The init answer starts the user centre's heartbeat, which carries the session.
        GameTestRig.await(() -> !rig.backend.requests(GameBackend.HEARTBEAT).isEmpty(), "no heartbeat");
        String session = MIDBaseDataCollector.getInstance().getNetInitData().getSessionId();
        assertEquals(1, rig.backend.requests(GameBackend.INIT).size());
        assertEquals("10590004101111", rig.backend.requests(GameBackend.INIT).get(0).getString("pCode"));
        assertEquals(session, rig.backend.requests(GameBackend.HEARTBEAT).get(0).getJSONObject("headers").getString("sessionid"));
        // The billing URL and the init IP come from the init exchange and point at the loopback
        // backend.
        assertEquals(rig.backend.url(), MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl());
        assertEquals("127.0.0.1", MIDBaseDataCollector.getInstance().getNetInitData().getInitIP());

        // A restarted backend knows no session: the next request gets 401 and the SDK inits again.
        rig.backend.stop();
        // The new backend starts with empty request lists, so the counts and indexes below refer
        // only to traffic after the restart.
        rig.backend = new GameBackend("gq7Rk2Lm");
        rig.backend.start(port);
        // Restarting the heartbeat sends the old session to a server that does not know it.
        MIDBaseDataCollector.getInstance().getSDKAccountHeartBeat().startHeartbeat();
        GameTestRig.await(() -> rig.backend.requests(GameBackend.INIT).size() == 1
                && !session.equals(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()), "no second init");
        // The first heartbeat the new backend saw still carried the old session, the one that led
        // to the second init.
        assertEquals(session, rig.backend.requests(GameBackend.HEARTBEAT).get(0).getJSONObject("headers").getString("sessionid"));
    }
}
