/*
 * Checks that MIDToast.makeText, called from a worker thread, posts the toast to the main looper
 * and shows it there without the caller showing it.
 */
package com.velnedor.sdk.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MIDToastTest {

    @Test
    public void aToastAskedForOffTheUiThreadShowsByItself() throws Exception {
        Thread payCallback = new Thread(() -> MIDToast.makeText(RuntimeEnvironment.getApplication(), "未成年禁止在22-8点游戏", Toast.LENGTH_SHORT));
        payCallback.start();
        payCallback.join();
        // Nothing is shown yet, because the work waits on the main looper, which the test has not
        // run.
        assertNull(ShadowToast.getLatestToast());

        // Running the main looper shows the toast with the given text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未成年禁止在22-8点游戏", ShadowToast.getTextOfLatestToast());
    }
}
