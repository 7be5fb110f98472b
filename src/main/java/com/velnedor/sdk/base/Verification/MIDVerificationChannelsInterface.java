/*
 * Abstract contract that mirrors the host activity's lifecycle and input callbacks, so a
 * verification implementation can follow the activity, plus startVerification to begin a check.
 * Every method is abstract, so a subclass must supply all of them even where it has nothing to do.
 */
package com.velnedor.sdk.base.Verification;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velnedor.sdk.base.channels.MIDBaseInterfaceClass;

/**
 * Base of the verification implementation that MIDVerificationChannelsManage loads by reflection
 * and forwards to. Init and attachBaseContext come from MIDBaseInterfaceClass.
 */
public abstract class MIDVerificationChannelsInterface extends MIDBaseInterfaceClass {
    public abstract void Destroyed();
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onNewIntent(Intent intent);
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Returns a boolean so an implementation can report whether it consumed the event, as
     * Android's dispatch methods do.
     */
    public abstract boolean dispatchKeyEvent(KeyEvent event);
    public abstract boolean dispatchTouchEvent(MotionEvent ev);
    public abstract void onBackPressed();
    /**
     * Takes the app key to verify; the outcome is reported later through callback, not by a return
     * value.
     */
    public abstract void startVerification(String appKey, MIDVerificationCallback callback);
}
