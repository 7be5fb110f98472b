/*
 * Robolectric tests of the jobs that MainActivity hands to the channel. rig.request(funName) gives
 * the request forwarded to the channel, UNITY's callback methods play the channel's answer, and
 * rig.result(name) gives the message the game then received. State lives in SDK singletons and
 * statics (MIDBaseDataCollector, MIDBaseUnionCallBack, Logs.isShowLog) that outlive a test, so
 * tearDown resets the log flag. The SDK keeps login and pay inside a debounce window, which the
 * tests step past by idling the main looper 1600 ms.
 */
package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Looper;

import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.bean.MIDChargeInfo;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The jobs the game starts through MainActivity, driven as Unity (and the host console) drives them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    /**
     * One shared bridge instance delivers the channel's answers in every test.
     */
    private static final MIDBase_AlriTraPay_Unity UNITY = MIDBase_AlriTraPay_Unity.getInstance();

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        // One test turns on the static log flag; it is reset here so it does not carry into the
        // next test.
        Logs.isShowLog = false;
        rig.stop();
    }

    @Test
    public void initEndsOnceTheBackendAndTheChannelHaveAnswered() throws Exception {
        rig.start();
        // Init ends with code 1 only after one INIT request has reached the backend and the
        // channel has received paramStr "123".
        assertEquals(1, rig.init().getInt("code"));
        assertEquals(1, rig.backend.requests(GameBackend.INIT).size());
        assertEquals("123", rig.request("InitAlriTraSDK").getString("paramStr"));
    }

    @Test
    public void initWithNoReachableBackendFails() throws Exception {
        rig.start();
        // The backend is stopped before init. The channel still answers ok, but the game gets code
        // 0.
        rig.backend.stop();
        rig.activity.init("OMGSdk", "OnOMGCallback", "1.0");
        rig.request("InitAlriTraSDK");
        UNITY.AlriTraInitCallBack("{\"code\":0,\"result\":\"ok\"}");
        assertEquals(0, rig.result("init").getInt("code"));
    }

    @Test
    public void headersHandedToOneRequestStayItsOwn() throws Exception {
        rig.start();
        rig.init();
        // The first header map is kept while a second is requested. It must still say encryptv1,
        // so each call has to return its own map and not one that the next call rewrites.
        Map<String, String> init = MIDBaseDataCollector.getInstance().getNetHeader("encryptv1");
        MIDBaseDataCollector.getInstance().getNetHeader("unencrypted");
        assertEquals("encryptv1", init.get("content-encrypt-type"));
    }

    @Test
    public void requestHeadersLeaveNoConfigAssetOpen() throws Exception {
        rig.start();
        rig.init();
        AssetManager assets = MIDBaseDataCollector.getInstance().getmActivity().getAssets();
        // mNumRefs counts the references the AssetManager holds; the same count before and after
        // means getNetHeader released every asset it opened.
        Field open = AssetManager.class.getDeclaredField("mNumRefs");
        open.setAccessible(true);
        int before = open.getInt(assets);
        MIDBaseDataCollector.getInstance().getNetHeader("encryptv1");
        assertEquals(before, open.getInt(assets));
    }

    @Test
    public void initGoesThroughForAnAppWithoutMetaData() throws Exception {
        rig.start();
        // The app's metaData is set to null, so init has to cope without it.
        shadowOf(rig.activity.getPackageManager()).getInternalMutablePackageInfo(rig.activity.getPackageName()).applicationInfo.metaData = null;
        assertEquals(1, rig.init().getInt("code"));
    }

    @Test
    public void loginCarriesTheUserTheBackendVerified() throws Exception {
        rig.start();
        JSONObject data = rig.login().getJSONObject("data");
        // The verify request carries the userPlatformId "1011" and the userId "u100" from the
        // channel's login.
        JSONObject verify = rig.backend.requests(GameBackend.LOGIN_VERIFY).get(0);
        assertEquals("1011", verify.getString("userPlatformId"));
        assertEquals("u100", verify.getJSONObject("loginParams").getString("userId"));
        // The token the game gets is the sessionId that the verify request sent.
        assertEquals(verify.getString("sessionId"), data.getString("token"));
        // The backend's reply fills the SDK's user.
        assertEquals(MIDBaseDataCollector.getInstance().getUserInfo().getUserID(), data.getString("uid"));
        assertEquals("channel", data.getString("logintype"));
        // The backend's uid is ten digits.
        assertTrue(data.getString("uid").matches("\\d{10}"));
        // The debug log names the callback and its code, not the data with the session token.
        String token = data.getString("token");
        // The expected line ends with "callbackType:login", three spaces, then "code:1".
        assertTrue(ShadowLog.getLogsForTag("ACESDK").stream().anyMatch(log -> log.msg.endsWith("callbackType:login   code:1")));
        assertTrue(ShadowLog.getLogsForTag("ACESDK").stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void aFailedOrEmptyChannelLoginEndsInALoginFailure() throws Exception {
        rig.start();
        // A channel answer with code 5 ends the login with code 0.
        assertEquals(0, rig.login("{\"code\":5,\"error\":\"cancelled\"}").getInt("code"));
        rig.toGame.clear();
        rig.activity.login();
        // This answer lacks the nested result object with jwttoken that a successful login carries
        // (compare the login in the switch test), so it fails without ever sending a verify
        // request.
        UNITY.AlriTraLoginCallBack("{\"code\":0,\"result\":{\"userId\":\"u100\"}}");
        assertEquals(0, rig.result("login").getInt("code"));
        assertTrue(rig.backend.requests(GameBackend.LOGIN_VERIFY).isEmpty());
    }

    @Test
    public void theRoleReachesTheChannelAndTravelsInTheNextRequests() throws Exception {
        rig.start();
        rig.login();
        // Logging is turned on so the channel's sendRoleInfo lines reach ShadowLog under
        // MIDBaseSDKLog.
        Logs.isShowLog = true;
        rig.activity.createRole("Hero", "r1", "1", "0", "s1", "Server1", "guild");
        rig.activity.loginRole("Hero", "r1", "1", "0", "s1", "Server1", "guild");
        rig.activity.lvUpRole("Hero", "r1", "2", "0", "s1", "Server1", "guild");
        // The channel's own sendRoleInfo got the forwarded SendRoleInfo: type 2 registers the role, 1 logs it in.
        for (String type : new String[]{"2", "1"}) {
            assertTrue(ShadowLog.getLogsForTag("MIDBaseSDKLog").stream().anyMatch(log -> log.msg.endsWith(
                    "sendRoleInfo, type == " + type + ", serverid == s1, rolename == Hero, roleid == r1")));
        }
        // Later statistics requests carry the role in their headers: orole r1, oserver s1, and
        // rolelevel 2, which comes from the level-up.
        GameTestRig.await(() -> rig.backend.requests(GameBackend.STATISTICS).stream().anyMatch(request ->
                request.optJSONObject("headers").optString("orole").equals("r1")
                        && request.optJSONObject("headers").optString("rolelevel").equals("2")
                        && request.optJSONObject("headers").optString("oserver").equals("s1")), "no request with the role");
    }

    @Test
    public void payTakesTheBackendsOrderToTheChannelAndReportsItsResult() throws Exception {
        rig.start();
        rig.login();
        rig.activity.createRole("Hero", "r1", "1", "0", "s1", "Server1", "guild");
        // The pay uses price "6". The channel's request then carries product p1, the role id r1 as
        // ServerAppInfo, and the backend's order id as GameOrderId.
        pay("6");
        JSONObject request = rig.request("PayAlriTraSDK");
        assertEquals("p1", request.getString("productId"));
        assertEquals("r1", request.getString("ServerAppInfo"));
        // The order reply is the charge info that went to the channel.
        String orderId = MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId();
        assertEquals(orderId, request.getString("GameOrderId"));
        assertEquals("p1", rig.backend.requests(GameBackend.ORDER_CREATE).get(0).getJSONObject("options").getString("propId"));
        // A channel answer with code 0 and a result gives the game code 1, with the order id in
        // sdkOrderId and the product id in payType.
        UNITY.AlriTraPayCallBack("{\"code\":0,\"result\":\"paid\"}");
        JSONObject pay = rig.result("pay");
        assertEquals(1, pay.getInt("code"));
        assertEquals(orderId, pay.getJSONObject("data").getString("sdkOrderId"));
        assertEquals("p1", pay.getJSONObject("data").getString("payType"));
    }

    @Test
    public void aRefusedOrderOrAMalformedChannelReplyEndsThePayAndFreesTheNext() throws Exception {
        rig.start();
        rig.login();
        // With price "0" the order is refused: the game gets code 0, and nothing is forwarded to
        // the channel.
        pay("0");
        assertEquals(0, rig.result("pay").getInt("code"));
        assertTrue(rig.toChannel.stream().noneMatch(request -> request.optString("funName").equals("PayAlriTraSDK")));

        rig.toGame.clear();
        pay("6");
        rig.request("PayAlriTraSDK");
        // A channel reply of code 0 with no result also ends the pay with code 0.
        UNITY.AlriTraPayCallBack("{\"code\":0}");
        assertEquals(0, rig.result("pay").getInt("code"));
        // The channel requests are cleared so that the next rig.request can only find the third
        // pay's forward, which shows the failed pay did not block it.
        rig.toChannel.clear();
        pay("6");
        rig.request("PayAlriTraSDK");
    }

    @Test
    public void anOrderOfUnknownResultReportsOrderAndProductInTheirPlaces() throws Exception {
        rig.start();
        rig.init();
        MIDChargeInfo charge = new MIDChargeInfo();
        charge.setOrderId("o1");
        charge.setPropId("p1");
        MIDBaseDataCollector.getInstance().setChargeInfo(charge);
        // When the result is unknown, the game gets code 3, with the stored order id and prop id
        // in their fields.
        MIDBaseUnionCallBack.PaymentOrderSuccess();
        JSONObject pay = rig.result("pay");
        assertEquals(3, pay.getInt("code"));
        assertEquals("o1", pay.getJSONObject("data").getString("sdkOrderId"));
        assertEquals("p1", pay.getJSONObject("data").getString("payType"));
    }

    @Test
    public void aPaymentThatSucceedsWhileTheGameSetNoListenerEndsThePay() throws Exception {
        rig.start();
        rig.init();
        // With no listener and the pay flag set, PaymentSuccess runs first with no charge info and
        // then with one; the flag must be false after both.
        MIDBaseDataCollector.getInstance().setUnionSDKListener(null);
        MIDBaseDataCollector.isIsExecutePay = true;
        MIDBaseDataCollector.getInstance().setChargeInfo(null);
        MIDBaseUnionCallBack.PaymentSuccess();
        MIDChargeInfo charge = new MIDChargeInfo();
        charge.setOrderId("o1");
        charge.setPropId("p1");
        MIDBaseDataCollector.getInstance().setChargeInfo(charge);
        MIDBaseUnionCallBack.PaymentSuccess();
        assertFalse(MIDBaseDataCollector.isIsExecutePay);
    }

    @Test
    public void logoutEndsOnceTheChannelHasLoggedOut() throws Exception {
        rig.start();
        rig.login();
        rig.activity.logout();
        rig.request("LogoutAlriTraSDK");
        // The channel's logout answer of code 0 gives the game code 1. The backend's logout
        // account event arrives later, so the test polls for it.
        UNITY.AlriTraAutoLogoutCallback("{\"code\":0}");
        assertEquals(1, rig.result("logout").getInt("code"));
        GameTestRig.await(() -> rig.backend.requests(GameBackend.ACCOUNT_EVENT).stream()
                .anyMatch(request -> request.optString("event").equals("logout")), "no logout event");
    }

    @Test
    public void aSwitchThisChannelCannotMakeEndsAndTheNextLoginGoesThrough() throws Exception {
        rig.start();
        rig.init();
        rig.activity.switchAccount();
        // The channel cannot switch accounts, so switchLogin answers code 0 at once.
        assertEquals(0, rig.result("switchLogin").getInt("code"));
        // Past the debounce window that a switch shares with login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        rig.activity.login();
        rig.request("LoginAlriTraSDK");
        UNITY.AlriTraLoginCallBack("{\"code\":0,\"result\":{\"result\":{\"userId\":\"u100\",\"jwttoken\":\"jwt1\",\"userName\":\"Ann\"}}}");
        assertEquals(1, rig.result("login").getInt("code"));
    }

    @Test
    public void exitGoesToTheGameOrShowsTheSdksExitDialog() throws Exception {
        rig.start();
        rig.init();
        // The channel's exit answer of code 0 gives the game exitGame code 1.
        rig.activity.exitGame();
        rig.request("SDKExitGame");
        UNITY.AlriTraExitGame("{\"code\":0}");
        assertEquals(1, rig.result("exitGame").getInt("code"));

        rig.toGame.clear();
        // The clock is advanced 1 s before the second exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rig.activity.exitGame();
        // A channel answer of code 1 makes the SDK show its own exit dialog, and the game gets no
        // message.
        UNITY.AlriTraExitGame("{\"code\":1}");
        GameTestRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "no exit dialog");
        assertTrue(rig.toGame.isEmpty());
    }

    @Test
    public void theFirstRunPrivacyDialogClosesWhenTheUserAgrees() throws Exception {
        rig.start();
        // Setting midbase_localInit_agreement to true makes init open the privacy dialog first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                rig.activity.getPackageName()).applicationInfo.metaData.putBoolean("midbase_localInit_agreement", true);
        rig.activity.init("OMGSdk", "OnOMGCallback", "1.0");
        GameTestRig.await(() -> ShadowDialog.getLatestDialog() != null, "no privacy dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agree button is looked up by its resource name, localagreement_btn; clicking it
        // closes the dialog.
        dialog.findViewById(rig.activity.getResources().getIdentifier("localagreement_btn", "id", rig.activity.getPackageName())).performClick();
        assertFalse(dialog.isShowing());
        // Init goes on to its end.
        rig.request("InitAlriTraSDK");
        UNITY.AlriTraInitCallBack("{\"code\":0,\"result\":\"ok\"}");
        assertEquals(1, rig.result("init").getInt("code"));
    }

    /** A pay as the game calls it, once the SDK's pay debounce window is closed. */
    private void pay(String price) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Only the price changes between calls; the product is always p1.
        rig.activity.pay("p1", "Gem", "desc", price, "1", "CNY", "CNY", "http://deliver", "1", "0", "extra", false);
    }
}
