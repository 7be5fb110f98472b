/*
 * Drives UnityInterface's static entry points the way Unity does, after a freshly built
 * MainActivity, and reads the JSON answers Unity would receive. Each test calls init first where
 * the call needs it. It then reads the newest answer for a funName with GameTestRig.last, because
 * sent keeps every message in arrival order. The flows cover config lookup, lifecycle forwarding
 * over EventBus, login with a saved token, channel account binding, email codes, pay, reports,
 * sharing, AiHelp events and server settings. Some checks read the AlriTraSDK log tag instead of
 * an answer. One test swaps SDKAPI.checkSnsInfo for a shadow to feed in a malformed answer.
 */
package com.alritra.sdk.sdk_inter_layer_unity;

import static com.cyvolia.grandquest.GameTestRig.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.pushbase.manager.SDKManager;
import com.cyvolia.grandquest.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Calls UnityInterface as Unity does, once the app has started, and reads what reaches UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class UnityInterfaceTest {
    /**
     * Every UnitySendMessage payload, oldest first; last() scans it from the end.
     */
    private final List<String> sent = new ArrayList<>();
    private Activity activity;

    @Before
    public void startApp() {
        // Every message has to go to the AlriTraSDK object and its OnAlriTraSDKCallback method.
        // Any other target fails the test from inside the listener.
        UnityPlayer.setMessageListener((object, method, message) -> {
            assertEquals("AlriTraSDK", object);
            assertEquals("OnAlriTraSDKCallback", method);
            sent.add(message);
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        UnityPlayer.setMessageListener(null);
    }

    /**
     * Fails with the whole message when code is not 0. Otherwise it unwraps the account: "result"
     * is a JSON string whose own "result" object holds fields such as userId and jwttoken.
     */
    private JSONObject account(String funName) throws JSONException {
        JSONObject message = last(sent, funName);
        assertEquals(message.toString(), 0, message.getInt("code"));
        return new JSONObject(message.getString("result")).getJSONObject("result");
    }

    /**
     * Matches a substring, so a check can name just part of a longer log line.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlriTraSDK")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initReadsTheAppConfigAndLifecycleReachesTheSdk() throws Exception {
        // A key in the app config gives its value, and a missing key gives back the supplied
        // default, as "nokey" gives "false".
        assertEquals("1011", UnityInterface.getCustomKeyValue("acechannelId", "3114130031141300"));
        assertEquals("false", UnityInterface.getCustomKeyValue("nokey", "false"));
        UnityInterface.init("{\"serverURL\":\"\",\"serverURLs\":[\"http://localhost:1/a\"]}");
        assertEquals("10590004", last(sent, "init").getString("result"));
        assertTrue(logged("server http://127.0.0.1:18765/alritra [http://localhost:1/a]"));

        List<Object> events = new ArrayList<>();
        // Both subscriptions must be in place before the calls, so events holds the resume first
        // and the activity result second.
        EventBus.subscribe("ACTIVITY_RESUME", events::add);
        EventBus.subscribe("ACTIVITY_RESULT", events::add);
        UnityInterface.onActivityResume(activity);
        UnityInterface.onResult(activity, 7, Activity.RESULT_OK, null);
        assertEquals(activity, events.get(0));
        assertEquals(7, ((GameEventData.ActivityResult) events.get(1)).requestCode);
    }

    @Test
    public void deviceIdIsKept() throws Exception {
        UnityInterface.init("");
        UnityInterface.getDeviceInfo();
        String deviceId = last(sent, "getDeviceInfo").getString("result");
        // A second call must return the same non-empty id, so the id is kept after it is first
        // made.
        UnityInterface.getDeviceInfo();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, last(sent, "getDeviceInfo").getString("result"));
    }

    @Test
    public void loginsAndSilentLoginWithTheSavedToken() throws Exception {
        // Before init, silentLogin answers 2025020601. After init with no token saved, it answers
        // 2025022001.
        UnityInterface.silentLogin();
        assertEquals(2025020601, last(sent, "silentLogin").getInt("code"));
        UnityInterface.init("");
        UnityInterface.silentLogin();
        assertEquals(2025022001, last(sent, "silentLogin").getInt("code"));

        UnityInterface.loginByType("guest");
        JSONObject guest = account("loginByType");
        assertFalse(guest.getString("jwttoken").isEmpty());
        // login() after a guest login must return the same userId, so it reuses the current
        // session.
        UnityInterface.login();
        assertEquals(guest.getString("userId"), account("login").getString("userId"));

        UnityInterface.loginByTypeWithExtra("uidPwd", "{\"uid\":\"1234567\",\"password\":\"pw\"}");
        assertEquals("1234567", account("loginByTypeWithExtra").getString("userId"));
        assertEquals("1234567", SDKManager.getInstance().getUserId());
        // With no argument, silentLogin uses the token saved by the last login, here the uidPwd
        // one, so it returns 1234567. An explicit token that was never issued gets code 2 instead.
        UnityInterface.silentLogin();
        assertEquals("1234567", account("silentLogin").getString("userId"));
        UnityInterface.silentLogin("forged.token");
        assertEquals(2, last(sent, "silentLogin").getInt("code"));
    }

    @Test
    public void logoutForgetsTheSavedToken() throws Exception {
        UnityInterface.init("");
        UnityInterface.loginByType("guest");
        UnityInterface.logout();
        assertEquals(0, last(sent, "logout").getInt("code"));
        // After logout, silentLogin gets the same code as when nothing was ever saved, so logout
        // drops the token.
        UnityInterface.silentLogin();
        assertEquals(2025022001, last(sent, "silentLogin").getInt("code"));
    }

    /** An SDK whose check answer carries no result object. */
    @Implements(SDKAPI.class)
    public static class ShadowCheckWithoutResult {
        @Implementation
        protected void checkSnsInfo(SnsInfo info, SDKCallBack.Base1 callBack) {
            // A successful code with no result object, for the layer to handle.
            callBack.callback(0, "{\"code\":0}");
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument com.alritra.gamesdk.api, which the shadow
     * needs in order to replace checkSnsInfo.
     */
    @Test
    @Config(shadows = ShadowCheckWithoutResult.class, instrumentedPackages = "com.alritra.gamesdk.api")
    public void aCheckAnswerWithoutAResultFailsTheCheck() throws Exception {
        UnityInterface.init("");
        UnityInterface.checkChannelAccount("facebook");
        JSONObject check = last(sent, "checkChannelAccount");
        // An answer without a result object counts as a failure with -2, and the raw answer is
        // passed on as the error.
        assertEquals(-2, check.getInt("code"));
        assertEquals("{\"code\":0}", check.getString("error"));
    }

    @Test
    public void channelAccountsAreCheckedBoundAndUnbound() throws Exception {
        UnityInterface.init("");
        UnityInterface.loginByType("guest");
        UnityInterface.checkChannelAccount("facebook");
        JSONObject check = last(sent, "checkChannelAccount");
        // The first check succeeds and yields a channelToken, which the bind consumes. Once the
        // account is bound, the same check answers -4.
        assertEquals(0, check.getInt("code"));
        UnityInterface.bindChannelAccount("facebook", check.getString("channelToken"));
        assertEquals(0, last(sent, "bindChannelAccount").getInt("code"));
        UnityInterface.checkChannelAccount("facebook");
        assertEquals(-4, last(sent, "checkChannelAccount").getInt("code"));

        // The same extra JSON is used for the bind and the unbind. Once it is unbound, the
        // emailCode check returns to 0.
        String email = "{\"loginType\":\"emailCode\",\"emailNumber\":\"a@b.c\",\"emailCode\":\"1\"}";
        UnityInterface.bindChannelAccountWithExtra("emailCode", "", email);
        assertEquals(0, last(sent, "bindChannelAccountWithExtra").getInt("code"));
        UnityInterface.checkChannelAccountWithExtra("emailCode", "");
        assertEquals(-4, last(sent, "checkChannelAccountWithExtra").getInt("code"));
        UnityInterface.unBindChannelAccount(email);
        assertEquals(0, last(sent, "unBindChannelAccount").getInt("code"));
        UnityInterface.checkChannelAccountWithExtra("emailCode", "");
        assertEquals(0, last(sent, "checkChannelAccountWithExtra").getInt("code"));
    }

    @Test
    public void emailCodeAndPasswordChange() throws Exception {
        UnityInterface.init("");
        UnityInterface.sendCode("{\"loginType\":\"emailCode\",\"emailNumber\":\"a@b.c\",\"verifyCodeType\":\"3\"}");
        // verifyCodeType "3" comes back as codeType 4. An unrecognised "9" is turned into -1
        // before it is rejected, which gives the error text shown.
        assertEquals(4, new JSONObject(last(sent, "sendCode").getString("result")).getInt("codeType"));
        UnityInterface.sendCode("{\"loginType\":\"emailCode\",\"emailNumber\":\"a@b.c\",\"verifyCodeType\":\"9\"}");
        assertEquals("unknown verify code type -1", last(sent, "sendCode").getString("error"));

        UnityInterface.updatePassword("{\"loginType\":\"emailPwd\",\"emailNumber\":\"a@b.c\",\"resetCode\":\"1\",\"password\":\"new\"}");
        assertEquals(0, last(sent, "updatePassword").getInt("code"));
        UnityInterface.loginByTypeWithExtra("emailPwd", "{\"emailNumber\":\"a@b.c\",\"password\":\"old\"}");
        // After the reset the old password fails with code 2 and the new one logs in. An email
        // code for the same address then reaches that same userId.
        assertEquals(2, last(sent, "loginByTypeWithExtra").getInt("code"));
        UnityInterface.loginByTypeWithExtra("emailPwd", "{\"emailNumber\":\"a@b.c\",\"password\":\"new\"}");
        String uid = account("loginByTypeWithExtra").getString("userId");
        UnityInterface.loginByTypeWithExtra("emailCode", "{\"emailNumber\":\"a@b.c\",\"emailCode\":\"5\"}");
        assertEquals(uid, account("loginByTypeWithExtra").getString("userId"));
    }

    @Test
    public void exitIsConfirmed() throws Exception {
        UnityInterface.init("");
        UnityInterface.exitGame("");
        assertEquals("exit", last(sent, "exitGame").getString("result"));
    }

    @Test
    public void skuListAndPaysEndUnpaid() throws Exception {
        UnityInterface.init("");
        UnityInterface.getSkuDetailsList();
        // The SKU list is empty, answered as the literal "[]".
        assertEquals("[]", last(sent, "getSkuDetailsList").getString("result"));

        // params has no closing brace, so each call appends either "}" or a chargeService field
        // and "}".
        String params = "{\"productId\":\"gem1\",\"productCount\":\"1\",\"productPrice\":\"0.99\",\"gameOrderId\":\"g1\",\"gameId\":\"12\"";
        UnityInterface.charge(params + "}");
        UnityInterface.pay(params + ",\"chargeService\":\"auto\"}");
        UnityInterface.pay(params + "}");
        for (String funName : new String[]{"charge", "pay"}) {
            JSONObject message = last(sent, funName);
            // charge and both pays end with -2 and an unpaid order as the error, keeping
            // gameOrderId g1. The platformOrderId starts with the id that init answers with.
            assertEquals(-2, message.getInt("code"));
            JSONObject order = new JSONObject(message.getString("error"));
            assertEquals("unpaid", order.getString("status"));
            assertEquals("g1", order.getString("gameOrderId"));
            assertTrue(order.getString("platformOrderId").startsWith("10590004"));
        }
        // The plain pay is the last message and the auto pay the one before it. Their orders
        // differ, so each pay makes a new order.
        assertNotEquals(new JSONObject(sent.get(sent.size() - 2)).getString("error"), last(sent, "pay").getString("error"));
    }

    @Test
    public void reportsCarryTheirParams() throws Exception {
        UnityInterface.init("");
        UnityInterface.setAppsFlyerCommonParam("{\"channel\":1011}");
        UnityInterface.appsFlyerEventReport("purchase", "{\"price\":0.99,\"level\":3}");
        // Common params merge into the event's params, and the logged map lists them in key order:
        // channel, level, price.
        assertTrue(logged("AppsFlyer event purchase {channel=1011, level=3, price=0.99}"));
        UnityInterface.firebaseEventReport("login", "{\"way\":\"guest\"}");
        assertTrue(logged("Firebase event login {way=guest}"));
        UnityInterface.reportFirebaseCrashLog("boom");
        assertTrue(logged("\"action\":\"reportFirebaseCrashLog\""));
        UnityInterface.getAppsFlyerDeviceId();
        // Only the answer's length, 10 characters, is checked.
        assertEquals(10, last(sent, "getAppsFlyerDeviceId").getString("result").length());
    }

    @Test
    public void shareToWxWithoutWeChat() throws Exception {
        List<WeixinShareData.UrlData> shared = new ArrayList<>();
        EventBus.<WeixinShareData.UrlData>subscribe("WEIXIN_SHARE_URL", shared::add);
        UnityInterface.iswInstalled();
        assertEquals("false", last(sent, "iswInstalled").getString("result"));
        // Without WeChat the share is still published on WEIXIN_SHARE_URL, with extra.target "1"
        // as type 1, before the share answers with an error.
        UnityInterface.share("{\"channel\":\"wx\",\"resource\":{\"type\":\"link\",\"url\":\"https://example.org\",\"extra\":{\"target\":\"1\"}}}");
        assertEquals("https://example.org", shared.get(0).url);
        assertEquals(1, shared.get(0).type);
        assertEquals("WeChat is not installed", last(sent, "share").getString("error"));
    }

    @Test
    public void aiHelpEventsReachUnity() throws Exception {
        UnityInterface.registerAiHelpAsyncEventListener("USER_LOGIN");
        UnityInterface.registerAiHelpAsyncEventListener("UNREAD_MESSAGE_COUNT");
        UnityInterface.setLoginUserInfo("{\"userId\":\"u1\",\"serverId\":\"s1\"}");
        // Both AiHelp listeners answer under the funName registerAiHelpAsyncEventListener.
        // setLoginUserInfo causes a USER_LOGIN answer that carries the serverId.
        assertEquals("s1", new JSONObject(last(sent, "registerAiHelpAsyncEventListener").getString("result")).getString("serverId"));
        UnityInterface.fetchAiHelpUnreadMsgCount();
        JSONObject unread = new JSONObject(last(sent, "registerAiHelpAsyncEventListener").getString("result"));
        assertEquals("u1", unread.getString("userId"));
        // The unread count answer names the user set above and a count of 0.
        assertEquals(0, unread.getInt("count"));
    }

    @Test
    public void serverUrlAndLanguage() throws Exception {
        UnityInterface.updateServerUrlList("[\"http://localhost:1/a\",\"http://localhost:2/b\"]");
        assertTrue(logged("servers [http://localhost:1/a, http://localhost:2/b]"));
        UnityInterface.setServerLang("zh_cn");
        assertEquals(0, last(sent, "setServerLang").getInt("code"));
        // "zh_cn" is accepted and logged upper-cased as ZH_CN, while "xx" is refused with -1.
        assertTrue(logged("server language ZH_CN"));
        UnityInterface.setServerLang("xx");
        assertEquals(-1, last(sent, "setServerLang").getInt("code"));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryCodeIsTheDevicesCountry() throws Exception {
        UnityInterface.getGoogleCountryCode();
        assertEquals("FR", last(sent, "getGoogleCountryCode").getString("result"));
    }
}
