/*
 * Loads one verification implementation by reflection and forwards Activity lifecycle, input and
 * verification calls to it. init reads a package name and a class name from a fixed info class,
 * builds the named class, and stores it in a static field that every other method reads. When that
 * field is null, each forwarding method logs and returns: key and touch events get false, and
 * startVerification reports a failure to its callback. init must run before the forwarders can
 * reach anything.
 */
package com.velnedor.sdk.base.Verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MIDVerificationChannelsManage {
    private static final String TAG = "MIDVerificationChannelsManage -- ";

    private MIDVerificationChannelsManage() {
    }

    private static MIDVerificationChannelsManage instance = null;

    /**
     * Creates the single instance lazily. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static MIDVerificationChannelsManage getInstance() {
        if (instance == null) {
            synchronized (MIDVerificationChannelsManage.class) {
                if (instance == null) {
                    instance = new MIDVerificationChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the whole class shares it. init replaces it, and every forwarding method reads it
     * without locking.
     */
    private static MIDVerificationChannelsInterface mVerification_Base = null;

    public MIDVerificationChannelsInterface getVerificationBase() {
        return mVerification_Base;
    }


    public void init(Activity activity) {
        // Clearing first means a failed re-init keeps no delegate from an earlier call, so later
        // forwarders log instead of reaching an old implementation.
        MIDVerificationChannelsManage.mVerification_Base = null;
        try {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  init+++++++++++++++++++++++++++++");
            // The return value is ignored. Success is judged only by whether the static field
            // became non-null.
            this.init_BaseClass();
            if (mVerification_Base != null) {
                mVerification_Base.Init(activity);
            }
        } catch (ClassNotFoundException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  ClassNotFoundException, e = " + e);
        } catch (IllegalAccessException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  IllegalAccessException, e = " + e);
        } catch (InstantiationException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  InstantiationException, e = " + e);
        }
    }

    /**
     * Instantiates the info class and calls its no-argument getPackageName and getClassName. It
     * then joins the two results with a dot, so "a.b" and "C" load "a.b.C", and instantiates that
     * class through its no-argument constructor. It returns 0 on every path that does not throw.
     */
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        Class<?> Charging_Info = Class.forName("com.velnedor.android.channels.Verification.Info.MIDBase_Channels_Info");
        String packageName = null;
        String className = null;
        try {
            // The four catches below only leave the names null. IllegalAccessException and
            // InstantiationException from newInstance or invoke are not among them and propagate
            // to init.
            Method getPackageNameMethod = Charging_Info.getDeclaredMethod("getPackageName");
            Method getClassNameMethod = Charging_Info.getDeclaredMethod("getClassName");

            // Each getter runs on its own fresh instance of the info class, so the two calls share
            // no instance state.
            packageName = (String) getPackageNameMethod.invoke(Charging_Info.newInstance());
            className = (String) getClassNameMethod.invoke(Charging_Info.newInstance());
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  channels packageName = " + packageName + " ,className = " + className);
        } catch (SecurityException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  SecurityException e = " + e);
        } catch (NoSuchMethodException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  NoSuchMethodException e = " + e);
        } catch (IllegalArgumentException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  IllegalArgumentException e = " + e);
        } catch (InvocationTargetException e) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + " init_BaseClass  InvocationTargetException e = " + e);
        }
        // If a lookup above failed, a name is still null and no delegate is created, so the field
        // stays as init cleared it.
        if (!MIDSDKUtils.isEmpty(packageName) && !MIDSDKUtils.isEmpty(className)) {
            mVerification_Base = (MIDVerificationChannelsInterface) Class.forName(packageName + "." + className).newInstance();
        }
        return 0;
    }


    /**
     * Like the forwarders below, this only logs when init produced no delegate.
     */
    public void Destroyed() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->Destroyed() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.Destroyed();
        }
    }

    /**
     * The forwarders from here on mirror Activity callbacks one to one and pass their arguments
     * unchanged. The delegate sees only the calls the host makes through these methods.
     */
    public void onCreate(Bundle savedInstanceState) {
        Logs.i("MIDVerification", "onCreate ");
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "---> onCreate  mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onCreate(savedInstanceState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->ConfigurationChanged(Configuration newConfig) mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onConfigurationChanged(newConfig);
        }
    }

    public void onStart() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onStart() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onStart();
        }
    }

    public void onResume() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onResume() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onResume();
        }
    }

    public void onPause() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onPause() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onPause();
        }
    }

    public void onStop() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onStop() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onStop();
        }
    }

    public void onRestart() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onRestart() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onRestart();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onActivityResult() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onNewIntent() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onNewIntent(intent);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onSaveInstanceState() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onSaveInstanceState(outState);
        }
    }

    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onRequestPermissionsResult() mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns false when there is no delegate, so the event counts as not consumed. Otherwise the
     * delegate's answer is returned as is.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->dispatchKeyEvent mCharging_Base is NULL!!!");
            return false;
        } else {
            return mVerification_Base.dispatchKeyEvent(event);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->dispatchTouchEvent mCharging_Base is NULL!!!");
            return false;
        } else {
            return mVerification_Base.dispatchTouchEvent(ev);
        }
    }

    public void onBackPressed() {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->onBackPressed mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.onBackPressed();
        }
    }

    /**
     * This reaches a delegate only if init has already run, because before that the field is null.
     */
    public void attachBaseContext(Context baseContext) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->attachBaseContext mCharging_Base is NULL!!!");
        } else {
            mVerification_Base.attachBaseContext(baseContext);
        }
    }

    /**
     * With no delegate, a non-null callback receives MIDBaseVerificationFail with code 4 and the
     * same app key, so callers get a failure rather than silence. A null callback is skipped.
     */
    public void startVerification(String appKey, MIDVerificationCallback callback) {
        if (mVerification_Base == null) {
            Logs.i("MIDVerification", "MIDVerificationChannelsManage -- " + "--->startVerification mCharging_Base is NULL!!!");
            if (callback != null) {
                callback.MIDBaseVerificationFail(4, appKey);
            }
        } else {
            mVerification_Base.startVerification(appKey, callback);
        }
    }
}
