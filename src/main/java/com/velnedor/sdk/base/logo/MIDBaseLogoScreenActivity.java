package com.velnedor.sdk.base.logo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash screen: the game's name for a moment, then the game's launch activity over it. It stays below the
 * game until the game exits, which closes it through closeLogoActivity.
 */
public class MIDBaseLogoScreenActivity extends Activity {

    private static final long SHOW_MS = 1500;
    private static MIDBaseLogoScreenActivity mLogoActivity;

    /** Finishes the splash screen if there is one. */
    public static void closeLogoActivity() {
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
        TextView logo = new TextView(this);
        logo.setText(getApplicationInfo().loadLabel(getPackageManager()));
        logo.setGravity(Gravity.CENTER);
        logo.setTextSize(32);
        logo.setTextColor(getResources().getColor(getResources().getIdentifier("midbase_color_text", "color", getPackageName())));
        logo.setBackgroundColor(getResources().getColor(getResources().getIdentifier("midbase_color_panel", "color", getPackageName())));
        setContentView(logo);
        logo.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent game = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (game != null && !getClass().getName().equals(game.getComponent().getClassName())) {
                    startActivity(game);
                }
            }
        }, SHOW_MS);
    }

    @Override
    protected void onDestroy() {
        if (mLogoActivity == this) {
            mLogoActivity = null;
        }
        super.onDestroy();
    }
}
