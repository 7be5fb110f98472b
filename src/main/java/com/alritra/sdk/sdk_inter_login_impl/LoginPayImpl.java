/*
 * Adapts the game-facing LoginPayInterface onto SDKAPI, GameCenterApi and AiHelpApi by turning the
 * layer's params, JSON strings and callbacks into SDK calls. Every login path shares one
 * SingleLogin instance and first stores the caller's callback in mCurrentLoginCallback, so only
 * the most recent login request's callback is held. Silent login reads a token from an isolated
 * key-value store that saveToken writes and logout clears. Channel binding runs in two steps: a
 * check caches SnsInfo under a generated token, and a later bind looks that token up or fetches
 * the info again.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alritra.gamesdk.api.AiHelpApi;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.v2.ExitParam;
import com.alritra.gamesdk.api.v2.GameCenterApi;
import com.alritra.gamesdk.api.v2.GameCenterUtil;
import com.alritra.gamesdk.api.v2.LoginParam;
import com.alritra.gamesdk.data.IsolationLocalKVReader;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.model.HelpAcknowledgment;
import com.alritra.gamesdk.model.HelpAsyncEventListener;
import com.alritra.gamesdk.model.HelpEventType;
import com.alritra.gamesdk.model.HelpInitParam;
import com.alritra.gamesdk.model.HelpShowParam;
import com.alritra.gamesdk.model.HelpUserConfig;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.model.ServerLangEnum;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.sdk.sdk_inter_layer.LogUtil;
import com.alritra.sdk.sdk_inter_layer.TyCommonParams;
import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.BindCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.CheckChannelAccountCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.DeviceInfoCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.ExitGameCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.GetCountryCodeCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.LocalDeliverListener;
import com.alritra.sdk.sdk_inter_layer.interfaces.LoginCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.LoginPayInterface;
import com.alritra.sdk.sdk_inter_layer.interfaces.LogoutCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.RegisterAiHelpAsyncEventListener;
import com.alritra.sdk.sdk_inter_layer.interfaces.SendCodeCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.ShareCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.UpdateEmailPwdCallback;
import com.alritra.sdk.sdk_inter_layer.params.AiHelpLoginParams;
import com.alritra.sdk.sdk_inter_layer.params.InitParams;
import com.alritra.sdk.sdk_inter_layer.params.PayParams;
import com.alritra.sdk.sdk_inter_layer.params.ShareParams;
import com.alritra.sdk.sdk_inter_layer.params.ShowAiHelpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state across calls: pending login, logout, auto-logout and share callbacks plus the bind
 * cache. Flows that span several calls, such as check-then-bind or share-then-result, only work
 * when the same instance handles every step.
 */
public class LoginPayImpl implements LoginPayInterface {
    private final static String TAG = "LoginImpl";

