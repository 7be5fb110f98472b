/*
 * Loads a single analytics implementation at runtime by reflection and forwards activity lifecycle
 * events, event logs, tracking switches, user properties and error logs to it. init() first asks a
 * fixed channel-info class for a package name and a class name, joins them, instantiates that
 * class as a MIDBaseAnalytics and calls its Init(). The loaded object lives in one static field
 * that every forwarding method reads. Until init() has loaded it, or when loading fails, each
 * forwarder only logs that it is null and returns, and ChannelsDispatcher returns false. Call
 * init() before relying on any forwarded call.
 */
package com.velnedor.sdk.base.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 统计 管理器
 *
 *
 */
public class MIDAnalyticsChannelsManage {
    private static final String TAG = "MIDAnalyticsChannelsManage";
    /**
     * Created lazily by getInstance(); the constructor is private, so this is the only instance
     * handed out.
     */
    private static MIDAnalyticsChannelsManage instance;
    /**
     * Static and shared by every forwarding method. It stays null until init_BaseClass() loads a
     * channel class, and init() clears it at the start of each call so a failed reload leaves no
     * stale object behind.
     */
    private static MIDBaseAnalytics mCharging_Base;

    /**
     * Double-checked creation: the first null test skips the lock once the instance exists, and
     * the second, inside the lock, stops two threads that both saw null from each creating one.
     */
    public static MIDAnalyticsChannelsManage getInstance() {
        if (null == instance) {
            synchronized (MIDAnalyticsChannelsManage.class) {
                if (null == instance) {
                    instance = new MIDAnalyticsChannelsManage();
                }
            }
        }
        return instance;
    }
    /**
     * Returns null until init() has loaded a channel class, so callers must check the result.
     */
    public MIDBaseAnalytics getCharging_Base() {
        return mCharging_Base;
    }

    private MIDAnalyticsChannelsManage() {

    }

    /**
     * Loading exceptions are logged here and swallowed, so a missing or broken channel leaves
     * mCharging_Base null and init() returns normally; the forwarders then only log.
     */
    public void init() {
        mCharging_Base = null;
        try {
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  init+++++++++++++++++++++++++++++");
            int InitResult = init_BaseClass();
            // A result of 1 skips the Init() call on the loaded object.
            if(InitResult==1)
                return;

            // Null here means the channel info gave an empty package or class name, or a lookup
            // failed and was logged inside init_BaseClass().
            if(mCharging_Base!=null)
                mCharging_Base.Init();
        } catch (ClassNotFoundException e) {
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  ClassNotFoundException, e = "+e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  IllegalAccessException, e = "+e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  InstantiationException, e = "+e);
        }

    }
    /**
     * Throws the checked reflection exceptions that init() catches; a missing info class surfaces
     * as ClassNotFoundException from the first line.
     */
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        String packageName = null;
        String className = null;
        Method MthodClassname = null;
        Method MthodPackagename = null;
        Class mClass = Class.forName("com.velnedor.android.channels.analyticsInfo.MIDBase_Channels_Info");
        try {
            // getDeclaredMethod finds only methods declared on the info class itself, not
            // inherited ones; a missing one is caught below and leaves both names null.
            MthodPackagename = mClass.getDeclaredMethod("getPackageName");

            MthodClassname = mClass.getDeclaredMethod("getClassName");
            // Each getter is invoked on its own fresh instance, so the info class needs an
            // accessible no-argument constructor; failures of newInstance are not caught here and
            // go up to init().
            packageName = (String) MthodPackagename.invoke(mClass.newInstance());
            className = (String) MthodClassname.invoke(mClass.newInstance());
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  channels packageName = "+packageName +" ,className = "+className);

        } catch (SecurityException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  SecurityException e = "+e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  NoSuchMethodException e = "+e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  IllegalArgumentException e = "+e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog","Analytics init_BaseClass  InvocationTargetException e = "+e);
        }

        // Both names must be non-empty; for example packageName "a.b" and className "C" give the
        // class "a.b.C".
        if(!MIDSDKUtils.isEmpty(packageName) && !MIDSDKUtils.isEmpty(className))
        {
            Class analyticsClass = Class.forName(packageName+"."+className);
            // The loaded class needs an accessible no-argument constructor; a class that is not a
            // MIDBaseAnalytics fails this cast with a ClassCastException, which init() does not
            // catch.
            mCharging_Base = (MIDBaseAnalytics) analyticsClass.newInstance();
        }

        // Always 0 in this method, so init() goes on to call Init() whenever a class was loaded.
        return 0;
    }


    /**
     * Like every forwarder below, checks the loaded object first and only logs when none was
     * loaded, so calling before init() or after a failed init() has no effect beyond the log line.
     */
    public void Destroyed(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->Destroyed() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.Destroyed();
    }

    public void ConfigurationChanged(Configuration newConfig){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onCreate() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onCreate(savedInstanceState);
    }

    public void onStart(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onStart() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onStart();
    }

    public void onResume(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onResume() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onResume();
    }

    public void onPause(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onPause() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onPause();
    }

    public void onStop(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onStop() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onStop();
    }

    public void onRestart(){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onRestart() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onActivityResult() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onActivityResult( requestCode,  resultCode,  data);
    }

    public void onNewIntent(Intent intent){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onNewIntent() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onNewIntent( intent);
    }


    public void MIDBaseSendAnalyticsInfoLog(String eventID, String eventName, HashMap<String, Object> logInfo) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->MIDBaseSendAnalyticsInfoLog() mCharging_Base is NULL!!!");
            return;
        }
            mCharging_Base.SendAnalyticsInfoLog(eventID, eventName, logInfo);
    }

    public void MIDBaseSendAnalyticsInfoLog_channels(int channels_id,String eventID, String eventName, HashMap<String, Object> logInfo) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->MIDBaseSendAnalyticsInfoLog_channels() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.SendAnalyticsInfoLog_channels(channels_id,eventID, eventName, logInfo);
    }

    public void MIDBaseStopTracking() {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->MIDBaseStopTracking() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.stopTracking();
    }
    public void MIDBaseStartTracking() {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->MIDBaseStartTracking() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.startTracking();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.onRequestPermissionsResult( requestCode,  permissions,grantResults);
    }
    /**
     * The only forwarder with a result: false when no channel is loaded, otherwise whatever the
     * loaded implementation returns, which is false for one that keeps the base default.
     */
    public boolean ChannelsDispatcher(Context context, HashMap<String, Object> middata, final MIDDispatcherCallBack callBack) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->ChannelsDispatcher() mCharging_Base is NULL!!!");
            return false;
        }
       return mCharging_Base.ChannelsDispatcher(context, middata,  callBack);
    }

    /**
     * Logs the call before the null check, so the log line appears even when nothing is forwarded;
     * setErrorLog and setErrorLogCustomKey do the same.
     */
    public void setUserProperty(String name, String value) {
        Logs.i("MIDBaseSDKLog"," do setUserProperty ");
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->setUserProperty() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.setUserProperty(name, value);
    }

    public void setErrorLog(String key,String log) {

        Logs.i("MIDBaseSDKLog"," do setErrorLog ");
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->setErrorLog() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.setErrorLog(key,log);
    }

    public void setErrorLogCustomKey(String name, String value) {
        Logs.i("MIDBaseSDKLog", " do setErrorLogCustomKey ");
       if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog","MIDAnalyticsChannelsManage--->setErrorLogCustomKey() mCharging_Base is NULL!!!");
            return;
        }
        mCharging_Base.setErrorLogCustomKey(name, value);
    }

}
