/*
 * Wraps one call that asks the data collector for the random device id, which the collector stores
 * itself.
 */
package com.velnedor.sdk.base.account;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.utils.Log.Logs;

/**
 * Makes sure the data collector holds the device's unique id, run after each net init. The id is
 * the random one that the collector keeps in its preferences (made once per install).
 */
public class MIDAccountGetDeviceUniqueId {

    private final Activity mActivity;

    public MIDAccountGetDeviceUniqueId(Activity activity) {
        mActivity = activity;
    }

    public void GetDeviceUniqueId() {
        // The returned value is used only for the log line; what matters is the lookup, which
        // makes the collector hold the id.
        String deviceUniqueId = MIDBaseDataCollector.getInstance().GetUserRandomDeviceId(mActivity);
        Logs.i("MIDBaseSDKLog", " GetDeviceUniqueId deviceUniqueId:" + deviceUniqueId);
    }
}
