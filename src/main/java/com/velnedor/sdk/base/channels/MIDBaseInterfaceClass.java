/*
 * Gives plug-ins default Init and attachBaseContext hooks that a subclass may override or keep.
 */
package com.velnedor.sdk.base.channels;

import android.app.Activity;
import android.content.Context;

import com.velnedor.sdk.utils.Log.Logs;

/**
 * Base of the plug-ins that the SDK loads by reflection through a public no-argument constructor
 * (A/B test, OAID, verification, share). Both hooks only log unless a plug-in overrides them.
 */
public abstract class MIDBaseInterfaceClass {

    public void Init(Activity activity) {
        // getClass() is the loaded subclass, so the log names the plug-in rather than this base
        // class.
        Logs.i("MIDBaseSDKLog", " MIDBaseInterfaceClass Init " + getClass().getName());
    }

    public void attachBaseContext(Context context) {
        Logs.i("MIDBaseSDKLog", " MIDBaseInterfaceClass attachBaseContext " + getClass().getName());
    }
}
