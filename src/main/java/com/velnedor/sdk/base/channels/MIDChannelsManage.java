/*
 * Singleton facade between the SDK and one channel object that the private constructor creates by
 * reflection on the first getInstance call. Every public method goes through has(), which logs the
 * call name when no channel exists. Otherwise the method calls the matching
 * MIDChannelsBaseInterface method with the same arguments and returns its result unchanged. The
 * channel is chosen once and never replaced, so the same object receives login, pay, extension and
 * activity lifecycle calls.
 */
package com.velnedor.sdk.base.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velnedor.sdk.base.Listener.MIDBaseAccountBindListener;
import com.velnedor.sdk.base.Listener.MIDBaseBillingConfigResponseListener;
import com.velnedor.sdk.base.Listener.MIDBaseCheckAllowedCommentListener;
import com.velnedor.sdk.base.Listener.MIDBaseExtendListener;
import com.velnedor.sdk.base.Listener.MIDBaseForumPageListener;
import com.velnedor.sdk.base.Listener.MIDBaseLaunchCommentListener;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道 管理器
 * Loads the login/pay channel named by the channel info class and forwards every SDK call to it,
 * under the channel's own method names where they differ. While no channel is loaded each
 * forwarder logs and returns false, null or nothing.
 */
public class MIDChannelsManage {

    /**
     * This class must provide no-argument getPackageName and getClassName methods that return
     * strings. When it is missing, the failure is caught in the constructor and no channel is
     * kept.
     */
    private static final String CHANNELS_INFO = "com.velnedor.android.channels.Info.MIDBase_Channels_Info";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile MIDChannelsManage instance;
    /**
     * Only the constructor writes it, so it is fixed once getInstance returns. Null means no
     * channel, which turns every forwarder into a logged no-op.
     */
    private MIDChannelsBaseInterface mChannel;

