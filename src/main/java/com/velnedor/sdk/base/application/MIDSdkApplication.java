/*
 * Passes the host app into the SDK's shared data collector, from which MIDInitDataLocalInfo later
 * reads its assets.
 */
package com.velnedor.sdk.base.application;

import android.app.Application;
import android.content.Context;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.utils.Log.Logs;

/**
 * The SDK's base application. MIDBase_Channels_Application builds it by name and calls
 * setApplication and attachBaseContext on it by reflection (so both are public), then forwards its
 * lifecycle calls. It hands the app to the SDK's data collector.
 */
public class MIDSdkApplication extends Application {

    public MIDSdkApplication() {
    }

    /**
     * Must run before MIDInitDataLocalInfo.parseLocalData, which otherwise finds no app and reads
     * nothing.
     */
    public void setApplication(Application application) {
        Logs.i("MIDBaseSDKLog", "MIDSdkApplication setApplication " + application);
        MIDBaseDataCollector.getInstance().setApplication(application);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Only widens access; the base context is still handled by Application itself.
        super.attachBaseContext(base);
    }
}
