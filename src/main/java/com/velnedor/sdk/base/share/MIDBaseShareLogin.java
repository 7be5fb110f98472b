/*
 * Declares what a share/login implementation must provide. This covers the activity lifecycle and
 * configuration callbacks the manager forwards, share sending in several variants, and login with
 * logout.
 */
package com.velnedor.sdk.base.share;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnedor.sdk.base.channels.MIDBaseInterfaceClass;

/**
 * Base of the share/login implementation that MIDShareLoginChannelsManage loads by reflection and
 * forwards to. Init comes from MIDBaseInterfaceClass.
 */
public abstract class MIDBaseShareLogin extends MIDBaseInterfaceClass {
    /**
     * Every lifecycle method is abstract, so each implementation must supply all of them, even as
     * empty bodies.
     */
    public abstract void Destroyed();
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onNewIntent(Intent intent);
    /**
     * Share entry points come with and without a mode, and the Task variants add a module name.
     * All of them report through MIDShareCallback.
     */
    public abstract void MIDBaseSendShare(int mode, MIDShareParams params, MIDShareCallback callback);
    public abstract void MIDBaseSendShare(MIDShareParams params, MIDShareCallback callback);
    public abstract void MIDBaseSendShareTask(int mode, String module, MIDShareParams params, MIDShareCallback callback);
    public abstract void MIDBaseSendShareTask(String module, MIDShareParams params, MIDShareCallback callback);
    public abstract void Login(int loginType, MIDLoginCallback callback);
    public abstract void Logout();
}
