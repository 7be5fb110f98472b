/*
 * Checks that a WeChat pay result sent to the app's wxapi entry reaches the pay listeners
 * registered with WxEntryManager, and that the entry activity then closes. The test registers a
 * listener that records the activity and error code. It confirms that the class name WeChat
 * targets resolves to WXPayEntryActivity. It then builds that activity through its full setup, and
 * asserts exactly one delivery with that same activity and the code from the intent.
 */
package com.alritra.main.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultReachesThePayListenersAndClosesTheActivity() {
        List<Object[]> got = new ArrayList<>();
        // The listener must be registered before the activity is built, because the result is
        // delivered during setup. The registration on the singleton is never removed in this test.
        WxEntryManager.getInstance().registerPayListener(new ProxyIWXAPIEventHandler() {
            @Override
            public void onReq(Activity activity, BaseReq baseReq) {
            }

            @Override
            public void onResp(Activity activity, BaseResp baseResp) {
                got.add(new Object[]{activity, baseResp.errCode});
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // WeChat starts <applicationId>.wxapi.WXPayEntryActivity with the pay result (-2: cancelled).
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra("wxapi_errcode", -2);
        // The intent names <package>.wxapi.WXPayEntryActivity. Its resolved targetActivity has to
        // be the WXPayEntryActivity class, so the name WeChat starts maps onto the real activity.
        assertEquals(WXPayEntryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);

        // setup() runs the whole create-to-resume lifecycle, so the listener call must already
        // have happened by the time it returns.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        assertEquals(1, got.size());
        assertSame(controller.get(), got.get(0)[0]);
        assertEquals(-2, got.get(0)[1]);
        assertTrue(controller.get().isFinishing());
    }
}
