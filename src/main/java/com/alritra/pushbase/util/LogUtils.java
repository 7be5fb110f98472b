/*
 * Writes push logs under one tag. The info level is gated on SDKManager's log switch, while errors
 * are written unconditionally.
 */
package com.alritra.pushbase.util;

import android.util.Log;

import com.alritra.pushbase.manager.SDKManager;

/**
 * Push logs: errors always, info only when the PushParams given to SDKManager.init enable logs.
 */
public class LogUtils {
    private static final String TAG = "PushSDK";

    public static void i(String msg) {
        // The switch is read on every call, so info logging follows any later change to it.
        if (SDKManager.getInstance().isLogEnable()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
