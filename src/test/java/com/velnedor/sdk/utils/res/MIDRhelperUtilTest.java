/*
 * Checks that MIDRhelperUtil resolves resource names in the application's package, giving a
 * string's value and layout and style ids above 0. Some names give "" or id 0, and a null context
 * gives "", rather than throwing. getString reads through the context it is given, so a context
 * with a Chinese locale picks the zh-rCN value of the same name.
 */
package com.velnedor.sdk.utils.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDRhelperUtilTest {

    @Test
    public void namesResolveInTheAppPackageAndAMissingOneGivesNothing() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("OK", MIDRhelperUtil.getString(context, "midbase_dialog_confirm"));
        assertTrue(MIDRhelperUtil.getLayoutResIDByName(context, "midbase_localagreement_layout") > 0);
        assertTrue(MIDRhelperUtil.getStyleResIDByName(context, "midbase_LoginDialog") > 0);

        assertEquals("", MIDRhelperUtil.getString(context, "midbase_agreement_user_protocol_link"));
        assertEquals(0, MIDRhelperUtil.getStringResIDByName(context, "midbase_agreement_third_protocol_link"));
        assertEquals("", MIDRhelperUtil.getString(null, "midbase_tip_loading"));

        // Copying the running configuration and changing only its locale keeps every other
        // qualifier the same, so the two lookups below differ by locale alone.
        Configuration chinese = new Configuration(context.getResources().getConfiguration());
        chinese.setLocale(Locale.SIMPLIFIED_CHINESE);
        assertEquals("en", MIDRhelperUtil.getString(context, "midbase_local_olanguage"));
        assertEquals("zh-rCN", MIDRhelperUtil.getString(context.createConfigurationContext(chinese), "midbase_local_olanguage"));
    }
}
