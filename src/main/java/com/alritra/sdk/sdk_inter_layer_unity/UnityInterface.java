/*
 * Bridges Unity's text-only calls to the platform layer's typed API and carries the answers back.
 * Each call from Unity either forwards its text unchanged or first decodes JSON with parse,
 * optString and optBoolean into a params object. It then hands loginPay a Reply named after the
 * call, and the Reply turns whatever code and text come back into one send. Two values are shared
 * across calls: the target game object name, and the latest Activity, which onActivityCreate and
 * onActivityResume refresh and init passes on. Lifecycle hooks go either straight to SDKAPI or out
 * as named EventBus events, and onApplicationCreate wires push messages to Unity.
 */
package com.alritra.sdk.sdk_inter_layer_unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.model.HelpAcknowledgment;
import com.alritra.pushbase.R;
import com.alritra.pushbase.callback.IPushMessageCallback;
import com.alritra.pushbase.manager.SDKManager;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;
import com.alritra.sdk.sdk_inter_layer.LogUtil;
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
import com.alritra.sdk.sdk_inter_login_impl.LoginPayImpl;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The platform layer's face to Unity. Unity calls the public static methods with text arguments (JSON where a
 * call takes a set of values); each goes on to the LoginPayInterface, and each result comes back to Unity as
 * UnitySendMessage(object, "OnAlriTraSDKCallback", json), json being {"funName":<method>,"code":0,"result":<text>}
 * or, for any other code, {"funName":<method>,"code":<code>,"error":<text>}; a channel check adds
 * "channelToken". The object is "AlriTraSDK" until Unity names another with setUnityGameObjectName. It also
 * passes the application's and the activity's lifecycle on to the login/pay SDK, and reads the app's custom keys.
 */
public class UnityInterface {
    private static final String TAG = "UnityInterface";
    /**
     * The method that Unity's script has to define on the target object; every reply is delivered
     * there.
     */
    private static final String UNITY_METHOD = "OnAlriTraSDKCallback";
    /**
     * volatile, so a rename made on one thread is seen by sends made on any other; replies sent
     * before a rename went to the old object.
     */
    private static volatile String gameObjectName = "AlriTraSDK";
    /**
     * The Activity last passed to onActivityCreate or onActivityResume; it is null until one of
     * those runs, and init passes whatever it holds at that moment.
     */
    private static volatile Activity activity;
    /**
     * A single implementation created when the class loads, so every call shares its login, logout
     * and share state.
     */
    private static final LoginPayInterface loginPay = new LoginPayImpl();

    public static void setUnityGameObjectName(String gameObject) {
        gameObjectName = gameObject;
    }

    // ---- application and activity lifecycle

    public static void onAttachBaseContext(Application application, Context base) {
        // Only logs; nothing is initialised here.
        LogUtil.d(TAG, "onAttachBaseContext");
    }

    /** The login/pay SDK starts with the application, then the push manager, whose messages go on to Unity. */
    public static void onApplicationCreate(Application application) {
        SDKAPI.getIns().onApplicationCreate(application);
        SDKManager.getInstance().onApplicationCreate(application);
        // Configures Firebase push with the project, client and game ids that the app declares as
        // string resources.
        SDKManager.getInstance().init(application, new PushParams.Builder()
                .withPush(PushEnum.FIREBASE)
                .withProjectId(application.getString(R.string.growsdk_anroid_push_projectId))
                .withClientId(application.getString(R.string.growsdk_anroid_push_clientId))
                .withGameId(application.getString(R.string.growsdk_anroid_push_gameId))
                .build());
        // Push events are always reported as successes (code 0), each under its own funName.
        SDKManager.getInstance().setMessageHanlder(new IPushMessageCallback() {
            @Override
            public void onMessageReceive(PushEnum pushEnum, String message) {
                send("onPushMessageReceive", 0, message, null);
            }

            @Override
            public void onMessageClick(PushEnum pushEnum, String message) {
                send("onPushMessageClick", 0, message, null);
            }

            @Override
            public void onMessageComplete(PushEnum pushEnum) {
                // This event carries no message, so the push type's enum name is sent as the
                // result text.
                send("onPushMessageComplete", 0, pushEnum.name(), null);
            }
        });
    }

