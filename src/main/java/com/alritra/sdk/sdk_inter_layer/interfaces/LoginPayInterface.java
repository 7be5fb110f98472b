/*
 * Declares the whole set of operations that the Unity bridge forwards to, so the bridge depends
 * only on this contract while LoginPayImpl supplies the behaviour. init takes the Activity to work
 * with. Most operations answer later through the callback passed in, but pay and charge carry
 * their callback inside PayParams and share carries it inside ShareParams. getBindTypes is the one
 * query that returns its answer directly.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

import android.app.Activity;

import com.alritra.sdk.sdk_inter_layer.params.AiHelpLoginParams;
import com.alritra.sdk.sdk_inter_layer.params.InitParams;
import com.alritra.sdk.sdk_inter_layer.params.PayParams;
import com.alritra.sdk.sdk_inter_layer.params.ShareParams;
import com.alritra.sdk.sdk_inter_layer.params.ShowAiHelpParams;

import java.util.List;

/**
 * What the platform layer offers the game: login, binding, pay, reports, share and customer
 * service. Results come back through the callback each call is given.
 */
public interface LoginPayInterface {
    void init(InitParams initParams, Activity activity);
    void getDeviceInfo(DeviceInfoCallback callback);
    void setLocalDeliverListener(LocalDeliverListener listener);
    void silentLogin(LoginCallback loginCallback);
    void silentLogin(String token, LoginCallback loginCallback);
    void loginByType(String loginType, LoginCallback loginCallback);
    void loginByTypeWithExtra(String loginType, String extraJson, LoginCallback loginCallback);
    void login(LoginCallback loginCallback);
    void logout(LogoutCallback callback);
    void clearChannelLoginState(String channel);
    List<String> getBindTypes();
    void checkChannelAccount(String channelType, CheckChannelAccountCallback callback);
    void checkChannelAccountWithExtra(String channelType, String channelExtraInfo, CheckChannelAccountCallback checkChannelAccountCallback);
    void bindChannelAccount(String channelType, String channelToken, BindCallback bindCallback);
    void bindChannelAccountWithExtra(String channelType, String channelToken, String channelExtraInfo, BindCallback bindCallback);
    void exitGame(String info, ExitGameCallback exitCallback);
    void getSkuDetailsList(BaseCallback baseCallback);
    /**
     * charge and pay report through payParams.payCallback instead of a separate argument, so that
     * field has to be set before the call.
     */
    void charge(PayParams payParams);
    void pay(PayParams payParams);
    void appsFlyerEventReport(String eventName, String params);
    void getAppsFlyerDeviceId(BaseCallback baseCallback);
    void setAppsFlyerCommonParam(String jsonParams);
    void firebaseEventReport(String eventName, String params);
    void setFirebaseUserProperty(String jsonParams);
    void setFirebaseCommonParam(String jsonParams);
    /**
     * Reports through shareParams.shareCallback, which has to be set before the call.
     */
    void share(ShareParams shareParams);
    void iswInstalled(BaseCallback callback);
    void fetchAiHelpUnreadMsgCount();
    void showAiHelp(ShowAiHelpParams params);
    /**
     * The listener receives each later event of eventType together with an acknowledgment object.
     */
    void registerAiHelpAsyncEventListener(String eventType, RegisterAiHelpAsyncEventListener listener);
    void setLoginUserInfo(AiHelpLoginParams userInfo);
    void logoutAIHelp();
    void updateServerUrl(String serverUrl);
    void updateServerUrlList(String[] serverUrlList);
    void setFirebaseCrashCustomKey(String key, String value);
    void reportFirebaseCrashException(String name, String message, String stackTrace);
    void reportFirebaseCrashLog(String msg);
    void setFirebaseCrashUserIdentifier(String identifier);
    /**
     * Receives logouts that no logout call asked for.
     */
    void setAutoLogoutResultListener(LogoutCallback listener);
    void showCollectThirdInfo();
    void showCollectUserInfo();
    void sendCode(String info, SendCodeCallback sendCodeCallback);
    void updatePassword(String info, UpdateEmailPwdCallback updateEmailPwdCallback);
    /**
     * This is the only method declared to throw; UnityInterface.setServerLang turns any exception
     * into a -1 reply.
     */
    void setServerLang(String lang) throws Exception;
    void unBindChannelAccount(String info, BaseCallback baseCallback);
    void getGoogleCountryCode(GetCountryCodeCallback getCountryCodeCallback);
}
