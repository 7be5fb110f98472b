// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its main API. What its servers and
// partners would do is done here, in this process:
// - login: the account is computed from what it signs in with (LoginManager); "guest" and "auto" sign in the
//   device's guest account; a type that is not the SDK's own goes to the plug-ins (THIRD_LOGIN).
// - binding: channel (sns) and e-mail bindings are kept in the key-value store; no mail is sent, so any
//   non-empty verification code is taken, and a password set by e-mail code is checked at e-mail login.
// - pay: the order is created (PayNetMsgCenter); the SDK's own store ("auto", "google") completes no purchase,
//   so every pay ends unpaid (code -2); another pay type goes to the plug-ins (THIRD_SDK_ORDER_NEW).
// - AppsFlyer, Firebase and server settings: logged as they would be sent (tag AlriTraSDK); the store lists no
//   products; WeChat is asked for by package name; the store country is the device's.
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.UCSDK;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKWrapper;
import com.alritra.gamesdk.data.IsolationLocalKVReader;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.model.ServerLangEnum;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SDKAPI {
    private static final SDKAPI ins = new SDKAPI();
    private static final List<String> OWN_LOGIN_TYPES = Arrays.asList("", "guest", "auto", "uidPwd", "emailCode", "emailPwd");
    private static final List<String> OWN_PAY_TYPES = Arrays.asList("auto", "google");
    private final Map<String, String> appsFlyerCommon = new TreeMap<>();
    private final Map<String, String> firebaseCommon = new TreeMap<>();
    private final List<SDKLife> plugins = new ArrayList<>();

    private SDKAPI() {
        // The WeChat share part: the share needs the WeChat app, and its open SDK is not in this stand-in.
        EventHandler<Object> weixinShare = data -> {
            SDKCallBack.Base1 callBack = SDKCallBacks.getIns().getWeixin();
            if (callBack != null) {
                callBack.callback(-1, wxInstalled() ? "WeChat share is not in this build" : "WeChat is not installed");
            }
        };
        EventBus.subscribe("WEIXIN_SHARE_URL", weixinShare);
        EventBus.subscribe("WEIXIN_SHARE_PICTURE", weixinShare);
        EventBus.subscribe("WEIXIN_SHARE_MINI", weixinShare);
    }

    public static SDKAPI getIns() {
        return ins;
    }

    public static boolean isOwnLoginType(String loginType) {
        return OWN_LOGIN_TYPES.contains(loginType);
    }

    /**
     * The app starts: the SDK takes its context (nothing is initialised or signed in yet) and loads its plug-ins,
     * the third SDKs of this build (UC), which hear its events through ThirdSDKWrapper.
     */
    public void onApplicationCreate(Application application) {
        SDKWrapper.getInstance().start(application);
        LoginManager.getInstance().start("", null);
        ThirdSDKWrapper.get().init();
        plugins.clear();
        plugins.add(new UCSDK());
        for (SDKLife plugin : plugins) {
            plugin.onApplicationCreate(application);
        }
    }

    public void onActivityCreate(Activity activity) {
        SDKWrapper.getInstance().setApp(activity, SDKWrapper.getInstance().getAppId());
        for (SDKLife plugin : plugins) {
            plugin.onActivityCreate(activity);
        }
    }

    public void init(InitParam param) {
        SDKWrapper.getInstance().setApp(param.activity, String.valueOf(param.appId));
        SDKLog.i("init client " + param.clientId + ", app " + param.appId + ", server " + param.serverUrl + " " + param.serverList);
    }

    public void getDeviceId(SDKCallBack.Base1 callBack) {
        callBack.callback(0, deviceId());
    }

    /** Delivers paid orders that were not delivered yet; this store has no paid order. */
    public void setLocalDeliverListener(SDKCallBack.Base1 listener) {
        SDKLog.i("local deliver listener " + (listener == null ? "cleared" : "set"));
    }

    // ---- login

    public void loginByType(String loginType, SDKCallBack.Login callBack) {
        if (!begin(loginType, callBack)) {
            return;
        }
        if (isOwnLoginType(loginType)) {
            String uid = LoginManager.accountId("guest:" + deviceId());
            LoginManager.getInstance().loginSucceeded("guest", uid, "guest_" + uid, "");
            return;
        }
        LoginEventData.Login login = new LoginEventData.Login();
        login.sdkName = loginType;
        login.extras = new HashMap<>();
        login.extras.put("sdk_interface_type", "loginByType");
        EventBus.publish("THIRD_LOGIN", login);
    }

    public void loginByToken(String token, SDKCallBack.Login callBack) {
        String[] account = LoginManager.account(token);
        if (begin(account == null ? "" : account[1], callBack)) {
            if (account == null) {
                LoginManager.getInstance().loginFailed(2, "invalid token", null);
            } else {
                LoginManager.getInstance().loginSucceeded(account[1], account[0], account[2], "");
            }
        }
    }

    public void loginByPwd(String uid, String password, SDKCallBack.Login callBack) {
        if (begin("uidPwd", callBack) && required(uid, password)) {
            LoginManager.getInstance().loginSucceeded("uidPwd", uid, uid, "");
        }
    }

    public void loginByEmailVerifyCode(String email, String code, SDKCallBack.Login callBack) {
        if (begin("emailCode", callBack) && required(email, code)) {
            emailLogin("emailCode", email);
        }
    }

    public void loginByEmailPwd(String email, String password, SDKCallBack.Login callBack) {
        if (begin("emailPwd", callBack) && required(email, password)) {
            String stored = store().read("pwd:" + email);
            if (!stored.isEmpty() && !stored.equals(LoginManager.accountId(email + "|" + password))) {
                LoginManager.getInstance().loginFailed(2, "wrong password", null);
            } else {
                emailLogin("emailPwd", email);
            }
        }
    }

    /** The account the e-mail is bound to, else one computed from the e-mail. */
    private void emailLogin(String loginType, String email) {
        String uid = store().read("emailuid:" + email);
        LoginManager.getInstance().loginSucceeded(loginType, uid.isEmpty() ? LoginManager.accountId("email:" + email) : uid, email, "");
    }

    private boolean begin(String loginType, SDKCallBack.Login callBack) {
        LoginManager.getInstance().start(loginType, callBack);
        if (TextUtils.isEmpty(SDKWrapper.getInstance().getAppId())) {
            LoginManager.getInstance().loginFailed(2, "sdk not initialised", null);
            return false;
        }
        return true;
    }

    private boolean required(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                LoginManager.getInstance().loginFailed(2, "account and password or code are required", null);
                return false;
            }
        }
        return true;
    }

    /** The logout result (code 4) goes to the callback of the last login. */
    public void logout() {
        String loginType = LoginManager.getInstance().getLastLoginType();
        if (!isOwnLoginType(loginType)) {
            EventBus.publish("THIRD_LOGOUT", loginType);
        }
        LoginManager.getInstance().loginFailed(4, "logged out", null);
    }

    /** Clears a channel's login: the plug-in logs out (THIRD_LOGOUT) or lets another account in (THIRD_SWITCH_ACCOUNT). */
    public void logout(String channel) {
        EventBus.publish("THIRD_LOGOUT", channel);
        LoginEventData.Login login = new LoginEventData.Login();
        login.sdkName = channel;
        EventBus.publish("THIRD_SWITCH_ACCOUNT", login);
    }

    // ---- bindings

    /** The channel account of this device (the channel's own sign-in is not here). */
    public void getSnsInfo(String snsType, SDKCallBack<SnsInfo> callBack) {
        if (TextUtils.isEmpty(snsType)) {
            callBack.call(-1, null, "channel type is empty");
            return;
        }
        SnsInfo info = new SnsInfo();
        info.snsType = snsType;
        info.snsId = snsType + ":" + LoginManager.accountId(snsType + ":" + deviceId());
        callBack.call(0, info, "");
    }

    /** {"result":{"code":0,"info","exist":0 or 1}}. */
    public void checkSnsInfo(SnsInfo info, SDKCallBack.Base1 callBack) {
        String uid = store().read("sns:" + info.snsId);
        answer(callBack, () -> new JSONObject().put("result", new JSONObject().put("code", 0)
                .put("info", uid.isEmpty() ? "not bound" : "bound to " + uid).put("exist", uid.isEmpty() ? 0 : 1)));
    }

    public void bindBySnsId(SnsInfo info, String uid, SDKCallBack.Base1 callBack) {
        String bound = store().read("sns:" + info.snsId);
        if (TextUtils.isEmpty(uid)) {
            callBack.callback(-1, "not logged in");
        } else if (!bound.isEmpty()) {
            callBack.callback(-4, info.snsId + " is bound to " + bound);
        } else {
            store().write("sns:" + info.snsId, uid).commit();
            answer(callBack, () -> new JSONObject().put("uid", uid).put("snsId", info.snsId));
        }
    }

    public void checkUserIsBindEmail(String uid, String token, SDKCallBack<JSONObject> callBack) {
        if (signedIn(uid, token, callBack)) {
            String email = store().read("email:" + uid);
            reply(callBack, () -> new JSONObject().put("code", 0).put("isBind", !email.isEmpty()).put("email", email));
        }
    }

    public void bindByEmailVerifyCode(String email, String code, String uid, String token, SDKCallBack<JSONObject> callBack) {
        if (signedIn(uid, token, callBack) && given(callBack, email, code)) {
            if (!store().read("emailuid:" + email).isEmpty() || !store().read("email:" + uid).isEmpty()) {
                callBack.call(-4, null, "account or e-mail is bound already");
                return;
            }
            store().write("email:" + uid, email).commit();
            store().write("emailuid:" + email, uid).commit();
            reply(callBack, () -> new JSONObject().put("uid", uid).put("email", email));
        }
    }

    public void unbindByEmailVerifyCode(String email, String code, String uid, String token, SDKCallBack<JSONObject> callBack) {
        if (signedIn(uid, token, callBack) && given(callBack, email, code)) {
            if (!email.equals(store().read("email:" + uid))) {
                callBack.call(-1, null, "e-mail is not bound to this account");
                return;
            }
            store().write("email:" + uid, "").commit();
            store().write("emailuid:" + email, "").commit();
            reply(callBack, () -> new JSONObject().put("uid", uid).put("email", email));
        }
    }

    /** Code types: 1 login, 2 bind, 3 unbind, 4 password reset. */
    public void requestEmailVerifyCode(String email, int codeType, SDKCallBack<JSONObject> callBack) {
        if (codeType < 1 || codeType > 4) {
            callBack.call(-1, null, "unknown verify code type " + codeType);
        } else if (given(callBack, email)) {
            reply(callBack, () -> new JSONObject().put("email", email).put("codeType", codeType));
        }
    }

    public void changePwdByEmailCode(String email, String code, String password, SDKCallBack<JSONObject> callBack) {
        if (given(callBack, email, code, password)) {
            store().write("pwd:" + email, LoginManager.accountId(email + "|" + password)).commit();
            reply(callBack, () -> new JSONObject().put("email", email));
        }
    }

    private boolean signedIn(String uid, String token, SDKCallBack<JSONObject> callBack) {
        String[] account = LoginManager.account(token);
        if (account == null || !account[0].equals(uid)) {
            callBack.call(-1, null, "not logged in");
            return false;
        }
        return true;
    }

    private boolean given(SDKCallBack<JSONObject> callBack, String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                callBack.call(-1, null, "e-mail, code and password are required");
                return false;
            }
        }
        return true;
    }

    // ---- pay

    public void charge(PayEventData.PayReq req, SDKCallBack.Base1 callBack) {
        PayEventData.PayData data = new PayEventData.PayData();
        data.payReq = req;
        PayType type = new PayType();
        type.paytype = "auto";
        payNew(data, type, callBack);
    }

    public void pay(String prodId, String prodName, String prodCount, int gameId, SDKCallBack.Base1 callBack,
                    String appInfo, HashMap<String, String> extra) {
        PayEventData.PayReq req = new PayEventData.PayReq();
        req.prodId = prodId;
        req.prodName = prodName;
        req.prodCount = prodCount;
        req.gameId = String.valueOf(gameId);
        req.appInfo = appInfo;
        req.extra = extra;
        charge(req, callBack);
    }

    public void payNew(PayEventData.PayData data, PayType type, SDKCallBack.Base1 callBack) {
        SDKCallBacks.getIns().setPayCallBack(callBack);
        data.payType = type;
        data.productInfo = new ProductInfo();
        data.productInfo.prodId = data.payReq.prodId;
        data.productInfo.prodCount = data.payReq.prodCount;
        data.productInfo.prodPrice = data.payReq.prodPrice;
        data.productInfo.appInfo = data.payReq.appInfo;
        if (!OWN_PAY_TYPES.contains(type.paytype)) {
            EventBus.publish("THIRD_SDK_ORDER_NEW", data);
            return;
        }
        try {
            String orderId = PayNetMsgCenter.getIns().createOrder(data).getString("platformOrderId");
            callBack.callback(-2, PayNetMsgCenter.getIns().finish(orderId, "unpaid"));
        } catch (JSONException e) {
            callBack.callback(-1, e.getMessage());
        }
    }

    // ---- reports and settings

    public void appsFlyerEventReport(String eventName, HashMap<String, String> values) {
        report("AppsFlyer", eventName, appsFlyerCommon, values);
    }

    public void setAppsFlyerCommonParam(HashMap<String, String> params) {
        appsFlyerCommon.putAll(params);
    }

    public void getAppsFlyerDeviceId(SDKCallBack.Base1 callBack) {
        callBack.callback(0, LoginManager.accountId("appsflyer:" + deviceId()));
    }

    public void firebaseEventReport(String eventName, HashMap<String, String> values) {
        report("Firebase", eventName, firebaseCommon, values);
    }

    public void setFirebaseCommonParam(HashMap<String, String> params) {
        firebaseCommon.putAll(params);
    }

    public void setFirebaseUserProperty(HashMap<String, String> properties) {
        SDKLog.i("Firebase user properties " + new TreeMap<>(properties));
    }

    private void report(String service, String eventName, Map<String, String> common, Map<String, String> values) {
        Map<String, String> all = new TreeMap<>(common);
        all.putAll(values);
        SDKLog.i(service + " event " + eventName + " " + all);
    }

    public void thirdExtend(String json, SDKCallBack.Extend callBack) {
        String action = "";
        try {
            action = new JSONObject(json).optString("action");
        } catch (JSONException e) {
            SDKLog.e("thirdExtend " + json, e);
        }
        switch (action) {
            case "ACTION_GET_SKU_DETAILS_LIST":
                callBack.callback(0, new JSONArray().toString());
                break;
            case "isWxInstalled":
                callBack.callback(0, String.valueOf(wxInstalled()));
                break;
            case "ACTION_GET_APP_STORE_COUNTRY":
                String country = SDKWrapper.getInstance().getContext().getResources().getConfiguration().locale.getCountry();
                callBack.callback(country.isEmpty() ? -1 : 0, country.isEmpty() ? "store country unknown" : country);
                break;
            case "setFirebaseCrashCustomKey":
            case "reportFirebaseCrashException":
            case "reportFirebaseCrashLog":
            case "setFirebaseCrashUserIdentifier":
                SDKLog.i("Crashlytics " + json);
                callBack.callback(0, "");
                break;
            default:
                callBack.callback(-1, "unsupported action [" + action + "]");
        }
    }

    public void updateServer(String url) {
        SDKLog.i("server " + url);
    }

    public void updateServer(List<String> urls) {
        SDKLog.i("servers " + urls);
    }

    public void setServerLanguage(ServerLangEnum lang) {
        SDKLog.i("server language " + lang);
    }

    public void showCollectedThirdInfo() {
        SDKLog.i("collected third-party info: AppsFlyer, Firebase");
    }

    public void showCollectedUserInfo() {
        SDKLog.i("collected user info: device id " + deviceId() + ", account " + SDKWrapper.getInstance().getUid());
    }

    // ---- helpers

    private static IsolationLocalKVReader store() {
        return new IsolationLocalKVReader("alritra_core");
    }

    private static String deviceId() {
        String id = store().read("device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            store().write("device_id", id).commit();
        }
        return id;
    }

    private static boolean wxInstalled() {
        try {
            SDKWrapper.getInstance().getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private interface Json {
        JSONObject get() throws JSONException;
    }

    private static void answer(SDKCallBack.Base1 callBack, Json json) {
        try {
            callBack.callback(0, json.get().toString());
        } catch (JSONException e) {
            callBack.callback(-1, e.getMessage());
        }
    }

    private static void reply(SDKCallBack<JSONObject> callBack, Json json) {
        try {
            callBack.call(0, json.get(), "");
        } catch (JSONException e) {
            callBack.call(-1, null, e.getMessage());
        }
    }
}