    /** The value of a key of the app config (assets alritra_config.cfg), or defaultValue when it has none. */
    public static String getCustomKeyValue(String key, String defaultValue) {
        String value = SDKWrapper.getInstance().getStringData(key);
        // An empty value counts as missing, so a key set to "" still gives defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static void onActivityCreate(Activity act) {
        // Unless this method or onActivityResume has run, init passes null as the activity.
        activity = act;
        SDKAPI.getIns().onActivityCreate(act);
    }

    public static void onActivityStart(Activity act) {
        // Lifecycle steps after create reach the SDK only as EventBus events under these string
        // keys, so changing a key would stop its delivery without any error.
        EventBus.publish("ACTIVITY_START", act);
    }

    public static void onActivityResume(Activity act) {
        // Stored again on every resume so the field follows the activity in front, for example
        // after a second activity has come and gone.
        activity = act;
        EventBus.publish("ACTIVITY_RESUME", act);
    }

    public static void onActivityPause(Activity act) {
        EventBus.publish("ACTIVITY_PAUSE", act);
    }

    public static void onActivityStop(Activity act) {
        EventBus.publish("ACTIVITY_STOP", act);
    }

    public static void onActivityRestart(Activity act) {
        EventBus.publish("ACTIVITY_RESTART", act);
    }

    public static void onNewIntent(Activity act, Intent intent) {
        // Publishes only the Intent; the activity argument is not passed on.
        EventBus.publish("ACTIVITY_NEW_INTENT", intent);
    }

    public static void onResult(Activity act, int requestCode, int resultCode, Intent data) {
        // All four values are packed into one event object because publish takes a single payload.
        EventBus.publish("ACTIVITY_RESULT", new GameEventData.ActivityResult(act, requestCode, resultCode, data));
    }

    // ---- calls from Unity

    /**
     * {"serverURL":..., "serverURLs":[...], "aihelp":{"isInChinaMainland":..., "isInIndia":...}}, each optional.
     * Answers with the app id the SDK was initialised with.
     */
    public static void init(String initParams) {
        // parse has already sent a -1 reply under "init" for bad JSON, so there is nothing more to
        // do.
        JSONObject json = parse("init", initParams);
        if (json == null) {
            return;
        }
        InitParams params = new InitParams();
        // optString gives "" for a missing key, and InitParams treats an empty serverURL as a
        // fallback to the app config's server URL.
        params.serverURL = json.optString("serverURL");
        // A missing array becomes a zero-length array, never null.
        params.serverURLs = strings(json.optJSONArray("serverURLs"));
        JSONObject aihelp = json.optJSONObject("aihelp");
        // Without an aihelp object the field stays null and the default region is kept; with one,
        // any missing flag reads as false.
        if (aihelp != null) {
            params.aihelp = new InitParams.AiHelp();
            params.aihelp.isInChinaMainland = aihelp.optBoolean("isInChinaMainland");
            params.aihelp.isInIndia = aihelp.optBoolean("isInIndia");
        }
        loginPay.init(params, activity);
        String appId = SDKWrapper.getInstance().getAppId();
        // Success is judged after init returns, by whether the SDK now has an app id: an empty id
        // sends code -1 with the error "init failed", otherwise code 0 is sent with the id as the
        // result.
        send("init", TextUtils.isEmpty(appId) ? -1 : 0, TextUtils.isEmpty(appId) ? "init failed" : appId, null);
    }

    public static void getDeviceInfo() {
        // A new Reply is built for each request, so its funName labels the answer, which arrives
        // later in the Unity callback rather than as a return value.
        loginPay.getDeviceInfo(new Reply("getDeviceInfo"));
    }

    public static void setLocalDeliverListener() {
        // The Reply stays in place as the listener, so every later local delivery is sent under
        // "setLocalDeliverListener".
        loginPay.setLocalDeliverListener(new Reply("setLocalDeliverListener"));
    }

    /** Logs in with the token that the last login saved. */
    public static void silentLogin() {
        loginPay.silentLogin(new Reply("silentLogin"));
    }

    public static void silentLogin(String token) {
        // Uses the same funName as the version without a token, so Unity cannot tell the two apart
        // by their replies.
        loginPay.silentLogin(token, new Reply("silentLogin"));
    }

    public static void login() {
        loginPay.login(new Reply("login"));
    }

