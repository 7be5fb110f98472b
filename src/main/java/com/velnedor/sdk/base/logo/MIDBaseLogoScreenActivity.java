/*
 * Keeps a static reference to the live splash activity, so the game can finish it from anywhere
 * through closeLogoActivity. onDestroy clears the reference only when it still points to this
 * instance.
 */
package com.velnedor.sdk.base.logo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The SDK's splash screen activity. Nothing in this app starts it (the game's activity is the launcher); when a
 * build does, it stays below the game until the game exits, which closes it through closeLogoActivity.
 */
public class MIDBaseLogoScreenActivity extends Activity {

    private static MIDBaseLogoScreenActivity mLogoActivity;

    /** Finishes the splash screen if there is one. */
    public static void closeLogoActivity() {
        // Reading and clearing the reference before finish makes a second call do nothing.
        MIDBaseLogoScreenActivity activity = mLogoActivity;
        mLogoActivity = null;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogoActivity = this;
    }

    @Override
    protected void onDestroy() {
        // An instance that was already replaced does not clear its successor.
        if (mLogoActivity == this) {
            mLogoActivity = null;
        }
        super.onDestroy();
    }
}
