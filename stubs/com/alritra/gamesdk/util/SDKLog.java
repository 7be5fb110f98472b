// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its log, to android.util.Log tag "AlriTraSDK".
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "AlriTraSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
