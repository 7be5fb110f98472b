/*
 * Writes a debug log line under the caller's tag, with no gating.
 */
package com.alritra.sdk.sdk_inter_layer;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
