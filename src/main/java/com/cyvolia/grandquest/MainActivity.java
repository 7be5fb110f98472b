/*
 * Bridges a Unity game and the MIDBaseSDK singleton. The activity hosts the Unity player and
 * passes each lifecycle event to the SDK after the framework's own handling. Unity calls the
 * public methods to drive login, payment, role reports, ads, push, notices and store pages. Their
 * results come back through SDK listeners, which build JSON and funnel it through callback to the
 * Unity object and method named in the two static fields. init sets those names and registers the
 * main listeners, and initRewardAd registers the ad listener, so each should run before the calls
 * whose results they report.
 */
package com.cyvolia.grandquest;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.Interface.MIDGameUserData;
import com.velnedor.sdk.base.Interface.MIDProduct;
import com.velnedor.sdk.base.Listener.MIDBaseExtendListener;
import com.velnedor.sdk.base.Listener.MIDBaseGameNoticeListener;
import com.velnedor.sdk.base.Listener.MIDBaseGiftCodeListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKListener;
import com.velnedor.sdk.base.Listener.MIDBaseUpdatePCDNPathListener;
import com.velnedor.sdk.base.Listener.MIDBaseUserAgreementListener;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseParam;
import com.velnedor.sdk.base.ads.applovin.MIDAdsApplovinListener;
import com.velnedor.sdk.base.bean.MIDPushLocalData;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.push.MIDPushUserLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    // ===========================
    // 核心配置常量
    // ===========================
    protected static String UNITYCALLFUNCTIONNAME = "OnOMGCallback";
    /**
     * These two static fields are the only state the callbacks share. They hold defaults until
     * init overwrites them. Because callback reads them on every send, each message goes to
     * whatever names were set last.
     */
    protected static String UNITYOBJECTNAME = "OMGSdk";

    // ===========================
    // 生命周期方法
    // ===========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework's onCreate runs first so the activity is set up before the player view and
        // the SDK use it.
        super.onCreate(savedInstanceState);

        // Assigns the inherited mUnityPlayer field a UnityPlayerNew built from this activity,
        // makes it the whole content view and gives it focus. Only then does the SDK get the saved
        // state.
        mUnityPlayer = new UnityPlayerNew(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        MIDBaseSDK.getInstance(this).onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle hook below follows the same order: the superclass call first, then the
        // matching SDK method with the same arguments.
        MIDBaseSDK.getInstance(this).onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MIDBaseSDK.getInstance(this).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MIDBaseSDK.getInstance(this).onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MIDBaseSDK.getInstance(this).onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MIDBaseSDK.getInstance(this).onRestart();
    }

    @Override
    protected void onDestroy() {
        // The SDK's teardown runs after the framework's onDestroy has finished.
        super.onDestroy();
        MIDBaseSDK.getInstance(this).onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MIDBaseSDK.getInstance(this).onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MIDBaseSDK.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs before the SDK's, so the SDK sees the event only after
        // the default behaviour has been applied.
        super.onBackPressed();
        MIDBaseSDK.getInstance(this).onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MIDBaseSDK.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MIDBaseSDK.getInstance(this).onNewIntent(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so this is the first point at which the SDK
        // singleton is reached with this activity.
        MIDBaseSDK.getInstance(this).attachBaseContext(newBase);
    }

    // ===========================
    // Unity回调核心方法
    // ===========================

    /**
     * SDK事件回调通用方法
     */
    private void callback(String callbackType, int code, Object data) {
        // Every message to Unity goes through here as a JSON string {"method", "code", "data"}
        // sent to the method named by UNITYCALLFUNCTIONNAME on the object named by
        // UNITYOBJECTNAME. "data" may be a JSONObject, a JSONArray, a string or an int. For
        // example, a pay result gives
        // {"method":"pay","code":1,"data":{"sdkOrderId":"...","payType":"..."}}. If data is null,
        // org.json leaves out the "data" key. Any failure here is only printed, so Unity then gets
        // no message at all.
        log("callback:  callbackType:" + callbackType + "   code:" + code);
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("method", callbackType);
            json.put("code", code);
            json.put("data", data);
            // The target names are read at send time, not fixed when the listeners are built.
            UnityPlayer.UnitySendMessage(UNITYOBJECTNAME, UNITYCALLFUNCTIONNAME, json.toString());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // ===========================
    // 基础SDK回调处理
    // ===========================

    private void onExitGame(int code, String result) {
        // Sends the SDK's exit message to Unity under the key "arg1" with the SDK's code. init and
        // logout below use the same shape. If building the JSON fails, Unity gets code -1 and a
        // "msg: ..." string instead of an object.
        try {
            JSONObject json = new JSONObject();
            json.put("arg1", result);
            callback("exitGame", code, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("exitGame", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * Reports the SDK init result as {"arg1": msg} with the SDK's code, so Unity can tell when
     * MIDBaseSDKInit has completed.
     */
    private void onInit(int code, String result) {
        try {
            JSONObject json = new JSONObject();
            json.put("arg1", result);
            callback("init", code, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("init", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * Code 1 is the only success case. It copies the user fields into a JSON object. Any other
     * code sends the fixed failure string with the original code, and the SDK's message is
     * dropped. A JSONException anywhere, including while parsing returnJson, turns the whole
     * result into code -1.
     */
    private void onLogin(int code, String result, MIDGameUserData param) {
        try {
            if (code == 1) {
                JSONObject json = new JSONObject();
                json.put("uid", param.getUid());
                json.put("uidV1", param.getUidV1());
                json.put("token", param.getToken());
                json.put("channelid", param.getChannelid());
                json.put("ext", param.getExt());
                json.put("username", param.getUsername());
                json.put("nickname", param.getNickname());
                json.put("logintype", param.getLogintype());
                // returnJson is nested only when it is non-empty. Here it is parsed into a real
                // JSON object, so text that is not a valid object ends in the -1 path.
                if (!TextUtils.isEmpty(param.getReturnJson())) {
                    json.put("returnJson", new JSONObject(param.getReturnJson()));
                }
                json.put("userServiceCode", param.getUserServiceCode());
                json.put("isFirstLoginStatus", param.isFirstLoginStatus());
                json.put("firstLoginTimestamp", param.getFirstLoginTime());
                // The bind-channel list is wrapped and then turned into text, so Unity gets a JSON
                // string, not an array. A null list wraps to JSONObject.NULL and is sent as the
                // text "null".
                json.put("bindChannelIds", JSONObject.wrap(param.getBindChannelIds()).toString());
                callback("login", code, json);
            } else {
                callback("login", code, "msg:登录失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback("login", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * Mirrors onLogin with two differences: returnJson is passed as raw text, and a non-1 code
     * sends an empty string as data.
     */
    private void onSwitchLogin(int code, String result, MIDGameUserData param) {
        try {
            if (code == 1) {
                JSONObject json = new JSONObject();
                json.put("uid", param.getUid());
                json.put("uidV1", param.getUidV1());
                json.put("token", param.getToken());
                json.put("channelid", param.getChannelid());
                json.put("ext", param.getExt());
                json.put("username", param.getUsername());
                json.put("nickname", param.getNickname());
                json.put("logintype", param.getLogintype());
                // Unlike onLogin, returnJson is not parsed here, so Unity receives it as an
                // escaped string. If it is null, put drops the key.
                json.put("returnJson", param.getReturnJson());
                json.put("userServiceCode", param.getUserServiceCode());
                json.put("isFirstLoginStatus", param.isFirstLoginStatus());
                json.put("firstLoginTimestamp", param.getFirstLoginTime());
                json.put("bindChannelIds", JSONObject.wrap(param.getBindChannelIds()).toString());
                callback("switchLogin", code, json);
            } else {
                callback("switchLogin", code, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback("switchLogin", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * The SDK's logout callback is reported to Unity under the method name "logout".
     */
    private void onLoginOut(int code, String result) {
        try {
            JSONObject json = new JSONObject();
            json.put("arg1", result);
            callback("logout", code, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("logout", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * The pay code is passed through unchanged, so Unity decides success or failure from it.
     * sdkOrderId and payType are sent even when the payment failed.
     */
    private void onPay(int code, String payType, String sdkOrderId) {
        try {
            JSONObject json = new JSONObject();
            json.put("sdkOrderId", sdkOrderId);
            json.put("payType", payType);
            callback("pay", code, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("pay", -1, "msg: " + e.getMessage());
        }
    }

    // ===========================
    // 广告SDK回调处理
    // ===========================

    private void onSdkLoadAdError(String adUnitId, int errorCode, String errorMsg) {
        // Even load errors are sent with code 1. Unity tells them apart by the method name and the
        // errorCode field, for example {"adUnitId":"u1","message":"...","errorCode":204} under
        // "onLoadAdError".
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            json.put("message", errorMsg);
            json.put("errorCode", errorCode);
            callback("onLoadAdError", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onLoadAdError", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * The load-complete, show-start, click and close handlers all send only the ad unit id with
     * code 1. Code -1 appears only if the JSON cannot be built.
     */
    private void onSdkLoadAdComplete(String adUnitId) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            callback("onLoadAdComplete", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onLoadAdComplete", -1, "msg: " + e.getMessage());
        }
    }

    private void onSdkAdShowStart(String adUnitId) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            callback("onAdShowStart", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onAdShowStart", -1, "msg: " + e.getMessage());
        }
    }

    private void onSdkAdClicked(String adUnitId) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            callback("onAdClicked", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onAdClicked", -1, "msg: " + e.getMessage());
        }
    }

    private void onSdkAdClose(String adUnitId) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            callback("onAdClose", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onAdClose", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * A display failure is also sent with code 1. The SDK's error text goes under "message".
     */
    private void onSdkAdDisplayFailed(String adUnitId, String errorMsg) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            json.put("message", errorMsg);
            callback("onAdDisplayFailed", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onAdDisplayFailed", -1, "msg: " + e.getMessage());
        }
    }

    /**
     * The reward amount and type are renamed for Unity to "rewardAmount" and "rewardName".
     */
    private void onSdkRewardVerify(String adUnitId, int amount, String rewardType) {
        try {
            JSONObject json = new JSONObject();
            json.put("adUnitId", adUnitId);
            json.put("rewardAmount", amount);
            json.put("rewardName", rewardType);
            callback("onRewardVerify", 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback("onRewardVerify", -1, "msg: " + e.getMessage());
        }
    }

    // ===========================
    // SDK初始化及核心接口
    // ===========================

    /**
     * 初始化SDK
     */
    public void init(String unityObject, String unityCallBack, String key) {
        // The names are set before MIDBaseSDKInit, so any callback the SDK fires from then on
        // already goes to the given object and method.
        UNITYOBJECTNAME = unityObject;
        UNITYCALLFUNCTIONNAME = unityCallBack;
        // Each SDK event is routed to its private handler. The logout event is reported as
        // "logout" and the pay event as "pay".
        MIDBaseSDK.getInstance(this).MIDBaseSDKInit(key, new MIDBaseSDKListener() {

            @Override
            public void MIDBaseSDKExitgameCallBack(int code, String msg) {
                MainActivity.this.onExitGame(code, msg);
            }

            @Override
            public void MIDBaseSDKInitCallBack(int code, String msg) {
                MainActivity.this.onInit(code, msg);
            }

            @Override
            public void MIDBaseSDKLoginCallBack(int code, String msg, MIDGameUserData param) {
                MainActivity.this.onLogin(code, msg, param);
            }

            @Override
            public void MIDBaseSDKSwitchLoginCallBack(int code, String msg, MIDGameUserData param) {
                MainActivity.this.onSwitchLogin(code, msg, param);
            }

            @Override
            public void MIDBaseSDKLogoutCallBack(int code, String msg) {
                MainActivity.this.onLoginOut(code, msg);
            }

            @Override
            public void MIDBaseSDKPayCallBack(int code, String payType, String sdkOrderId) {
                MainActivity.this.onPay(code, payType, sdkOrderId);
            }
        });

        //用户协议结果监听
        MIDBaseSDK.getInstance(this).MIDBaseSetAgreementListener(new MIDBaseUserAgreementListener() {
            @Override
            public void UserAgreementResult(boolean isAgree, JSONObject result) {
                // Agreement results are reduced to code 1 for agreed and 0 for not agreed, with
                // empty data. The result JSON from the SDK is not forwarded.
                MainActivity.this.callback("userAgree", isAgree ? 1 : 0, "");
            }
        });

        //（扩展）监听回调
        MIDBaseSDK.getInstance(this).MIDBaseSDKSetExtendListener(new MIDBaseExtendListener() {
            @Override
            public void extendListener(String result, String ... msg) {
                // This listener answers getPayCurrency. Only result "SkuDetails" with a non-empty
                // first message gives code 1 and that text as the price, for example
                // ("SkuDetails", "$4.99") gives code 1 and "$4.99". Any other result or an empty
                // price still sends onGetPayCurrency, with code 0 and "".
                String price = "";
                int code = 0;
                if (result.equals("SkuDetails")) {
                    if (msg[0] != null && !msg[0].equals("")) {
                        price = msg[0];
                        code = 1;
                    }
                }
                MainActivity.this.callback("onGetPayCurrency", code, price);
            }
        });

    }

    public void login() {
        log("unity call login");
        MIDBaseSDK.getInstance(this).MIDBaseSDKShowLoginView();
    }

    public void logout() {
        log("unity call logout");
        MIDBaseSDK.getInstance(this).MIDBaseSDKLogout();
    }

    public void switchAccount() {
        log("unity call switchAccount");
        MIDBaseSDK.getInstance(this).MIDBaseSDKSwitchAccount();
    }

    public void exitGame() {
        log("unity call exitGame");
        MIDBaseSDK.getInstance(this).MIDBaseSDKExitGame();
    }

    /**
     * 上报 创建/注册 角色
     */
    public void createRole(String rolename, String roleid, String rolelev, String vipLevel, String serverid, String servername, String laborunion) {
        log("unity call createRole");
        MIDRoleInfo info = new MIDRoleInfo();
        // createRole, loginRole and lvUpRole build the same role record from the same parameters.
        // They differ only in the send type: REGISTER here, LOGIN and CHANGE below. roleid is
        // stored through setPlayerid.
        info.setSendtype(MIDRoleInfo.MIDROLE_SENDTYPE_REGISTER);
        info.setRoleName(rolename);
        info.setPlayerid(roleid);
        info.setServerid(serverid);
        info.setServername(servername);
        info.setRolelevel(rolelev);
        info.setViplevel(vipLevel);
        info.setLaborunion(laborunion);
        MIDBaseSDK.getInstance(this).MIDBaseSDKRoleInfo(info);
    }

    /**
     * 上报 角色登录
     */
    public void loginRole(String rolename, String roleid, String rolelev, String vipLevel, String serverid, String servername, String laborunion) {
        log("unity call loginRole");
        MIDRoleInfo info = new MIDRoleInfo();
        // The same role report as createRole, marked with the login send type.
        info.setSendtype(MIDRoleInfo.MIDROLE_SENDTYPE_LOGIN);
        info.setRoleName(rolename);
        info.setPlayerid(roleid);
        info.setServerid(serverid);
        info.setServername(servername);
        info.setRolelevel(rolelev);
        info.setViplevel(vipLevel);
        info.setLaborunion(laborunion);
        MIDBaseSDK.getInstance(this).MIDBaseSDKRoleInfo(info);
    }

    /**
     * 上报 等级提升
     */
    public void lvUpRole(String rolename, String roleid, String rolelev, String vipLevel, String serverid, String servername, String laborunion) {
        log("unity call lvUpRole");
        MIDRoleInfo info = new MIDRoleInfo();
        // The same role report, marked with the change send type for a level-up.
        info.setSendtype(MIDRoleInfo.MIDROLE_SENDTYPE_CHANGE);
        info.setRoleName(rolename);
        info.setPlayerid(roleid);
        info.setServerid(serverid);
        info.setServername(servername);
        info.setRolelevel(rolelev);
        info.setViplevel(vipLevel);
        info.setLaborunion(laborunion);
        MIDBaseSDK.getInstance(this).MIDBaseSDKRoleInfo(info);
    }

    /**
     * 内购
     */
    public void pay(String productCode, String productName, String productDesc,
                    String realAm, String buyNum, String realType,
                    String currency, String deliverUrl,
                    String roleLev, String vipLev, String payExtra, boolean isUserSub) {
        // Unity passes the arguments by position, so their order must match this signature exactly:
        // product code, name, description, price, buy number, currency type, currency, deliver URL,
        // role level, VIP level, extension and the subscription flag.
        MIDProduct product = new MIDProduct();
        // The setters can run in any order. The SDK sees only the finished product when
        // MIDBaseSDKPay is called, and the result arrives later through the pay listener set in
        // init.
        product.setBuyNum(buyNum);
        product.setCurrency(currency);
        product.setCurrencyType(realType);
        product.setGamedDeliverUrl(deliverUrl);
        // realAm is passed through as the price text and realType as the currency type. Neither is
        // parsed or checked here.
        product.setPrice(realAm);
        product.setProductDesc(productDesc);
        product.setProductId(productCode);
        product.setProductName(productName);
        product.setRolelevel(roleLev);
        product.setViplevel(vipLev);
        product.setExtension(payExtra);
        // The subscription flag from Unity is stored through setisUserSubFree.
        product.setisUserSubFree(isUserSub);
        MIDBaseSDK.getInstance(this).MIDBaseSDKPay(product);
    }

    // ===========================
    // 常用工具方法
    // ===========================

    /**
     * 设置是否开启日志
     */
    public void setLogs(boolean isOpen) {
        log("unity call setLogs");
        MIDBaseSDK.getInstance(this).setLogs(isOpen);
    }

    /**
     * 获取服务器id
     */
    public String getServiceId() {
        log("unity call getServiceId");
        // Returns the SDK's value directly. Nothing is cached or checked here.
        return MIDBaseSDK.getInstance(this).getServiceId();
    }

    /**
     * 获取设备id
     */
    public String getDeviceGroupId() {
        log("unity call getDeviceGroupId");
        return MIDBaseSDK.getInstance(this).getDeviceGroupId();
    }

    /**
     * 埋点方法
     */
    public void sendGameProcessInSelectServer() {
        log("unity call sendGameProcessInSelectServer");
        // Sends the fixed process value 3. The exit counterpart below sends 4, and the two methods
        // differ only in that number.
        MIDBaseSDK.getInstance(this).MIDBaseSendGameProcess(3);
    }
    public void sendGameProcessExitSelectServer() {
        log("unity call sendGameProcessExitSelectServer");
        MIDBaseSDK.getInstance(this).MIDBaseSendGameProcess(4);
    }

    public void feedback() {
        log("unity call feedback");
        MIDBaseSDK.getInstance(this).MIDBaseSDKFeedback();
    }

    public void analytics(String customEventname, String customEventValue, String mapStr) {
        log("unity call analytics");
        // A null or empty mapStr sends the event with an empty map. Otherwise every value is
        // turned into text, so {"lv":5} arrives as {"lv":"5"}. If mapStr is not valid JSON, the
        // exception is only printed and no event is sent at all.
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            JSONObject mapjson;
            if(mapStr != null && !mapStr.isEmpty()) {
                mapjson = new JSONObject(mapStr);
                paramsMap = jsonToMap(mapjson);
            }
            // The raw HashMap cast holds because both the default map and jsonToMap's result are
            // HashMaps.
            MIDBaseSDK.getInstance(this).MIDBaseSDKSendGameInfoLog(customEventname, customEventValue, (HashMap) paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showUserCenter() {
        log("unity call showUserCenter");
        MIDBaseSDK.getInstance(this).MIDBaseSDKShowUserCenter();
    }

    public void openUserAgreement() {
        log("unity call openUserAgreement");
        MIDBaseSDK.getInstance(this).MIDBaseOpenUserAgreement();
    }

    public void openWebView(String url) {
        log("unity call openWebView");
        MIDBaseSDK.getInstance(this).MIDBaseSDKOpenWebview(url);
    }

    //跳转到谷歌商店
    public void  openGooglePlay() {
        log("unity call openGooglePlay");
        // Store navigation goes through the generic channel-extend call with the command text
        // "transferToGooglePlay". No result is reported to Unity.
        MIDBaseSDK.getInstance(this).MIDBaseSDKChannelExtend("transferToGooglePlay");
    }

    //rustore是否可以打开应用商店
    public void canOpenRustore() {
        log("unity call canOpenRustore");
        // Unity gets code 1 or 0 for allowed or not, with the SDK's payload as data.
        MIDBaseSDK.getInstance(this).MIDBaseCheckAllowedComment(
                (isAllow, payLoad) -> MainActivity.this.callback("onCanOpenRustoreShop", isAllow ? 1 : 0, payLoad));
    }

    //打开渠道商店评论页
    public void openRustore() {
        log("unity call openRustore");
        //先判断可以打开
        MIDBaseSDK.getInstance(this).MIDBaseCheckAllowedComment((isAllow, payLoad) -> {
            if (isAllow) {
                MIDBaseSDK.getInstance(MainActivity.this).MIDBaseLaunchComment((isSuccess, commentPayLoad) -> {
                    if (isSuccess) {
                        log("Rustore_Comment success");
                    }else {
                        log("Rustore_Comment fail");
                    }
                });
            }
        });
    }

    public void openGameNotice() {
        log("unity call openGameNotice");
        MIDBaseSDK.getInstance(this).MIDBaseOpenLoginNotice();
    }

    /**
     * isLogoutEnable, isSwitchAccountEnable, isUserCenterEnable and isFeedbackEnable each return
     * the SDK's flag directly and only add a log line.
     */
    public boolean isLogoutEnable() {
        log("unity call isLogoutEnable");
        return MIDBaseSDK.getInstance(this).isLogoutEnable();
    }

    public boolean isSwitchAccountEnable() {
        log("unity call isSwitchAccountEnable");
        return MIDBaseSDK.getInstance(this).isSwitchAccountEnable();
    }

    public boolean isUserCenterEnable() {
        log("unity call isUserCenterEnable");
        return MIDBaseSDK.getInstance(this).isUserCenterEnable();
    }

    public boolean isFeedbackEnable() {
        log("unity call isFeedbackEnable");
        return MIDBaseSDK.getInstance(this).isFeedbackEnable();
    }

    public String getClientIP() {
        // Both branches return the same value, including null. Only the log text differs.
        String clientIP = MIDBaseSDK.getInstance(this).MIDBaseGetClientIP();
        if(clientIP != null) {
            log("unity call getClientIP:" + clientIP);
            return clientIP;
        }
        log("unity call getClientIP nil");
        return clientIP;
    }

    public void getCDNPath() {
        log("unity call getCDNPath");
        // Unlike most results here, success uses code 0, with the "domainList" value as data.
        // getString turns a non-string value into its JSON text. A missing key gives code -1 with
        // "error", and an SDK failure passes its own result code with "fail".
        MIDBaseUpdatePCDNPathListener pcdnPathListener = new MIDBaseUpdatePCDNPathListener() {
            @Override
            public void getPathSuccess(JSONObject result) {
                try {
                    String domainList = result.getString("domainList");
                    MainActivity.this.callback("getcdn",0, domainList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainActivity.this.callback("getcdn",-1, "error");
                }
            }

            @Override
            public void getPathFail(int resultCode) {
                MainActivity.this.callback("getcdn",resultCode, "fail");
            }
        };
        MIDBaseSDK.getInstance(this).MIDBaseSDKgetUpdateCDNPath(pcdnPathListener);

    }

    public void openQuestion(String activityKey, String sourceId, String indexflag, String otherInfo) {
        log("unity call openQuestion");
        // This works like analytics but builds a string-to-string map. A null or empty otherInfo
        // opens the questionnaire with an empty map, and invalid JSON means it is not opened at
        // all.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            JSONObject mapjson;
            if(otherInfo != null && !otherInfo.isEmpty()) {
                mapjson = new JSONObject(otherInfo);
                paramsMap = jsonToMapStr(mapjson);
            }
            MIDBaseSDK.getInstance(this).MIDBaseOpenQuestionnaire(activityKey,sourceId,indexflag,(HashMap) paramsMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void giftCodeExchange(String giftCode, String playerId, String serverId) {
        log("unity call giftCodeExchange");
        MIDBaseSDK.getInstance(this).MIDBaseSDKGiftCodeExchange(giftCode, playerId, serverId, new MIDBaseGiftCodeListener() {
            @Override
            public void GiftCodeSuccess(String reward, String success) {
                MainActivity.this.callback("giftCode",1, "兑换成功");
            }

            @Override
            public void GiftCodeFail(int failCode, String failMsg) {
                MainActivity.this.callback("giftCode",failCode, failMsg);
            }
        });
    }

    public void sendLogWithFile(String title, String content) {
        log("unity call sendLogWithFile");
        MIDBaseSDK.getInstance(this).MIDBaseSendLogWithFile(title, content);
    }

    public void sendAnalyticsInfoLog(String title, String content) {
        log("unity call SendAnalyticsInfoLog");
        // title is the only input that reaches the SDK.
        HashMap<String, Object> map = new HashMap<>();
        //content 暂未传入，只发送空数据
        MIDBaseSDK.getInstance(this).MIDBaseSDKSendAnalyticsInfoLog(title, map);
    }

    public void setGameResVersion(String text) {
        log("unity call setGameResVersion");
        // This goes to the data-collector singleton instead of MIDBaseSDK. It stores the version
        // on its game info and makes no SDK call.
        MIDBaseDataCollector.getInstance().getGameInfo().setGameResVersion(text);
    }

    public void getPayCurrency() {
        log("unity call getPayCurrency");
        // No value is returned here. The price comes back through the extend listener registered
        // in init as "onGetPayCurrency", so init must have run first.
        MIDBaseSDK.getInstance(this).MIDBaseSDKChannelExtend("SkuDetails");
    }

    public String getIPCountry() {
        log("unity call getIPCountry");
        return MIDBaseSDK.getInstance(this).MIDBaseGetClientIPCountry();
    }

    //本地推送
    public void localPush(long id, String title, String content, String subText, String channelId, String channelName, long times) {
        log("unity call localPush");
        MIDPushLocalData data = new MIDPushLocalData();
        data.setNotificationId(id);
        data.setTitle(title);
        data.setContent(content);
        data.setSubtext(subText);
        // Every notification from this method is auto-cancelling.
        data.setAutocancel(true);
        data.setPushChannelID(channelId);
        data.setPushChannelName(channelName);
        // times is an offset in milliseconds added to the current clock. For example, times =
        // 60000 schedules the notification one minute from now, and 0 schedules it for now.
        data.setBroadcastTime(System.currentTimeMillis()+times);
        MIDBaseSDK.getInstance(this).MIDPushAddLocalNotification(data);
    }

    //推送用户标签上报
    public void setPushLabel(String labelCode, String labelName, String labelValue) {
        log("unity call setPushLabel");
        MIDPushUserLabel labels = new MIDPushUserLabel();
        labels.labelCode = labelCode;
        labels.labelName = labelName;
        labels.labelValue = labelValue;
        // The SDK takes a list, but each call reports exactly one label.
        ArrayList<MIDPushUserLabel> labelsList = new ArrayList<>();
        labelsList.add(labels);
        MIDBaseSDK.getInstance(this).MIDBasePushReportLabel(labelsList);
    }

    //删除单个本地推送
    public void removeLocalNotification(String id) {
        log("unity call removeLocalNotification");
        MIDBaseSDK.getInstance(this).MIDPushRemoveLocalNotification(id);
    }

    //删除所有本地推送
    public void removeAllLocalNotification() {
        log("unity call removeAllLocalNotification");
        MIDBaseSDK.getInstance(this).MIDPushClearAllNotification();
    }

    //删除单个渠道的本地推送
    public void removeLocalPush(String id) {
        log("unity call removeLocalPush");
        MIDBaseSDK.getInstance(this).MIDPushRemoveLocalPush(id);
    }

    //删除所有渠道本地推送
    public void removeAllLocalPush() {
        log("unity call removeAllLocalPush");
        MIDBaseSDK.getInstance(this).MIDPushRemoveAllLocalPush();
    }

    //打开论坛界面
    public void openForum() {
        log("unity call openForum");
        MIDBaseSDK.getInstance(this).MIDBaseOpenForum();
    }

    //打开论坛界面
    public void openForumByParas(String otherInfo) {
        log("unity call openForum");
        // This logs the same text as openForum, so the two calls cannot be told apart in the log.
        MIDBaseSDK.getInstance(this).MIDBaseOpenForum(otherInfo);
    }

    //初始化-监听回调
    public void initRewardAd() {
        log("unity call initRewardAd");
        // Ad events reach Unity only after this listener is set, so initRewardAd should run before
        // loadAd, showAd or loadShowAd. Each event is forwarded to its matching handler above.
        MIDAdsApplovinListener adsListener = new MIDAdsApplovinListener() {
            @Override
            public void onLoadAdError(String adUnitId, int error, String errorMessage) {
                MainActivity.this.onSdkLoadAdError(adUnitId, error, errorMessage);
            }

            @Override
            public void onLoadAdComplete(String adUnitId) {
                MainActivity.this.onSdkLoadAdComplete(adUnitId);
            }

            @Override
            public void onAdShowStart(String adUnitId) {
                MainActivity.this.onSdkAdShowStart(adUnitId);
            }
            @Override
            public void onAdClicked(String adUnitId) {
                MainActivity.this.onSdkAdClicked(adUnitId);
            }
            @Override
            public void onAdClose(String adUnitId) {
                MainActivity.this.onSdkAdClose(adUnitId);
            }
            @Override
            public void onAdDisplayFailed(String adUnitId, String errorMsg) {
                MainActivity.this.onSdkAdDisplayFailed(adUnitId, errorMsg);
            }

            @Override
            public void onRewardVerify(String adUnitId, int amount, String rewardType) {
                MainActivity.this.onSdkRewardVerify(adUnitId, amount, rewardType);
            }
        };
        MIDBaseSDK.getInstance(this).setMIDAdsApplovinListener(adsListener);
    }
    //加载广告
    public void loadAd(String adUnitId) {
        log("unity call loadAd");
        // The outcome is reported through the ad listener as onLoadAdComplete or onLoadAdError,
        // not by a return value.
        MIDBaseSDK.getInstance(this).MIDLoadRewardedAd(adUnitId);
    }
    //展示广告
    public void showAd(String adUnitId) {
        log("unity call showAd");
        // Display progress is reported through the same listener, as onAdShowStart,
        // onAdDisplayFailed, onAdClose and onRewardVerify.
        MIDBaseSDK.getInstance(this).MIDShowRewardedAd(adUnitId);
    }
    //加载并展示广告
    public void loadShowAd(String adUnitId, String userId) {
        log("unity call loadShowAd");
        MIDBaseSDK.getInstance(this).MIDLoadShowRewardedAd(adUnitId, userId);
    }

    public void openNaverHome() {
        log("unity call openNaverHome");
        MIDBaseSDK.getInstance(this).MIDBaseOpenNaverCafeHome();
    }
    public String getAFValue(String attranValue) {
        log("unity call getAFValue");
        // Returns the SDK's answer for the given key unchanged.
        return MIDBaseSDK.getInstance(this).MIDSDKGetAFConversionData(attranValue);
    }

    public void getGameNotice(int localpage) {
        log("unity call getGameNotice");
        MIDBaseGameNoticeListener noticeListener = new MIDBaseGameNoticeListener() {

            @Override
            public void getNoticeSuccess(int totalPage, int size, String result) {
                // The notice text is parsed into a JSONArray and sent as a real array with code 1.
                // totalPage and size are dropped. If the text is not an array, Unity gets code 0
                // with "fail".
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    MainActivity.this.callback("onGetGameNotice",1, jsonArray);
                } catch (JSONException e) {
                    MainActivity.this.callback("onGetGameNotice",0, "fail");
                }
            }

            @Override
            public void getNoticeFail(int code) {
                // A fetch failure also uses code 0 and puts the SDK's numeric code in data, so
                // Unity gets an int here instead of text.
                MainActivity.this.callback("onGetGameNotice",0, code);
            }
        };
        MIDBaseSDK.getInstance(this).MIDBaseSDKGetGameNotice(localpage, noticeListener);
    }

    public void swithchLanguage(int laguage) {
        log("unity call swithchLanguage");
        // English is the starting value, so any index outside 0 to 9 falls through the switch and
        // stays English. For example, 3 picks LOCALE_KO and 12 keeps LOCALE_English.
        Locale locale = MIDBaseParam.LOCALE_English;
        switch (laguage) {
            case 0: {
                locale = MIDBaseParam.LOCALE_English;
            }
                break;
            case 1: {
                locale = MIDBaseParam.LOCALE_CHINESE;
            }
                break;
            case 2: {
                locale = MIDBaseParam.LOCALE_TRADITIONAL_CHINESE;
            }
                break;
            case 3: {
                locale = MIDBaseParam.LOCALE_KO;
            }
                break;
            case 4: {
                locale = MIDBaseParam.LOCALE_JA;
            }
                break;
            case 5: {
                locale = MIDBaseParam.LOCALE_FR;
            }
                break;
            case 6: {
                locale = MIDBaseParam.LOCALE_DE;
            }
                break;
            case 7: {
                locale = MIDBaseParam.LOCALE_RU;
            }
                break;
            case 8: {
                locale = MIDBaseParam.LOCALE_TH;
            }
                break;
            case 9: {
                locale = MIDBaseParam.LOCALE_VI;
            }
                break;
        }
        MIDBaseSDK.getInstance(this).MIDBaseUpdateLocale(locale);
    }

    // ===========================
    // 静态工具方法
    // ===========================

    public static void log(String msg) {
        // Every bridge log uses debug level with the tag "ACESDK".
        Log.d("ACESDK", msg);
    }

    private Map<String, Object> jsonToMap(JSONObject json) throws JSONException{
        Map<String, Object> map = new HashMap<>();
        // Each value is read with getString, which turns numbers, booleans and nested objects or
        // arrays into their text. For example, {"a":1,"b":{"c":2}} gives a = "1" and b =
        // "{\"c\":2}".
        Iterator<String> keys = json.keys();
        while(keys.hasNext()){
            String key = keys.next();
            String value = json.getString(key);
            map.put(key, value);
        }
        return map;
    }

    private Map<String,String> jsonToMapStr(JSONObject json) throws JSONException{
        Map<String, String> map = new HashMap<>();
        // This is the same conversion as jsonToMap but typed as String values, for openQuestion. A
        // JSON null is stored as the text "null".
        Iterator<String> keys = json.keys();
        while(keys.hasNext()){
            String key = keys.next();
            String value = json.getString(key);
            map.put(key, value);
        }
        return map;
    }
}