    public static MIDChannelsManage getInstance() {
        // The first check skips locking once the instance exists. The second, under the class
        // lock, stops two threads that both saw null from building two managers and loading the
        // channel twice.
        if (instance == null) {
            synchronized (MIDChannelsManage.class) {
                if (instance == null) {
                    instance = new MIDChannelsManage();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the channel once (package and class name from the info class, as the analytics manager
     * does), so that the activity's lifecycle reaches it from the start.
     */
    private MIDChannelsManage() {
        try {
            Class<?> info = Class.forName(CHANNELS_INFO);
            // Each getter is called on its own new info instance. Both results must be non-empty
            // for a channel to load.
            String packageName = (String) info.getDeclaredMethod("getPackageName").invoke(info.newInstance());
            String className = (String) info.getDeclaredMethod("getClassName").invoke(info.newInstance());
            Logs.i("MIDBaseSDKLog", "Channels init_BaseClass packageName = " + packageName + " ,className = " + className);
            if (!MIDSDKUtils.isEmpty(packageName) && !MIDSDKUtils.isEmpty(className)) {
                // The joined name, such as pkg plus "." plus Cls giving pkg.Cls, must name a class
                // with a no-argument constructor that implements MIDChannelsBaseInterface.
                // Otherwise the exception is logged and the field stays null.
                mChannel = (MIDChannelsBaseInterface) Class.forName(packageName + "." + className).newInstance();
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "Channels init_BaseClass e = " + e);
        }
    }

    /**
     * Runs the channel's Init(), which reports the channel init result. Without a channel the
     * build is the SDK's official one: its channel part counts as initialised at once.
     */
    public void init() {
        // The two flags are set before InitSuccess, so code run by that callback already sees an
        // official build with channel init finished. With a channel, reporting the result is left
        // to the channel.
        if (mChannel == null) {
            MIDBaseDataCollector.isBaseSDKOfficial = true;
            MIDBaseDataCollector.getInstance().isChannelsInitSuccess = true;
            MIDBaseUnionCallBack.InitSuccess();
            return;
        }
        mChannel.Init();
    }

    /**
     * Returns null when no channel was loaded.
     */
    public MIDChannelsBaseInterface getChannelsObject() {
        return mChannel;
    }

    /**
     * Callers short-circuit on false, so a null mChannel is never dereferenced. The log line names
     * the call, for example "Login() channel is NULL!!!" for Login.
     */
    private boolean has(String method) {
        if (mChannel == null) {
            Logs.i("MIDBaseSDKLog", "MIDChannelsManage--->" + method + "() channel is NULL!!!");
        }
        return mChannel != null;
    }

    /**
     * Boolean forwarders like this one give false when there is no channel, so a caller cannot
     * tell a missing channel from a channel that answered false.
     */
    public boolean Login() { return has("Login") && mChannel.Login(); }

    public void logout() { if (has("logout")) mChannel.logout(); }

    public void SwitchAccount() { if (has("SwitchAccount")) mChannel.SwitchAccount(); }

    public void Goto_UserCenter() { if (has("Goto_UserCenter")) mChannel.Goto_UserCenter(); }

    public boolean Pay() { return has("Pay") && mChannel.Pay(); }

    public boolean Analysis_ChargrInfo(JSONObject chargeInfo) { return has("Analysis_ChargrInfo") && mChannel.Analysis_ChargrInfo(chargeInfo); }

    public void SendRoleInfo(int type, String serverId, String roleName, String roleId) {
        // The channel's method is named sendRoleInfo, and the arguments keep the same order.
        if (has("SendRoleInfo")) mChannel.sendRoleInfo(type, serverId, roleName, roleId);
    }

    /**
     * Maps to the channel's callBackGame.
     */
    public void callBackGameToChannels(int type, boolean isSuccess) { if (has("callBackGameToChannels")) mChannel.callBackGame(type, isSuccess); }

    public void MIDChannelSendGameEvent(String eventCode, String subEventCode, HashMap<String, Object> extParam) {
        // Maps to sendGameEvent, and extParam is passed on as given, null included.
        if (has("MIDChannelSendGameEvent")) mChannel.sendGameEvent(eventCode, subEventCode, extParam);
    }

    /**
     * Maps to isServiceQuestion and gives false when there is no channel.
     */
    public boolean MIDChannelIsServiceQuestion() { return has("MIDChannelIsServiceQuestion") && mChannel.isServiceQuestion(); }

    /**
     * Maps to the channel's openServiceQuestion.
     */
    public void MIDChannelOpenServiceQuestion() { if (has("MIDChannelOpenServiceQuestion")) mChannel.openServiceQuestion(); }

    public void ShowFloatFrame() { if (has("ShowFloatFrame")) mChannel.ShowFloatFrame(); }

    public void CloseFloatFrame() { if (has("CloseFloatFrame")) mChannel.CloseFloatFrame(); }

    public boolean Exit() { return has("Exit") && mChannel.Exit(); }

    /**
     * Gives null with no channel. A channel may also return null, so null alone does not show
     * which case occurred.
     */
    public String Channel_Extend(String... args) { return has("Channel_Extend") ? mChannel.Channel_Extend(args) : null; }

    public String Channel_Extend(HashMap<String, Object> hashMap, Object... args) {
        return has("Channel_Extend") ? mChannel.Channel_Extend(hashMap, args) : null;
    }

    /**
     * Uses the same has() check and null result as the other two overloads, in the channel's
     * listener form.
     */
    public String Channel_Extend(String funName, HashMap<String, Object> hashMap, MIDBaseExtendListener listener) {
        return has("Channel_Extend") ? mChannel.Channel_Extend(funName, hashMap, listener) : null;
    }

    public boolean isUserCenterEnable() { return has("isUserCenterEnable") && mChannel.isUserCenterEnable(); }

    public boolean isSwitchAccountEnable() { return has("isSwitchAccountEnable") && mChannel.isSwitchAccountEnable(); }

    public boolean IsAgreement() { return has("IsAgreement") && mChannel.IsAgreement(); }

    public boolean isLogoutEnable() { return has("isLogoutEnable") && mChannel.isLogoutEnable(); }

    /**
     * With no channel the listener is never called, so a caller waiting on it gets no answer.
     */
    public void bindAccount(MIDBaseAccountBindListener listener) { if (has("bindAccount")) mChannel.bindAccount(listener); }

    public void GoSnsShare(int thirdType, String title, String content, String localImgPath, String netUrl) {
        if (has("GoSnsShare")) mChannel.GoSnsShare(thirdType, title, content, localImgPath, netUrl);
    }

    /**
     * Gives false with no channel, and callBack is then never invoked.
     */
    public boolean ChannelsDispatcher(Activity activity, HashMap<String, Object> hashMap, MIDDispatcherCallBack callBack) {
        return has("ChannelsDispatcher") && mChannel.ChannelsDispatcher(activity, hashMap, callBack);
    }

    public void setPushStatus(boolean status) { if (has("setPushStatus")) mChannel.setPushStatus(status); }

    public boolean getPushStatus() { return has("getPushStatus") && mChannel.getPushStatus(); }

    public boolean openUserAgreement() { return has("openUserAgreement") && mChannel.openUserAgreement(); }

    /**
     * Gives null when there is no channel.
     */
    public JSONObject getPayChannelsData() { return has("getPayChannelsData") ? mChannel.getPayChannelsData() : null; }

    public void Channel_ReplaceOrder() { if (has("Channel_ReplaceOrder")) mChannel.Channel_ReplaceOrder(); }

    public void LoginVerifySuccess() { if (has("LoginVerifySuccess")) mChannel.LoginVerifySuccess(); }

    public boolean getPreDownloadIsSupport() { return has("getPreDownloadIsSupport") && mChannel.getPreDownloadIsSupport(); }

    public void getPreDownloadQueryList(String name, String list) { if (has("getPreDownloadQueryList")) mChannel.getPreDownloadQueryList(name, list); }

    public void openPreDownloadInputStream_begin(Uri uri) { if (has("openPreDownloadInputStream_begin")) mChannel.openPreDownloadInputStream_begin(uri); }

    public void openPreDownloadInputStream_end() { if (has("openPreDownloadInputStream_end")) mChannel.openPreDownloadInputStream_end(); }

    public void submitPreDownloadUpdateResult(int res, String msg) { if (has("submitPreDownloadUpdateResult")) mChannel.submitPreDownloadUpdateResult(res, msg); }

    public boolean MIDBaseOpenPersonalInfolist() { return has("MIDBaseOpenPersonalInfolist") && mChannel.MIDBaseOpenPersonalInfolist(); }

    public boolean MIDBaseOpenThirdInfolist() { return has("MIDBaseOpenThirdInfolist") && mChannel.MIDBaseOpenThirdInfolist(); }

    public boolean isForumPageEnable() { return has("isForumPageEnable") && mChannel.isForumPageEnable(); }

    public void initForumPage(int language, MIDBaseForumPageListener listener) { if (has("initForumPage")) mChannel.initForumPage(language, listener); }

    public void openForumPage() { if (has("openForumPage")) mChannel.openForumPage(); }

    public void checkScene(String type) { if (has("checkScene")) mChannel.checkScene(type); }

    public void openScene(String sceneId) { if (has("openScene")) mChannel.openScene(sceneId); }

    /**
     * As with bindAccount, the listener is called only by a loaded channel.
     */
    public void MIDBaseCheckAllowedComment(MIDBaseCheckAllowedCommentListener listener) {
        if (has("MIDBaseCheckAllowedComment")) mChannel.MIDBaseCheckAllowedComment(listener);
    }

    public void MIDBaseLaunchComment(MIDBaseLaunchCommentListener listener) { if (has("MIDBaseLaunchComment")) mChannel.MIDBaseLaunchComment(listener); }

    /**
     * Passes the listener on unchanged. With no channel it is never answered.
     */
    public void MIDSDKGetGooglePlayCountryCode(MIDBaseBillingConfigResponseListener listener) {
        if (has("MIDSDKGetGooglePlayCountryCode")) mChannel.MIDSDKGetGooglePlayCountryCode(listener);
    }

    public boolean isShowSubManage() { return has("isShowSubManage") && mChannel.isShowSubManage(); }

    public void ShowSubManageView() { if (has("ShowSubManageView")) mChannel.ShowSubManageView(); }

    /**
     * The lifecycle forwarders from here on pass each activity event straight through. With no
     * channel, each call only writes a log line.
     */
    public void onCreate(Bundle savedInstanceState) { if (has("onCreate")) mChannel.onCreate(savedInstanceState); }

    public void onStart() { if (has("onStart")) mChannel.onStart(); }

    public void onResume() { if (has("onResume")) mChannel.onResume(); }

    public void onPause() { if (has("onPause")) mChannel.onPause(); }

    public void onStop() { if (has("onStop")) mChannel.onStop(); }

    public void onRestart() { if (has("onRestart")) mChannel.onRestart(); }

    public void onBackPressed() { if (has("onBackPressed")) mChannel.onBackPressed(); }

    public void Destroyed() { if (has("Destroyed")) mChannel.Destroyed(); }

    public void onNewIntent(Intent intent) { if (has("onNewIntent")) mChannel.onNewIntent(intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (has("onActivityResult")) mChannel.onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) { if (has("onSaveInstanceState")) mChannel.onSaveInstanceState(outState); }

    public void onConfigurationChanged(Configuration newConfig) { if (has("onConfigurationChanged")) mChannel.onConfigurationChanged(newConfig); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (has("onRequestPermissionsResult")) mChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) { if (has("onWindowFocusChanged")) mChannel.onWindowFocusChanged(hasFocus); }

    /**
     * Can run before init(), because the first getInstance call creates the channel, not init().
     */
    public void attachBaseContext(Context newBase) { if (has("attachBaseContext")) mChannel.attachBaseContext(newBase); }

    /**
     * Gives false with no channel, which tells the caller the key event was not consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) { return has("dispatchKeyEvent") && mChannel.dispatchKeyEvent(keyEvent); }

    /**
     * Touch events arrive often, so with no channel each one adds a log line through has().
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) { return has("dispatchTouchEvent") && mChannel.dispatchTouchEvent(motionEvent); }
}
