/*
 * Checks that the notice listener set through MIDBaseSDK is told there is no activity notice when
 * that notice cannot be fetched. The listener records each callback by name. The backend is
 * stopped after init, so the fetch that showGameNotice starts fails.
 */
package com.velnedor.sdk.base.nativeNotice;

import com.cyvolia.grandquest.GameTestRig;
import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.Listener.MIDBaseSDKNoticeListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MIDBaseNativeNoticeManageTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    /** The fetch fails before any answer was parsed: the game hears there is no activity notice. */
    @Test
    public void anActivityNoticeThatCouldNotBeFetchedIsReportedAsNone() throws Exception {
        rig.start();
        rig.init();
        // A copy-on-write list lets the test thread poll it while callbacks add to it.
        List<String> heard = new CopyOnWriteArrayList<>();
        MIDBaseSDK.getInstance(rig.activity).MIDBaseSetSDKNoticeListener(new MIDBaseSDKNoticeListener() {
            public void MIDBaseSDKLoginNoticeStart() { heard.add("loginStart"); }
            public void MIDBaseSDKLoginNoticeClose() { heard.add("loginClose"); }
            public void MIDBaseSDKActivityNoticeStart() { heard.add("activityStart"); }
            public void MIDBaseSDKActivityNoticeClose(String data) { heard.add("activityClose"); }
            public void MIDBaseSDKNoLoginNotice() { heard.add("noLogin"); }
            public void MIDBaseSDKNoActivityNotice() { heard.add("noActivity"); }
        });
        // The backend is stopped only after init, so init succeeds and only the notice request
        // meets the closed port.
        rig.backend.stop();

        new MIDBaseNativeNoticeManage().showGameNotice();
        // Only "noActivity" is required; any other callbacks in the list do not fail the test.
        GameTestRig.await(() -> heard.contains("noActivity"), "no \"no activity notice\"");
    }
}