    @Override
    public void init(InitParams initParams, Activity activity) {
        // Any exception thrown while building or starting the SDK is caught below, so a failed
        // init only shows up as an "initFail" log line.
        try {
            // The AiHelp regional flags are applied only when an aihelp block is present, and they
            // are set before SDKAPI init runs.
            if (initParams != null && initParams.aihelp != null) {
                AiHelpApi.getInstance()
                        .setCustomInitParam(HelpInitParam.newBuilder()
                                .withInChinaMainland(initParams.aihelp.isInChinaMainland)
                                .withInIndian(initParams.aihelp.isInIndia)
                                .build()
                        );
            }
            String serverUrl = initParams.serverURL;
            // A null or empty serverURL falls back to the string that SDKWrapper stores under
            // "ty_server_url".
            if (TextUtils.isEmpty(initParams.serverURL)) {
                serverUrl = SDKWrapper.getInstance().getStringData("ty_server_url");
            }
            List<String> serverUrls = new ArrayList<>();
            // A missing or zero-length array leaves an empty ArrayList. Otherwise Arrays.asList
            // gives a fixed-size list backed by the caller's array.
            if (initParams.serverURLs != null && initParams.serverURLs.length > 0) {
                serverUrls = Arrays.asList(initParams.serverURLs);
            }

            // Integer.valueOf needs a numeric app id. A value such as "abc" throws
            // NumberFormatException, which the catch logs, and SDKAPI init is skipped.
            InitParam initParam = new InitParam.Builder().withActivity(activity)
                    .withClientId(TyCommonParams.getInstance().getClientID())
                    .withAppId(Integer.valueOf(TyCommonParams.getInstance().getAppID()))
                    .withServerUrl(serverUrl)
                    .withServerList(serverUrls)
                    .build();

            SDKAPI.getIns()
                    .init(initParam);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "initFail:" + e.getMessage());
        }
    }

    @Override
    public void getDeviceInfo(final DeviceInfoCallback callback) {
        // DeviceInfoImpl wraps the layer callback so the SDK's device-id result reaches the
        // caller.
        SDKAPI.getIns()
                .getDeviceId(new DeviceInfoImpl(callback));
    }

    @Override
    public void setLocalDeliverListener(LocalDeliverListener listener) {
        // A null listener is passed to the SDK as null so the SDK listener is cleared, instead of
        // wrapping null in LocalDeliverListenerImpl.
        if (listener == null) {
            SDKAPI.getIns()
                    .setLocalDeliverListener(null);
            return;
        }
        SDKAPI.getIns()
                .setLocalDeliverListener(new LocalDeliverListenerImpl(listener));
    }

    /**
     * saveToken and silentLogin use this same store key, under the same "loginPayImpl" store name,
     * so they read and write one slot.
     */
    private final static String KEY_TOKEN = "token";

    @Override
    public void silentLogin(LoginCallback loginCallback) {
        // Reads the token that saveToken last wrote. After logout the slot holds "", so this path
        // then reports "token is empty".
        IsolationLocalKVReader reader = new IsolationLocalKVReader("loginPayImpl");
        silentLogin(reader.read(KEY_TOKEN), loginCallback);
    }

    @Override
    public void silentLogin(String token, LoginCallback loginCallback) {
        // The feature check comes first, so on an unsupported build the callback gets 2025020601
        // even when the token is also empty.
        if (GameCenterUtil.getIns().isSupportFeature(0)) {
            if (!TextUtils.isEmpty(token)) {
                // The callback is stored only when a request is actually sent. Both failure
                // branches answer the caller directly and leave any earlier pending callback in
                // place.
                mCurrentLoginCallback = loginCallback;
                SDKAPI.getIns().loginByToken(token, mSingleLogin);
            } else {
                loginCallback.onFail(2025022001, "token is empty");
            }
        } else {
            loginCallback.onFail(2025020601, "not support silent login");
        }
    }

    /**
     * Public so the layer can persist a token after a login. logout writes "" here, which makes
     * the next silentLogin fail its empty check.
     */
    public void saveToken(String token) {
        IsolationLocalKVReader reader = new IsolationLocalKVReader("loginPayImpl");
        reader.write(KEY_TOKEN, token).commit();
    }

    @Override
    public void loginByType(String loginType, LoginCallback loginCallback) {
        LogUtil.d(TAG, "loginByType, start, type:" + loginType);
        // The callback must be stored before the SDK call so that the shared mSingleLogin result
        // handler can reach it through this public field.
        mCurrentLoginCallback = loginCallback;
        SDKAPI.getIns()
                .loginByType(loginType, mSingleLogin);
        LogUtil.d(TAG, "loginByType, end.");
    }

    @Override
    public void loginByTypeWithExtra(String loginType, String extraJson, LoginCallback loginCallback) {
        LogUtil.d(TAG, "loginByTypeWithExtra, start, type:" + loginType);
        // Each branch parses extraJson with its own keys: "uid"/"password",
        // "emailNumber"/"emailCode", or "emailNumber"/"password". optString returns "" for a
        // missing key.
        if (loginType.equals("uidPwd")) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                String uid = jsonObject.optString("uid");
                String password = jsonObject.optString("password");
                // Assigned after a successful parse, so malformed JSON reports -1 to this call's
                // callback without replacing the pending one.
                mCurrentLoginCallback = loginCallback;
                SDKAPI.getIns()
                        .loginByPwd(uid, password, mSingleLogin);
            } catch (JSONException e) {
                e.printStackTrace();
                loginCallback.onFail(-1, "invalid JSON: " + e.getMessage());
            }
        } else if (loginType.equals("emailCode")) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                String emailName = jsonObject.optString("emailNumber", "");
                String emailCode = jsonObject.optString("emailCode");
                mCurrentLoginCallback = loginCallback;
                SDKAPI.getIns()
                        .loginByEmailVerifyCode(emailName, emailCode, mSingleLogin);
            } catch (JSONException e) {
                e.printStackTrace();
                loginCallback.onFail(-1, "invalid JSON: " + e.getMessage());
            }
        } else if (loginType.equals("emailPwd")) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                String emailName = jsonObject.optString("emailNumber", "");
                String password = jsonObject.optString("password");
                mCurrentLoginCallback = loginCallback;
                SDKAPI.getIns()
                        .loginByEmailPwd(emailName, password, mSingleLogin);
            } catch (JSONException e) {
                e.printStackTrace();
                loginCallback.onFail(-1, "invalid JSON: " + e.getMessage());
            }
        } else {
            // Any other type ignores extraJson and takes the plain loginByType path.
            loginByType(loginType, loginCallback);
        }
    }

    @Override
    public void login(LoginCallback loginCallback) {
        LogUtil.d(TAG, "login, start");
        // Unlike the other login paths, this one goes through GameCenterApi with default
        // LoginParam values. It still shares mSingleLogin and the stored callback.
        mCurrentLoginCallback = loginCallback;

        GameCenterApi.getInstance()
                .login(LoginParam.newBuilder().build(), mSingleLogin);
        LogUtil.d(TAG, "login, end");
    }

    @Override
    public void logout(LogoutCallback callback) {
        LogUtil.d(TAG, "logout, start");
        // Stored before the SDK logout so the logout result can reach this callback through the
        // public field.
        mLogoutCallback = callback;
        // The stored silent-login token is cleared after the SDK logout call, so a later
        // silentLogin() cannot reuse the previous account.
        SDKAPI.getIns()
                .logout();

        // 清除缓存的静默登录的token
        saveToken("");
    }

    @Override
    public void clearChannelLoginState(String channel) {
        LogUtil.d(TAG, "clearChannelLoginState, start");
        // Logs out only the named channel. It does not touch the stored token or mLogoutCallback.
        SDKAPI.getIns()
                .logout(channel);
    }

    @Override
    public List<String> getBindTypes() {
        // Returns a new empty list on each call, so callers may modify it.
        return new LinkedList<>();
    }

    //用于绑定校验时缓存的Token信息
    private final LinkedHashMap<String, SnsInfo> mCacheSnsInfo = new LinkedHashMap<>();

    /**
     * Step one of binding: fetch the channel's SnsInfo, cache it under a new token, then ask the
     * server whether that account is already bound. Results: 0 not bound, -4 already bound, -3 the
     * server returned a non-zero code, -2 the check failed or its reply could not be parsed, -1
     * SnsInfo could not be fetched (empty token).
     */
    @Override
    public void checkChannelAccount(final String channelType, final CheckChannelAccountCallback callback) {
        SDKAPI.getIns()
                .getSnsInfo(channelType, new SDKCallBack<SnsInfo>() {
                    @Override
                    public void call(int code, SnsInfo snsInfo, String errorMsg) {
                        if (code == 0 && snsInfo != null) {
                            // The token is the channel type plus a random UUID. For channelType
                            // "x" it looks like "x:<uuid>", and bindChannelAccount later uses it
                            // to find the cached SnsInfo.
                            final String channelToken = channelType + ":" + UUID.randomUUID().toString();

                            // 超过3个需要移除
                            if (mCacheSnsInfo.size() > 3) {
                                String oldestToken = mCacheSnsInfo.keySet().iterator().next();
                                mCacheSnsInfo.remove(oldestToken);
                            }
                            mCacheSnsInfo.put(channelToken, snsInfo);
                            SDKAPI.getIns()
                                    .checkSnsInfo(snsInfo, new SDKCallBack.Base1() {
                                        @Override
                                        public void callback(int code, String result) {
                                            // The reply is expected to look like
                                            // {"result":{"code":..,"info":..,"exist":..}}.
                                            if (code == 0 && !TextUtils.isEmpty(result)) {
                                                try {
                                                    JSONObject info = new JSONObject(result);
                                                    JSONObject resultJson = info.optJSONObject("result");
                                                    // A missing "code" defaults to -1 and is reported as
                                                    // -3. A missing "exist" reads as 0, which counts as
                                                    // not bound.
                                                    int codeInternal = resultJson.optInt("code", -1);
                                                    String errorMsg = resultJson.optString("info");
                                                    int exist = resultJson.optInt("exist");
                                                    // Code：0：请求成功
                                                    if (codeInternal == 0) {
                                                        // exist:是否已经绑定：0：未绑定，其他：已绑定
                                                        if (exist == 0) {
                                                            callback.onCheckResult(0, errorMsg, channelToken);
                                                        } else {
                                                            callback.onCheckResult(-4, errorMsg, channelToken);
                                                        }
                                                    } else {
                                                        callback.onCheckResult(-3, errorMsg, channelToken);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    callback.onCheckResult(-2, result, channelToken);
                                                }
                                            } else {
                                                // A non-zero transport code or an empty reply
                                                // reports -2 and passes the raw result as the
                                                // message.
                                                callback.onCheckResult(-2, result, channelToken);
                                            }
                                        }
                                    });
                        } else {
                            // No token is returned here because nothing was cached.
                            callback.onCheckResult(-1, errorMsg, "");
                        }
                    }
                });
    }

    @Override
    public void checkChannelAccountWithExtra(String channelType, String channelExtraInfo, CheckChannelAccountCallback checkChannelAccountCallback) {
        // "emailCode" checks whether the logged-in account already has an email bound. Every other
        // channel uses the SnsInfo check-and-cache flow.
        switch (channelType) {
            case "emailCode":
                // 这里发起请求的是主登录，账号是当前登录的账号
                // 当前UID
                String uid = SDKWrapper.getInstance().getUid();
                // The uid and token come from the current SDKWrapper session, so this check only
                // makes sense after a login.
                String token = SDKWrapper.getInstance().getToken();
                SDKAPI.getIns().checkUserIsBindEmail(uid, token, new SDKCallBack<JSONObject>() {
                    @Override
                    public void call(int code, JSONObject json, String errorMsg) {
                        Log.d(TAG, "checkChannelAccountWithExtra, code:" + code + ", json:" + json + ", errorMsg:" + errorMsg);
                        if (code == 0 && json != null) {
                            // The server code is compared as a string. When it is missing it
                            // defaults to "-3", which leads to a -3 result.
                            String resultCode = json.optString("code", "-3");
                            String isBind = json.optString("isBind", "unknown");
                            if (resultCode.equals("0")) {
                                // Only the exact string "true" counts as bound (-4). "false", any
                                // other value, or a missing key (read as "unknown") gives 0.
                                if (isBind.equals("true")) {
                                    // The email path caches nothing, so it always returns an empty
                                    // channel token.
                                    checkChannelAccountCallback.onCheckResult(-4, json.toString(), "");
                                } else {
                                    checkChannelAccountCallback.onCheckResult(0, json.toString(), "");
                                }
                            } else {
                                checkChannelAccountCallback.onCheckResult(-3, json.toString(), "");
                            }
                        } else {
                            // On failure the SDK's own code is passed through unchanged, not
                            // mapped to -1/-2.
                            checkChannelAccountCallback.onCheckResult(code, errorMsg, "");
                        }
                    }
                });
                break;
            default:
                checkChannelAccount(channelType, checkChannelAccountCallback);
                break;
        }
    }

    @Override
    public void bindChannelAccount(final String channelType, final String channelToken, final BindCallback bindCallback) {
        // A token from checkChannelAccount normally hits the cache. Entries are only removed by
        // the eviction in checkChannelAccount, so they stay after a bind.
        SnsInfo snsInfo = mCacheSnsInfo.get(channelToken);
        // A miss (an empty token, an evicted entry, or a token issued by another instance) fetches
        // SnsInfo again, so a bind can still proceed without a prior check. A failed fetch reports
        // -1.
        if (snsInfo == null) {
            SDKAPI.getIns()
                    .getSnsInfo(channelType, new SDKCallBack<SnsInfo>() {
                        @Override
                        public void call(int code, SnsInfo snsInfo, String errorMsg) {
                            if (code == 0 && snsInfo != null) {
                                realBindChannelAccount(snsInfo, bindCallback);
                            } else {
                                bindCallback.onBindResult(-1, errorMsg);
                            }
                        }
                    });
        } else {
            realBindChannelAccount(snsInfo, bindCallback);
        }
    }

    @Override
    public void bindChannelAccountWithExtra(String channelType, String channelToken, String channelExtraInfo, BindCallback bindCallback) {
        // For "emailCode" the email and code come from channelExtraInfo and channelToken is not
        // used. Other channels bind through the cached SnsInfo.
        switch (channelType) {
            case "emailCode":
                bindEmail(channelExtraInfo, bindCallback);
                break;
            default:
                // 默认使用实现
                bindChannelAccount(channelType, channelToken, bindCallback);
        }
    }

    private void bindEmail(String channelExtraInfo, BindCallback bindCallback) {
        Log.d(TAG, "bindEmail, channelExtraInfo:" + channelExtraInfo);
        try {
            // channelExtraInfo must be JSON with "emailNumber" and "emailCode". Either key
            // defaults to "" when missing.
            JSONObject jsonObject = new JSONObject(channelExtraInfo);
            String emailName = jsonObject.optString("emailNumber", "");
            String emailCode = jsonObject.optString("emailCode", "");
            // The email is bound to the account of the current session.
            String uid = SDKWrapper.getInstance().getUid();
            String token = SDKWrapper.getInstance().getToken();
            SDKAPI.getIns().bindByEmailVerifyCode(emailName, emailCode, uid, token, new SDKCallBack<JSONObject>() {
                @Override
                public void call(int code, JSONObject json, String errorMsg) {
                    if (code == 0) {
                        // On success the SDK's JSON is wrapped as {"result": ...} before it is
                        // returned as a string.
                        JSONObject jsonObjectResult = new JSONObject();
                        try {
                            jsonObjectResult.put("result", json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        bindCallback.onBindResult(0, jsonObjectResult.toString());
                    } else {
                        bindCallback.onBindResult(code, errorMsg);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed channelExtraInfo reports -1 without calling the SDK.
            bindCallback.onBindResult(-1, "invalid JSON: " + e.getMessage());
        }
    }

    private void realBindChannelAccount(SnsInfo snsInfo, final BindCallback bindCallback) {
        // Binds the channel account to the uid of the current session. Both branches forward the
        // SDK's code and message unchanged.
        SDKAPI.getIns().bindBySnsId(snsInfo, SDKWrapper.getInstance().getUid(), new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {
                Log.d(TAG, "");
                if (code == 0) {
                    bindCallback.onBindResult(0, msg);
                } else {
                    bindCallback.onBindResult(code, msg);
                }
            }
        });
    }

    @Override
    public void exitGame(String info, ExitGameCallback exitCallback) {
        // The info argument is not used; the exit dialog always uses default ExitParam values.
        GameCenterApi.getInstance()
                .exitGame(ExitParam.newBuilder().build(), new ExitCallbackImpl(exitCallback));
    }

    @Override
    public void getSkuDetailsList(BaseCallback baseCallback) {
        LogUtil.d(TAG, "getSkuDetailsList, start");
        JSONObject jsonObject = new JSONObject();
        try {
            // SKU details are requested through the generic thirdExtend channel using an action
            // string, not a dedicated SDK method.
            jsonObject.put("action", "ACTION_GET_SKU_DETAILS_LIST");
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new GetSKuDetailsImpl(baseCallback));
        } catch (Exception e) {
            // If building the request or calling thirdExtend throws, the error is only logged and
            // baseCallback is not invoked here.
            LogUtil.d(TAG, "getSkuDetailsList, e:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void charge(final PayParams payParams) {
        LogUtil.d(TAG, "charge, start");
        // Uses the same PayReq mapping as the payNew branch of pay(), but calls charge with a
        // ChargeImpl.
        final PayEventData.PayReq req = new PayEventData.PayReq();
        req.prodId = payParams.productId;
        req.gameId = payParams.gameId;
        req.prodName = payParams.productName;
        req.prodCount = payParams.productCount;
        req.prodPrice = payParams.productPrice;
        // Two different values travel together: gameOrderId goes in req.appInfo, while
        // serverAppInfo goes in extra under the key "appInfo".
        req.appInfo = payParams.gameOrderId;

        final HashMap<String, String> extra = new HashMap<>();
        extra.put("appInfo", payParams.serverAppInfo);
        req.extra = extra;

        SDKAPI.getIns()
                .charge(req, new ChargeImpl(payParams));
    }

    @Override
    public void pay(PayParams payParams) {
        LogUtil.d(TAG, "pay, start, params:" + payParams.toString());
        final PayImpl payImpl = new PayImpl(payParams);
        // A non-empty chargeService chooses the payment type explicitly through payNew. Otherwise
        // the legacy pay call is used with flat arguments.
        if (!TextUtils.isEmpty(payParams.chargeService)) {
            PayEventData.PayData data = new PayEventData.PayData();
            PayType type = new PayType();
            PayEventData.PayReq req = new PayEventData.PayReq();
            req.prodId = payParams.productId;
            req.gameId = payParams.gameId;
            req.prodName = payParams.productName;
            req.prodCount = payParams.productCount;
            req.prodPrice = payParams.productPrice;
            req.appInfo = payParams.gameOrderId;

            final HashMap<String, String> extra = new HashMap<>();
            extra.put("appInfo", payParams.serverAppInfo);
            req.extra = extra;

            data.payReq = req;
            // chargeService is passed as the pay type for payNew.
            type.paytype = payParams.chargeService;
            SDKAPI.getIns()
                    .payNew(data, type, payImpl);
        } else {
            final HashMap<String, String> extra = new HashMap<>();
            extra.put("appInfo", payParams.serverAppInfo);

            // Legacy pay takes an int game id. "12" becomes 12, while a null or non-numeric id
            // such as "g12" quietly falls back to -1.
            int gameId = -1;
            try {
                gameId = Integer.parseInt(payParams.gameId);
            } catch (Exception e) {

            }
            SDKAPI.getIns()
                    .pay(payParams.productId, payParams.productName, payParams.productCount,
                            gameId, payImpl, payParams.gameOrderId, extra);
        }

    }

    @Override
    public void appsFlyerEventReport(String eventName, String params) {
        // Flattens a one-level JSON object into a string map. Malformed JSON is only logged and
        // nothing is reported.
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> eventValues = new HashMap<>(jsonObject.length());
            while (keys.hasNext()) {
                String key = keys.next();
                // getString coerces non-string values, so {"level":3} becomes "level" -> "3". A
                // nested object becomes its JSON text.
                String value = jsonObject.getString(key);
                eventValues.put(key, value);
            }
            LogUtil.d(TAG, "appsFlyerEventReport, start, eventName:" + eventName + ", jsonParams:" + params);
            SDKAPI.getIns()
                    .appsFlyerEventReport(eventName, eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAppsFlyerDeviceId(final BaseCallback baseCallback) {
        // GetAfDidCallback adapts the SDK's device-id result to the layer's BaseCallback.
        SDKAPI.getIns().getAppsFlyerDeviceId(new GetAfDidCallback(baseCallback));
    }

    @Override
    public void setAppsFlyerCommonParam(String jsonParams) {
        // Same flattening as appsFlyerEventReport. The resulting map replaces nothing here; it is
        // simply handed to the SDK as the common parameters.
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> eventValues = new HashMap<>(jsonObject.length());
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                eventValues.put(key, value);
            }
            LogUtil.d(TAG, "setAppsFlyerCommonParam, start, jsonParam:" + jsonParams);
            SDKAPI.getIns()
                    .setAppsFlyerCommonParam(eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void firebaseEventReport(String eventName, String params) {
        // Same flattening as appsFlyerEventReport, but the map is sent as a Firebase event.
        try {
            JSONObject jsonObject = new JSONObject(params);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> eventValues = new HashMap<>(jsonObject.length());
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                eventValues.put(key, value);
            }
            LogUtil.d(TAG, "firebaseEventReport, start, eventName:" + eventName + ", jsonParams:" + params);
            SDKAPI.getIns()
                    .firebaseEventReport(eventName, eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFirebaseUserProperty(String jsonParams) {
        // Each key/value pair of the flat JSON object becomes a Firebase user property value.
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> eventValues = new HashMap<>(jsonObject.length());
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                eventValues.put(key, value);
            }
            LogUtil.d(TAG, "setFirebaseUserProperty, start, jsonParam:" + jsonParams);
            SDKAPI.getIns()
                    .setFirebaseUserProperty(eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFirebaseCommonParam(String jsonParams) {
        // Same flattening as the other analytics setters, but the map is sent as Firebase common
        // parameters.
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> eventValues = new HashMap<>(jsonObject.length());
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                eventValues.put(key, value);
            }
            LogUtil.d(TAG, "setFirebaseCommonParam, start, jsonParam:" + jsonParams);
            SDKAPI.getIns()
                    .setFirebaseCommonParam(eventValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so that ShareWeixinCallback, which receives this instance, can reach the caller's
     * callback. Each share call overwrites it.
     */
    public ShareCallback mCurrentShareCallback;

    @Override
    public void share(ShareParams shareParams) {
        LogUtil.d(TAG, "share, shareParams:" + shareParams);
        // A new ShareWeixinCallback is registered on every share, so the share result always goes
        // to the callback of the latest share call.
        SDKCallBacks.getIns()
                .setWeixin(new ShareWeixinCallback(this));
        mCurrentShareCallback = shareParams.shareCallback;

        // 微信分享
        if (shareParams.channel.equals("wx")) {
            // Only the "wx" channel is handled. Any other channel, or a resource type other than
            // "link", "image" or "miniData", does nothing beyond replacing the stored callback.
            String type = (String) shareParams.resource.get("type");
            if ("link".equals(type)) {
                shareWxLink(shareParams);
            } else if ("image".equals(type)) {
                shareWxImage(shareParams);
            } else if ("miniData".equals(type)) {
                shareMiniData(shareParams);
            }
        }
    }

    private void shareMiniData(ShareParams shareParams) {
        // Builds mini-program share data from string values in the resource map and publishes it
        // on EventBus under "WEIXIN_SHARE_MINI".
        WeixinShareData.MiniData info = new WeixinShareData.MiniData();

        info.appId = (String) shareParams.resource.get("appId");
        info.miniPath = (String) shareParams.resource.get("miniPath");
        try {
            // A missing or non-numeric miniProgramType falls back to 0. For example "2" gives 2
            // and "abc" gives 0.
            info.miniProgramType = Integer.parseInt((String) shareParams.resource.get("miniProgramType"));
        } catch (Exception e) {
            info.miniProgramType = 0;
        }
        info.title = (String) shareParams.resource.get("title");
        info.des = (String) shareParams.resource.get("des");
        info.picResPath = (String) shareParams.resource.get("picResPath");

        EventBus.publish("WEIXIN_SHARE_MINI", info);
    }

    private void shareWxImage(ShareParams shareParams) {
        // Image shares read title, des and path as strings from the resource map.
        WeixinShareData.PicData info = new WeixinShareData.PicData();
        info.title = (String) shareParams.resource.get("title");
        info.des = (String) shareParams.resource.get("des");
        info.path = (String) shareParams.resource.get("path");

        // The cast is unchecked: "extra" must be a Map with String values for the lookup below to
        // work.
        Map<String, String> extra = (Map<String, String>) shareParams.resource.get("extra");

        if (extra != null) {
            try {
                // The share target comes from extra "target". "1" gives 1, while a missing extra
                // map, a missing key or a non-numeric value gives 0.
                info.type = Integer.parseInt(extra.get("target"));
            } catch (Exception e) {
                info.type = 0;
            }
        } else {
            info.type = 0;
        }
        EventBus.publish("WEIXIN_SHARE_PICTURE", info);
    }

    private void shareWxLink(ShareParams shareParams) {
        WeixinShareData.UrlData info = new WeixinShareData.UrlData();

        info.url = (String) shareParams.resource.get("url");
        info.des = (String) shareParams.resource.get("des");

        try {
            // A missing or non-numeric picRes leaves the field at its initial value; picResPath is
            // read separately below.
            info.picRes = Integer.parseInt((String) shareParams.resource.get("picRes"));
        } catch (Exception e) {

        }

        info.picResPath = (String) shareParams.resource.get("picResPath");

        Map<String, String> extra = (Map<String, String>) shareParams.resource.get("extra");

        if (extra != null) {
            try {
                // Uses the same "target" parsing as image shares, defaulting to 0.
                info.type = Integer.parseInt(extra.get("target"));
            } catch (Exception e) {
                info.type = 0;
            }
        } else {
            info.type = 0;
        }
        EventBus.publish("WEIXIN_SHARE_URL", info);
    }

    /**
     * Set by logout. It is public so that objects given this instance can deliver the logout
     * result to it.
     */
    public LogoutCallback mLogoutCallback;

    @Override
    public void iswInstalled(BaseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks through the generic thirdExtend channel whether the WeChat app is installed;
            // IswInstalledCallbackImpl forwards the answer.
            jsonObject.put("action", "isWxInstalled");
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new IswInstalledCallbackImpl(callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by every login entry point before its request, and reachable by mSingleLogin. A second
     * login started before the first finishes replaces this callback.
     */
    public LoginCallback mCurrentLoginCallback;

    @Override
    public void fetchAiHelpUnreadMsgCount() {
        // Only starts the fetch; the count is not returned here.
        AiHelpApi.getInstance()
                .fetchUnreadMessageCount();
    }

    @Override
    public void showAiHelp(ShowAiHelpParams params) {
        // Only the entrance id and welcome message from the params are used.
        AiHelpApi.getInstance()
                .show(HelpShowParam.newBuilder()
                        .withEntranceId(params.entranceId)
                        .withWelcomeMsg(params.welcomeMsg)
                        .build()
                );
    }

    @Override
    public void registerAiHelpAsyncEventListener(String eventType, final RegisterAiHelpAsyncEventListener listener) {
        AiHelpApi.getInstance()
                .registerAsyncEventListener(HelpEventType.valueOf(eventType), new HelpAsyncEventListener() {
                    @Override
                    public void onAsyncEventReceived(String eventData, HelpAcknowledgment helpAcknowledgment) {
                        // The acknowledgment object is handed on as it is, so the layer listener
                        // is the one that replies to AiHelp.
                        listener.onEvent(eventData, helpAcknowledgment);
                    }
                });
    }

    @Override
    public void setLoginUserInfo(AiHelpLoginParams userInfo) {
        // Copies each user field one-to-one into the AiHelp user configuration.
        AiHelpApi.getInstance()
                .setLoginUserInfo(new HelpUserConfig.Builder()
                        .withUserId(userInfo.userId)
                        .withUserName(userInfo.userName)
                        .withCustomData(userInfo.customData)
                        .withUserTags(userInfo.tag)
                        .withServerId(userInfo.serverId)
                        .withIsEnterpriseAuth(userInfo.isEnterpriseAuth)
                        .build()
                );
    }

    @Override
    public void logoutAIHelp() {
        AiHelpApi.getInstance()
                .logout();
    }

    @Override
    public void updateServerUrl(String serverUrl) {
        // Replaces the SDK's server with a single URL. The list variant below passes a fixed-size
        // list view of the given array.
        SDKAPI.getIns()
                .updateServer(serverUrl);
    }

    @Override
    public void updateServerUrlList(String[] serverUrlList) {
        SDKAPI.getIns()
                .updateServer(Arrays.asList(serverUrlList));
    }

    @Override
    public void setFirebaseCrashCustomKey(String key, String value) {
        // The four Firebase Crash helpers send fire-and-forget thirdExtend actions; their empty
        // callbacks mean the caller never learns the outcome.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "setFirebaseCrashCustomKey");
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportFirebaseCrashException(String name, String message, String stackTrace) {
        JSONObject jsonObject = new JSONObject();
        // Name, message and stack trace are sent as plain strings inside the action JSON.
        try {
            jsonObject.put("action", "reportFirebaseCrashException");
            jsonObject.put("name", name);
            jsonObject.put("message", message);
            jsonObject.put("stackTrace", stackTrace);
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportFirebaseCrashLog(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The log message travels under the key "message" with the action
            // "reportFirebaseCrashLog".
            jsonObject.put("action", "reportFirebaseCrashLog");
            jsonObject.put("message", msg);
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFirebaseCrashUserIdentifier(String identifier) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The crash user identifier travels under the key "identifier".
            jsonObject.put("action", "setFirebaseCrashUserIdentifier");
            jsonObject.put("identifier", identifier);
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public holder for the auto-logout listener. Setting it only stores the listener; nothing
     * here calls it.
     */
    public LogoutCallback mInitAutoLogoutCallback;

    @Override
    public void setAutoLogoutResultListener(LogoutCallback listener) {
        mInitAutoLogoutCallback = listener;
    }

    @Override
    public void showCollectThirdInfo() {
        // Both collected-info screens are opened directly by SDKAPI without parameters.
        SDKAPI.getIns().showCollectedThirdInfo();
    }

    @Override
    public void showCollectUserInfo() {
        SDKAPI.getIns().showCollectedUserInfo();
    }

    @Override
    public void sendCode(String info, final SendCodeCallback sendCodeCallback) {
        SDKLog.d("sendCode, sendInfo:" + info);
        try {
            // info must be JSON carrying "loginType" and "verifyCodeType". Only "emailCode" sends
            // anything; any other login type returns without calling the callback.
            JSONObject jsonObject = new JSONObject(info);
            String loginType = jsonObject.optString("loginType", "");
            String verifyCodeType = jsonObject.optString("verifyCodeType", "");

            switch (loginType) {
                case "emailCode":
                    String emailNumber = jsonObject.optString("emailNumber");
                    sendEmailCode(emailNumber, verifyCodeType, sendCodeCallback);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendCodeCallback.onFail(-1, "invalid JSON: " + e.getMessage());
        }
    }

    private void sendEmailCode(String emailNumber, String verifyCodeType, final SendCodeCallback sendCodeCallback) {
        // 将外部传入的验证码类型转换为SDK的类型值
        int codeType;
        // Maps the layer's code type to the SDK's value by adding one: "0"->1, "1"->2, "2"->3,
        // "3"->4. Any other string, such as "7" or "", is passed on as -1.
        switch (verifyCodeType) {
            case "0":
                codeType = 1;
                break;
            case "1":
                codeType = 2;
                break;
            case "2":
                codeType = 3;
                break;
            case "3":
                codeType = 4;
                break;
            default:
                codeType = -1;
        }
        SDKAPI.getIns().requestEmailVerifyCode(emailNumber, codeType, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int code, JSONObject jsonObject, String errorMsg) {
                // 请求默认为 code 0 为成功
                if (code == 0) {
                    // On success the SDK's JSON reply is returned as text along with code 0.
                    sendCodeCallback.onSucc(code, jsonObject.toString());
                } else {
                    sendCodeCallback.onFail(code, errorMsg);
                }
            }
        });
    }

    @Override
    public void updatePassword(String info, final UpdateEmailPwdCallback updateEmailPwdCallback) {
        Log.d(TAG, "updatePassword, start");
        try {
            // Only "emailPwd" is handled. Other login types return without calling the callback,
            // while malformed JSON reports -1.
            JSONObject jsonObject = new JSONObject(info);
            String loginType = jsonObject.optString("loginType", "");
            switch (loginType) {
                case "emailPwd":
                    updateEmailPwd(updateEmailPwdCallback, jsonObject);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            updateEmailPwdCallback.onFail(-1, "invalid JSON: " + e.getMessage());
        }

    }

    /**
     * Resets the password using "emailNumber", "resetCode" and the new "password" from the request
     * JSON. Static because it uses no instance state.
     */
    private static void updateEmailPwd(final UpdateEmailPwdCallback updateEmailPwdCallback, JSONObject jsonObject) {
        String emailNumber = jsonObject.optString("emailNumber", "");
        String resetCode = jsonObject.optString("resetCode");
        String password = jsonObject.optString("password");
        SDKAPI.getIns().changePwdByEmailCode(emailNumber, resetCode, password, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int code, JSONObject json, String errorMsg) {
                if (code == 0) {
                    // A success reports 0 with the SDK's JSON as text; any other code passes the
                    // SDK's code and message through.
                    updateEmailPwdCallback.onSucc(0, json.toString());
                } else {
                    updateEmailPwdCallback.onFail(code, errorMsg);
                }
            }
        });
    }

    @Override
    public void setServerLang(String lang) throws Exception {
        // Upper-casing with Locale.ROOT keeps the enum lookup independent of the device locale, so
        // "abc" always becomes "ABC". Names with no matching ServerLangEnum constant throw
        // IllegalArgumentException to the caller.
        ServerLangEnum langEnum = ServerLangEnum.valueOf(lang.toUpperCase(Locale.ROOT));
        LogUtil.d(TAG, "setServerLang, input:" + lang + ", enum:" + langEnum);
        SDKAPI.getIns().setServerLanguage(langEnum);
    }

    @Override
    public void unBindChannelAccount(String info, final BaseCallback baseCallback) {
        LogUtil.d(TAG, "unBindChannelAccount, start");
        try {
            // Only "emailCode" unbinding is supported. Other login types return silently, while
            // malformed JSON reports -1.
            JSONObject jsonObject = new JSONObject(info);
            String loginType = jsonObject.optString("loginType");
            switch (loginType) {
                case "emailCode":
                    unBindByEmailCode(jsonObject, baseCallback);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onFail(-1, "invalid JSON: " + e.getMessage());
        }
    }

    private void unBindByEmailCode(JSONObject jsonObject, BaseCallback baseCallback) {
        String emailName = jsonObject.optString("emailNumber");
        String emailCode = jsonObject.optString("emailCode");
        String uid = jsonObject.optString("userId");
        String token = jsonObject.optString("token");
        // The uid falls back to the current session when it is empty, "0" or "null". optString
        // turns a JSON null into the text "null", so {"userId":null} also falls back.
        if (TextUtils.isEmpty(uid) || uid.equals("0") || uid.equalsIgnoreCase("null")) {
            uid = SDKWrapper.getInstance().getUid();
        }
        // Unlike uid, a token of "0" is kept; only an empty value or "null" falls back to the
        // session token.
        if (TextUtils.isEmpty(token) || token.equalsIgnoreCase("null")) {
            token = SDKWrapper.getInstance().getToken();
        }
        // The unbind result passes the SDK's code through. Success returns its JSON as text with
        // code 0.
        SDKAPI.getIns().unbindByEmailVerifyCode(emailName, emailCode, uid, token, new SDKCallBack<JSONObject>() {
            @Override
            public void call(int code, JSONObject json, String errorMsg) {
                if (code == 0) {
                    baseCallback.onSucc(0, json.toString());
                } else {
                    baseCallback.onFail(code, errorMsg);
                }
            }
        });
    }

    @Override
    public void getGoogleCountryCode(GetCountryCodeCallback getCountryCodeCallback) {
        LogUtil.d(TAG, "getGoogleCountryCode, getCountryCodeCallback:" + getCountryCodeCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            // The store country is requested through thirdExtend. A code-0 reply's message is the
            // value given to onSucc.
            jsonObject.put("action", "ACTION_GET_APP_STORE_COUNTRY");
            SDKAPI.getIns().thirdExtend(jsonObject.toString(), new SDKCallBack.Extend() {
                @Override
                public void callback(int code, String msg) {
                    LogUtil.d(TAG, "getGoogleCountryCode, callback:" + code + ", msg:" + msg);
                    if (code == 0) {
                        getCountryCodeCallback.onSucc(0, msg);
                    } else {
                        getCountryCodeCallback.onFail(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            // If the request cannot be built or sent, the error is only logged and the callback is
            // not called.
            SDKLog.e(e.getMessage());
        }
    }

    /**
     * A single result handler is shared by every login path. It is created during field
     * initialisation with a reference to this instance, which it can use to reach the public
     * callback fields.
     */
    private final SingleLogin mSingleLogin = new SingleLogin(this);
}
