/*
 * Loads a share-and-login handler at runtime by reflection, then forwards Activity lifecycle
 * events, share requests and login/logout calls to it. init clears the static handler, asks a
 * fixed channel info class for the handler's package and class names, builds that class and calls
 * its Init with the Activity. Every later method reads the same static field and logs and returns
 * without acting when it is null, so init must run first for any call to have an effect. Callers
 * reach the single object through getInstance.
 */
package com.velnedor.sdk.base.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MIDShareLoginChannelsManage {

    private static final String TAG = "MIDShareLoginChannelsManage -- ";
    /**
     * Lazily created singleton, built in getInstance under a class-level lock with a second null
     * check so concurrent first callers create only one.
     */
    private static MIDShareLoginChannelsManage instance;
    /**
     * The one handler used by all methods; it is null until init instantiates a handler class, and
     * it is reset to null at the start of each init.
     */
    private static MIDBaseShareLogin mShareLogin_Base;

    private MIDShareLoginChannelsManage() {
    }

    /**
     * The check outside the lock lets later calls skip synchronization once the instance exists.
     */
    public static MIDShareLoginChannelsManage getInstance() {
        if (instance == null) {
            synchronized (MIDShareLoginChannelsManage.class) {
                if (instance == null) {
                    instance = new MIDShareLoginChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the handler as is, which is null if init was not called or loaded nothing.
     */
    public MIDBaseShareLogin getShareBase(){
        return mShareLogin_Base;
    }

    public void init(Activity context) {
        // Clearing first means a failed re-init leaves no handler from an earlier call, and every
        // forwarder then does nothing.
        mShareLogin_Base = null;
        try {
            Logs.i("midshareLogin", TAG + " init_BaseClass  init+++++++++++++++++++++++++++++");
            // Reflection errors from reading the names are logged inside init_BaseClass. Errors
            // from loading or instantiating the classes propagate and are logged by the catch
            // blocks below, leaving the field null.
            init_BaseClass();
            // Init runs only when a handler was built; the value returned by init_BaseClass is not
            // used.
            if (mShareLogin_Base != null) {
                mShareLogin_Base.Init(context);
            }
        } catch (ClassNotFoundException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  ClassNotFoundException, e = " + e);
        } catch (IllegalAccessException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  IllegalAccessException, e = " + e);
        } catch (InstantiationException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  InstantiationException, e = " + e);
        }
    }

    // Reads the channel handler's package and class name from the channel info class, then instantiates that handler.
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        Class charging_Base_ChannelsInfoClass, charging_Base_HandlerClass;
        String pakString = "com.velnedor.android.channels.ShareLogin.Info.MIDBase_Channels_Info";
        String packageName = null, className = null;

        // If the info class is missing, ClassNotFoundException goes out to init and no handler is
        // loaded.
        charging_Base_ChannelsInfoClass = Class.forName(pakString);
        try {
            // Both getters are looked up with no parameter types and invoked with no arguments,
            // each on its own fresh instance of the info class.
            Method getPackageNameMethod = charging_Base_ChannelsInfoClass.getDeclaredMethod("getPackageName", (Class<?>[]) null);
            Method getClassNameMethod = charging_Base_ChannelsInfoClass.getDeclaredMethod("getClassName", (Class<?>[]) null);
            packageName = (String) getPackageNameMethod.invoke(charging_Base_ChannelsInfoClass.newInstance(), (Object[]) null);
            className = (String) getClassNameMethod.invoke(charging_Base_ChannelsInfoClass.newInstance(), (Object[]) null);
            Logs.i("midshareLogin", TAG + " init_BaseClass  channels packageName = " + packageName + " ,className = " + className);
        } catch (SecurityException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  SecurityException e = " + e);
        } catch (NoSuchMethodException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  NoSuchMethodException e = " + e);
        } catch (IllegalArgumentException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  IllegalArgumentException e = " + e);
        } catch (InvocationTargetException e) {
            Logs.i("midshareLogin", TAG + " init_BaseClass  InvocationTargetException e = " + e);
        }

        // The names are joined only when MIDSDKUtils.isEmpty reports neither as empty; for example
        // package "a.b" and class "C" load "a.b.C". If a reflective call above threw, a name keeps
        // its initial null value.
        if (!MIDSDKUtils.isEmpty(packageName) && !MIDSDKUtils.isEmpty(className)) {
            charging_Base_HandlerClass = Class.forName(packageName + "." + className);
            // The loaded class needs an accessible no-argument constructor and must be a
            // MIDBaseShareLogin for the cast.
            mShareLogin_Base = (MIDBaseShareLogin) charging_Base_HandlerClass.newInstance();
        }
        // Always returns 0 whatever happened; success shows only in whether the handler field is
        // non-null.
        return 0;
    }

    /**
     * Like every forwarder below, this logs and returns without action when no handler is loaded.
     */
    public void Destroyed() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "Destroyed() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.Destroyed();
    }

    public void ConfigurationChanged(Configuration newConfig) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onCreate() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onCreate(savedInstanceState);
    }

    public void onStart() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onStart() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onStart();
    }

    public void onResume() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onResume() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onResume();
    }

    public void onPause() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onPause() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onPause();
    }

    public void onStop() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onStop() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onStop();
    }

    public void onRestart() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onRestart() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onActivityResult() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "onNewIntent() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.onNewIntent(intent);
    }

    /**
     * One of two share overloads: this one passes an explicit mode value, the other leaves the
     * mode to the handler's own overload; both pass the parameters and callback through unchanged.
     */
    public void MIDBaseSendShare(int mode, MIDShareParams parmas, MIDShareCallback mCallBack) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "MIDBaseSendShare() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.MIDBaseSendShare(mode, parmas, mCallBack);
    }

    public void MIDBaseSendShare(MIDShareParams parmas, MIDShareCallback mCallBack) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "MIDBaseSendShare() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.MIDBaseSendShare(parmas, mCallBack);
    }

    /**
     * Pairs with the overload below the same way the MIDBaseSendShare overloads do, adding a
     * module string that is passed through.
     */
    public void MIDBaseSendShareTask(int mode, String module, MIDShareParams parmas, MIDShareCallback mCallBack) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "MIDBaseSendShareTask() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.MIDBaseSendShareTask(mode, module, parmas, mCallBack);
    }

    public void MIDBaseSendShareTask(String module, MIDShareParams parmas, MIDShareCallback mCallBack) {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "MIDBaseSendShareTask() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.MIDBaseSendShareTask(module, parmas, mCallBack);
    }

    /**
     * The login result reaches the caller only through the callback, so when no handler is loaded
     * the callback is never invoked.
     */
    public void Login(int loginType,MIDLoginCallback mCallBack){
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "Login() mCharging_Base is NULL!!!");
            return;
        }
         mShareLogin_Base.Login(loginType,mCallBack);
    }

    /**
     * Forwards with no arguments, behind the same null guard as the other forwarders.
     */
    public void Logout() {
        if (mShareLogin_Base == null) {
            Logs.i("midshareLogin", TAG + "--->" + "Logout() mCharging_Base is NULL!!!");
            return;
        }
        mShareLogin_Base.Logout();
    }
}