    public static void loginByType(String loginType) {
        loginPay.loginByType(loginType, new Reply("loginByType"));
    }

    /** uidPwd {"uid","password"}, emailCode {"emailNumber","emailCode"}, emailPwd {"emailNumber","password"}. */
    public static void loginByTypeWithExtra(String loginType, String extraJson) {
        loginPay.loginByTypeWithExtra(loginType, extraJson, new Reply("loginByTypeWithExtra"));
    }

    public static void logout() {
        loginPay.logout(new Reply("logout"));
    }

    /** Logouts that the SDK makes by itself come back as "setAutoLogoutResultListener". */
    public static void setAutoLogoutResultListener() {
        loginPay.setAutoLogoutResultListener(new Reply("setAutoLogoutResultListener"));
    }

    public static void clearChannelLoginState(String channel) {
        loginPay.clearChannelLoginState(channel);
    }

    /** Answers with a JSON array. */
    public static void getBindTypes() {
        // The list is read at once and always sent with code 0; for example, types a and b give
        // the result text ["a","b"].
        send("getBindTypes", 0, new JSONArray(loginPay.getBindTypes()).toString(), null);
    }

    public static void checkChannelAccount(String channelType) {
        // The Reply's onCheckResult adds channelToken to the reply, so Unity can pass it straight
        // to bindChannelAccount.
        loginPay.checkChannelAccount(channelType, new Reply("checkChannelAccount"));
    }

    public static void checkChannelAccountWithExtra(String channelType, String channelExtraInfo) {
        loginPay.checkChannelAccountWithExtra(channelType, channelExtraInfo, new Reply("checkChannelAccountWithExtra"));
    }

    public static void bindChannelAccount(String channelType, String channelToken) {
        // Answered through onBindResult, which passes the code on unchanged, so a non-zero code
        // puts msg under "error".
        loginPay.bindChannelAccount(channelType, channelToken, new Reply("bindChannelAccount"));
    }

    public static void bindChannelAccountWithExtra(String channelType, String channelToken, String channelExtraInfo) {
        loginPay.bindChannelAccountWithExtra(channelType, channelToken, channelExtraInfo, new Reply("bindChannelAccountWithExtra"));
    }

    public static void unBindChannelAccount(String info) {
        loginPay.unBindChannelAccount(info, new Reply("unBindChannelAccount"));
    }

    /** {"loginType":"emailCode","emailNumber":...,"verifyCodeType":"0" to "3"}. */
    public static void sendCode(String info) {
        loginPay.sendCode(info, new Reply("sendCode"));
    }

    /** {"loginType":"emailPwd","emailNumber":...,"resetCode":...,"password":...}. */
    public static void updatePassword(String info) {
        loginPay.updatePassword(info, new Reply("updatePassword"));
    }

    public static void exitGame(String info) {
        loginPay.exitGame(info, new Reply("exitGame"));
    }

    public static void getSkuDetailsList() {
        loginPay.getSkuDetailsList(new Reply("getSkuDetailsList"));
    }

    /**
     * {"productId","gameId","productName","productCount","productPrice","gameOrderId","serverAppInfo",
     * "chargeService"}; answers with the order.
     */
    public static void charge(String payParams) {
        // For bad JSON, payParams has already sent a -1 reply and returned null, so nothing is
        // charged.
        PayParams params = payParams("charge", payParams);
        if (params != null) {
            loginPay.charge(params);
        }
    }

    public static void pay(String payParams) {
        // Decoded the same way as charge; only the reply name differs.
        PayParams params = payParams("pay", payParams);
        if (params != null) {
            loginPay.pay(params);
        }
    }

    public static void appsFlyerEventReport(String eventName, String params) {
        // No reply is sent to Unity for this call, nor for the other report and setter calls that
        // pass no Reply.
        loginPay.appsFlyerEventReport(eventName, params);
    }

    public static void getAppsFlyerDeviceId() {
        loginPay.getAppsFlyerDeviceId(new Reply("getAppsFlyerDeviceId"));
    }

    public static void setAppsFlyerCommonParam(String jsonParams) {
        loginPay.setAppsFlyerCommonParam(jsonParams);
    }

    public static void firebaseEventReport(String eventName, String params) {
        loginPay.firebaseEventReport(eventName, params);
    }

