/*
 * Entry points for the SDK's own account flow. The page methods all go through showPage, which
 * opens the net-init page base plus a fixed path in a full-screen translucent web dialog on the UI
 * thread, so they may be called from any thread. Logins without a page come from QUickLogin or,
 * when isAutomLogin holds, from AutomLoginForToken. Both end in loginCheck.
 */
package com.velnedor.sdk.base.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.account.ui.MIDAccountLogin;
import com.velnedor.sdk.base.account.ui.MIDAccountLoginWebview;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.bean.MIDUserInfoDatabase;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

/**
 * The SDK's own account (the official build, which has no login channel): its pages, guest
 * login on the device id and automatic login with the saved user's token. The logins are verified
 * through MIDBaseDataCollector.loginCheck with the SDK's own platform id "".
 */
public class MIDAccount {

    /**
     * The URL is read inside the Runnable, so it uses the page base that is current when the UI
     * thread runs it.
     */
    private static void showPage(final Activity activity, final String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MIDAccountLoginWebview(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                        .show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getSdkPageUrl() + path, null);
            }
        });
    }

    public static void Login(Activity activity) {
        showPage(activity, MIDBaseConstant.AccountLoginUrl);
    }

    public static void SwitchAccount(Activity activity) {
        showPage(activity, MIDBaseConstant.AccountSwittchLoginUrl);
    }

    public static void UserCenter(Activity activity) {
        showPage(activity, MIDBaseConstant.UcenterMennu);
    }

    public static void UserBing(Activity activity) {
        showPage(activity, MIDBaseConstant.AccountBindUrl);
    }

    /**
     * After a payment, a guest of the official build is asked to bind the account. Channel users
     * never see the SDK's bind page.
     */
    public static void BindAccountPAYRemind(Activity activity) {
        // Both checks must hold; for example, an official-build user whose isTour() is 0 gets no
        // page.
        if (MIDBaseDataCollector.isBaseSDKOfficial && MIDBaseDataCollector.getInstance().getUserInfo().isTour() == 1) {
            showPage(activity, MIDBaseConstant.PayUpgradeUrl);
        }
    }

    /**
     * A channel build logs out through the channel, which reports the result.
     */
    public static void logout() {
        // The official build reports logout success at once, with no server call here.
        if (MIDBaseDataCollector.isBaseSDKOfficial) {
            MIDBaseUnionCallBack.LogoutSuccess();
        } else {
            MIDChannelsManage.getInstance().logout();
        }
    }

    /**
     * @return whether a saved user with a login token can be signed in again.
     */
    public static boolean isAutomLogin() {
        // Null when nothing is saved; a saved user with an empty token also means no automatic
        // login.
        MIDUserInfo lastUser = MIDUserInfoDatabase.getLastUserInfo(MIDBaseDataCollector.getInstance().getmActivity());
        return lastUser != null && !MIDSDKUtils.isEmpty(lastUser.getUserLoginToken());
    }

    /**
     * Guest login on the device's random id.
     */
    public static void QUickLogin() {
        HashMap<String, String> params = new HashMap<>();
        // The only login parameter is the random device id, under the ImplicitLogin_RandomDeviceId
        // key.
        params.put(MIDUserInfo.ImplicitLogin_RandomDeviceId,
                MIDBaseDataCollector.getInstance().GetUserRandomDeviceId(MIDBaseDataCollector.getInstance().getmActivity()));
        MIDBaseDataCollector.getInstance().loginCheck(params, "");
    }

    /**
     * Signs the saved user in again with its token, after the silent-login wait. Called only when
     * isAutomLogin() is true.
     */
    public static void AutomLoginForToken() {
        // Reads the saved user again and uses it without a null test, hence the isAutomLogin
        // precondition.
        MIDUserInfo lastUser = MIDUserInfoDatabase.getLastUserInfo(MIDBaseDataCollector.getInstance().getmActivity());
        Logs.i("MIDBaseSDKLog", " AutomLoginForToken userId:" + lastUser.getUserID() + " wait:" + MIDAccountLogin.Wait_time);
        // Declared final so the delayed Runnable can capture it. The token is read now, not when
        // the delay ends.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", lastUser.getUserID());
        params.put("accessToken", lastUser.getUserLoginToken());
        // postDelayed takes the delay in milliseconds, so the check waits
        // MIDAccountLogin.Wait_time milliseconds and then runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MIDBaseDataCollector.getInstance().loginCheck(params, "");
            }
        }, MIDAccountLogin.Wait_time);
    }
}
