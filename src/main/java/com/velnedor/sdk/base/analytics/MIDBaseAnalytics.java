/*
 * Declares the contract a channel analytics implementation must meet to be loaded by
 * MIDAnalyticsChannelsManage. The lifecycle callbacks, Init(), Destroyed() and
 * SendAnalyticsInfoLog() are abstract, while the remaining hooks have default bodies that only log
 * or do nothing. Subclasses are created reflectively, so they need an accessible no-argument
 * constructor.
 */
package com.velnedor.sdk.base.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

/**
 * 统计 基类
 *
 *
 */

public abstract class MIDBaseAnalytics
{
    protected static final String Log_Tag = " Analytics_Base_Charging ";

    public abstract void Init();
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onNewIntent( Intent intent);
    public abstract void Destroyed();
    /**
     * Empty by default, so implementations that do not handle permission results may leave it out.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){};

    public abstract void SendAnalyticsInfoLog(String eventID, String eventName, HashMap<String, Object> logInfo);


    /**
     * Default only logs; overriding is optional, as with the tracking, user-property and error-log
     * hooks below.
     */
    public void SendAnalyticsInfoLog_channels(int channels_id,String eventID, String eventName, HashMap<String, Object> logInfo) {
        Logs.i("MIDBaseSDKLog"," SendAnalyticsInfoLog_channels ");
    }

    public void stopTracking() {
        Logs.i("MIDBaseSDKLog"," stopTracking ");
    }

    public void startTracking() {
        Logs.i("MIDBaseSDKLog"," startTracking ");
    }

    /**
     * Default returns false, matching what the manager returns when no channel is loaded, so
     * callers cannot tell the two apart.
     */
    public boolean ChannelsDispatcher(Context context, HashMap<String, Object> middata, final MIDDispatcherCallBack callBack) {
        Logs.i("MIDBaseSDKLog"," do ChannelsDispatcher ");
        return false;
    }

    public void setUserProperty(String name, String value) {
        Logs.i("MIDBaseSDKLog"," do setUserProperty ");
    }

    public void setErrorLog(String key,String log) {
        Logs.i("MIDBaseSDKLog"," do setErrorLog ");
    }

    public void setErrorLogCustomKey(String name, String value) {
        Logs.i("MIDBaseSDKLog"," do setErrorLogCustomKey ");
    }
}