    public static void setFirebaseUserProperty(String jsonParams) {
        loginPay.setFirebaseUserProperty(jsonParams);
    }

    public static void setFirebaseCommonParam(String jsonParams) {
        loginPay.setFirebaseCommonParam(jsonParams);
    }

    public static void setFirebaseCrashCustomKey(String key, String value) {
        loginPay.setFirebaseCrashCustomKey(key, value);
    }

    public static void reportFirebaseCrashException(String name, String message, String stackTrace) {
        loginPay.reportFirebaseCrashException(name, message, stackTrace);
    }

    public static void reportFirebaseCrashLog(String msg) {
        loginPay.reportFirebaseCrashLog(msg);
    }

    public static void setFirebaseCrashUserIdentifier(String identifier) {
        loginPay.setFirebaseCrashUserIdentifier(identifier);
    }

    /** {"channel":"wx","resource":{"type":"link"|"image"|"miniData", ..., "extra":{"target":...}}}. */
    public static void share(String shareParams) {
        JSONObject json = parse("share", shareParams);
        if (json == null) {
            return;
        }
        ShareParams params = new ShareParams();
        params.channel = json.optString("channel");
        // Always a non-null map, which stays empty when resource is missing.
        params.resource = new HashMap<>();
        JSONObject resource = json.optJSONObject("resource");
        if (resource != null) {
            for (Iterator<String> keys = resource.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject map = resource.optJSONObject(key);
                // Nested objects become string maps through texts, and everything else becomes its
                // text form; for example {"type":"link","extra":{"target":"1"}} gives type →
                // "link" and extra → {target="1"}.
                params.resource.put(key, map == null ? resource.optString(key) : texts(map));
            }
        }
        // The callback travels inside the params because share takes no separate callback
        // argument.
        params.shareCallback = new Reply("share");
        loginPay.share(params);
    }

    public static void iswInstalled() {
        loginPay.iswInstalled(new Reply("iswInstalled"));
    }

    public static void fetchAiHelpUnreadMsgCount() {
        loginPay.fetchAiHelpUnreadMsgCount();
    }

    public static void showAiHelp(String entranceId, String welcomeMsg) {
        // Unlike most calls, these two values arrive as plain arguments rather than JSON, and no
        // reply is sent.
        ShowAiHelpParams params = new ShowAiHelpParams();
        params.entranceId = entranceId;
        params.welcomeMsg = welcomeMsg;
        loginPay.showAiHelp(params);
    }

    /** The events of that type come back as "registerAiHelpAsyncEventListener", the event's data as result. */
    public static void registerAiHelpAsyncEventListener(String eventType) {
        // One Reply acts as the listener for every later event of this type, and each event is
        // sent under the same funName.
        loginPay.registerAiHelpAsyncEventListener(eventType, new Reply("registerAiHelpAsyncEventListener"));
    }

    /** {"userId","userName","customData","tag","serverId","isEnterpriseAuth"}. */
    public static void setLoginUserInfo(String userInfo) {
        JSONObject json = parse("setLoginUserInfo", userInfo);
        if (json == null) {
            return;
        }
        AiHelpLoginParams params = new AiHelpLoginParams();
        // Missing keys become "", and a missing isEnterpriseAuth becomes false.
        params.userId = json.optString("userId");
        params.userName = json.optString("userName");
        params.customData = json.optString("customData");
        params.tag = json.optString("tag");
        params.serverId = json.optString("serverId");
        params.isEnterpriseAuth = json.optBoolean("isEnterpriseAuth");
        loginPay.setLoginUserInfo(params);
    }

    public static void logoutAIHelp() {
        loginPay.logoutAIHelp();
    }

    public static void updateServerUrl(String serverUrl) {
        loginPay.updateServerUrl(serverUrl);
    }

    /** A JSON array of URLs. */
    public static void updateServerUrlList(String serverUrlList) {
        try {
            // Unlike the calls that take an object, empty text is not replaced by a default here,
            // so it fails to parse and gives the -1 reply; success sends nothing to Unity.
            loginPay.updateServerUrlList(strings(new JSONArray(serverUrlList)));
        } catch (JSONException e) {
            send("updateServerUrlList", -1, "invalid JSON: " + e.getMessage(), null);
        }
    }

