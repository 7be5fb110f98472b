/*
 * Checks that MIDSDKSPUtil stores a value through one context and reads it back through another,
 * in the type of the default given. Values put through an activity are read through the
 * application, so both must reach the same preferences.
 */
package com.velnedor.sdk.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDSDKSPUtilTest {

    @Test
    public void valuesPutThroughTheActivityReadBackThroughTheApplicationInTheirType() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Application app = RuntimeEnvironment.getApplication();
        MIDSDKSPUtil.put(activity, "MIDBASESAVEOAID", "oaid-1");
        MIDSDKSPUtil.put(activity, "midbase_hk_startAppKey", 1700000000000L);
        MIDSDKSPUtil.put(activity, "midbase_sp_localInitagreement_agreen", true);
        MIDSDKSPUtil.put(activity, "sp_agreement_version_Key", "3");
        // Putting null over the stored "3" leaves no value, so the get below returns the caller's
        // default.
        MIDSDKSPUtil.put(activity, "sp_agreement_version_Key", null);

        assertEquals("oaid-1", MIDSDKSPUtil.get(app, "MIDBASESAVEOAID", ""));
        // A long default makes get return a long, which is unboxed here for the comparison.
        assertEquals(1700000000000L, (long) MIDSDKSPUtil.get(app, "midbase_hk_startAppKey", 0L));
        assertEquals(true, MIDSDKSPUtil.get(app, "midbase_sp_localInitagreement_agreen", false));
        assertEquals("0", MIDSDKSPUtil.get(app, "sp_agreement_version_Key", "0"));
        // A null context gives the caller's default instead of throwing.
        assertEquals(7, MIDSDKSPUtil.get(null, "midbase_hk_continuity_startAppDay_Key", 7));
    }
}
