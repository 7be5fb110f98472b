// Stand-in for the login/pay SDK core (com.alritra.gamesdk): its log. Only what the WeChat entry
// classes call; the full stand-in of the core comes with its own issue.
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "GameSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
