/*
 * Checks that the local agreement dialog turns the marked part of its text into a link when only
 * the terms are marked. TermsOnlyActivity swaps any string resource containing "{terms}" for a
 * sentence that has terms markers and no policy markers. The dialog must strip the markers and put
 * exactly one clickable span over the marked words.
 */
package com.velnedor.sdk.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDBase_LocalAgreementGlobal_NativeViewTest {

    /** An activity whose agreement text (as a translation may have it) marks the terms but no policy. */
    public static class TermsOnlyActivity extends Activity {
        private Resources resources;

        @Override
        public Resources getResources() {
            // The wrapper is built once and cached, so every lookup goes through the same
            // override.
            if (resources == null) {
                Resources base = super.getResources();
                // The wrapper shares the base assets, metrics and configuration, so every other
                // lookup answers as before.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        String text = super.getString(id);
                        // Only strings that already contain "{terms}" are replaced; all other
                        // strings pass through unchanged.
                        return text.contains("{terms}") ? "Please accept our {terms}Terms of Service{/terms} to play." : text;
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void anAgreementWithTermsButNoPolicyShowsTheTermsLink() {
        // setup takes the activity through its lifecycle to visible before the dialog is shown.
        Activity activity = Robolectric.buildActivity(TermsOnlyActivity.class).setup().get();
        MIDBase_LocalAgreementGlobal_NativeView view = new MIDBase_LocalAgreementGlobal_NativeView(activity,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        view.show();

        TextView text = view.findViewById(MIDRhelperUtil.getIdResIDByName(activity, "localagreement_msg"));
        // The markers are gone from the shown text.
        assertEquals("Please accept our Terms of Service to play.", text.getText().toString());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // There is one link only: no policy link is made when the policy markers are absent.
        assertEquals(1, links.length);
        assertEquals("Terms of Service", text.getText().subSequence(((Spanned) text.getText()).getSpanStart(links[0]),
                ((Spanned) text.getText()).getSpanEnd(links[0])).toString());
    }
}