    public static void setServerLang(String lang) {
        try {
            // The reply is sent only after setServerLang returns normally; any exception, whatever
            // its cause, becomes code -1 with the language named in the error.
            loginPay.setServerLang(lang);
            send("setServerLang", 0, lang, null);
        } catch (Exception e) {
            send("setServerLang", -1, "unknown language " + lang, null);
        }
    }

    public static void showCollectThirdInfo() {
        loginPay.showCollectThirdInfo();
    }

    public static void showCollectUserInfo() {
        loginPay.showCollectUserInfo();
    }

    public static void getGoogleCountryCode() {
        loginPay.getGoogleCountryCode(new Reply("getGoogleCountryCode"));
    }

    // ---- helpers

    private static PayParams payParams(String funName, String text) {
        // Shared by charge and pay; funName labels both a parse error and the later order reply.
        JSONObject json = parse(funName, text);
        if (json == null) {
            return null;
        }
        PayParams params = new PayParams();
        params.productId = json.optString("productId");
        params.gameId = json.optString("gameId");
        params.productName = json.optString("productName");
        params.productCount = json.optString("productCount");
        params.productPrice = json.optString("productPrice");
        params.gameOrderId = json.optString("gameOrderId");
        params.serverAppInfo = json.optString("serverAppInfo");
        params.chargeService = json.optString("chargeService");
        // Stored in the params so that ChargeImpl or PayImpl can relay the order back under
        // funName.
        params.payCallback = new Reply(funName);
        return params;
    }

    /** The JSON object of an argument ("" gives an empty one); null after telling Unity it is not JSON. */
    private static JSONObject parse(String funName, String text) {
        try {
            // Null or empty text parses as "{}", so such calls go ahead with every field at its
            // default.
            return new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
        } catch (JSONException e) {
            // Reported under the caller's funName so Unity can match the error to its request.
            send(funName, -1, "invalid JSON: " + e.getMessage(), null);
            return null;
        }
    }

    private static String[] strings(JSONArray array) {
        // A null array gives an empty result, and each element becomes its text form; for example
        // ["a",1] gives {"a","1"}.
        String[] strings = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i);
        }
        return strings;
    }

    private static Map<String, String> texts(JSONObject json) {
        // Flattens one level only: any object or array nested inside becomes its JSON text.
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    private static void send(String funName, int code, String text, String channelToken) {
        JSONObject json = new JSONObject();
        try {
            // The text goes under "result" only for code 0 and under "error" otherwise; putting a
            // null value removes the key, so only channel checks carry channelToken, and a null
            // text leaves out result or error.
            json.put("funName", funName).put("code", code).put(code == 0 ? "result" : "error", text)
                    .put("channelToken", channelToken);
        } catch (JSONException e) {
            // If a put fails, the JSON built up to that point is still sent.
            LogUtil.d(TAG, "send " + funName + ": " + e.getMessage());
        }
        UnityPlayer.UnitySendMessage(gameObjectName, UNITY_METHOD, json.toString());
    }

    /** Sends each result it gets to Unity under the name of the call that it answers. */
    private static class Reply implements DeviceInfoCallback, LocalDeliverListener, LoginCallback, LogoutCallback,
            ExitGameCallback, GetCountryCodeCallback, SendCodeCallback, ShareCallback, UpdateEmailPwdCallback,
            BindCallback, CheckChannelAccountCallback, RegisterAiHelpAsyncEventListener {
        /**
         * The Unity-side name of the call this Reply answers; there is one Reply per request.
         */
        private final String funName;

        Reply(String funName) {
            this.funName = funName;
        }

        @Override
        public void onSucc(int code, String result) {
            send(funName, code, result, null);
        }

        @Override
        public void onFail(int code, String error) {
            send(funName, code, error, null);
        }

        /**
         * BindCallback and CheckChannelAccountCallback do not extend BaseCallback, so they need
         * their own methods, which still go through send.
         */
        @Override
        public void onBindResult(int code, String msg) {
            send(funName, code, msg, null);
        }

        @Override
        public void onCheckResult(int code, String msg, String channelToken) {
            // The only path that puts a channelToken in the reply.
            send(funName, code, msg, channelToken);
        }

        @Override
        public void onEvent(String eventData, HelpAcknowledgment acknowledgment) {
            // Events are always sent as successes, and the acknowledgment object is not used.
            send(funName, 0, eventData, null);
        }
    }
}
