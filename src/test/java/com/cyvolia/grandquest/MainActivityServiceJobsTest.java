package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvolia.grandquest.backend.GameBackend;
import com.unity3d.player.UnityPlayer;
import com.velnedor.android.channels.AlriTraPayLibrary.MIDBase_AlriTraPay_Unity;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.jswebview.MIDForumWebViewActivity;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** MainActivity's service jobs as Unity calls them, against the backend stand-in; results as Unity gets them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServiceJobsTest {

    private final GameBackend backend = new GameBackend("gq7Rk2Lm");
    private final List<String> sent = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        UnityPlayer.setMessageListener((object, method, message) -> {
            if ("OMGSdk".equals(object)) {
                sent.add(message);
            }
        });
        backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_INITURL, backend.url());
        MIDSDKSPUtil.put(app, MIDBaseConstant.SDK_SP_KEY_STATISURL, backend.url() + GameBackend.STATISTICS);
        MIDEvent.getInstance(app).resetStatisticsUrl(backend.url() + GameBackend.STATISTICS);
        // The SDK's state outlives a test; an init of an earlier test would skip the network init.
        MIDBaseDataCollector.getInstance().isBaseNetInitSuccess = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        UnityPlayer.setMessageListener(null);
        backend.stop();
    }

    /** init as Unity calls it, the channel answering, until the backend's init reply is in. */
    private void init() throws Exception {
        activity.init("OMGSdk", "OnOMGCallback", "1.0");
        MIDBase_AlriTraPay_Unity.getInstance().setUnityGameObjectName("AlriTra");
        MIDBase_AlriTraPay_Unity.getInstance().AlriTraInitCallBack("{\"code\":0,\"result\":\"ok\"}");
        await(() -> MIDBaseDataCollector.getInstance().isBaseNetInitSuccess);
    }

    /** The last message to Unity for the method, or null. */
    private JSONObject result(String method) throws Exception {
        for (int i = sent.size() - 1; i >= 0; i--) {
            JSONObject message = new JSONObject(sent.get(i));
            if (method.equals(message.getString("method"))) {
                return message;
            }
        }
        return null;
    }

    private JSONObject awaitResult(String method) throws Exception {
        await(() -> sent.stream().anyMatch(m -> m.contains("\"method\":\"" + method + "\"")));
        return result(method);
    }

    /** The newest SDK web page dialog that was shown, or null. */
    private static Dialog latestPage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MIDJsWebviewBase) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The URL that the dialog's web view loaded. */
    private static String pageOf(Dialog dialog) {
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.midbase_ui_webview);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theQueriesReportWhatTheChannelAndTheConfigSay() throws Exception {
        assertTrue(activity.isLogoutEnable());
        assertFalse(activity.isSwitchAccountEnable());
        assertFalse(activity.isUserCenterEnable());
        assertFalse(activity.isFeedbackEnable());
        assertEquals("10590004", activity.getServiceId());
        assertEquals("1", activity.getDeviceGroupId());
        MIDSDKSPUtil.put(activity, "AppsFlyerConversionData", "{\"af_status\":\"Organic\",\"is_first_launch\":true}");
        assertEquals("Organic", activity.getAFValue("af_status"));
        assertNull(activity.getAFValue("is_first_launch"));

        activity.canOpenRustore();
        assertEquals(0, awaitResult("onCanOpenRustoreShop").getInt("code"));
        // The channel offers no switch, user centre, service page or store review: these end without a result.
        init();
        sent.clear();
        activity.switchAccount();
        activity.showUserCenter();
        activity.feedback();
        activity.openRustore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[]", sent.toString());
    }

    @Test
    public void theInitReplyGivesTheClientIpCountryAndCdnList() throws Exception {
        init();
        assertEquals("127.0.0.1", activity.getClientIP());
        assertEquals("US", activity.getIPCountry());
        String cdn = new JSONArray().put(backend.url() + "/cdn/10590004").toString();
        activity.getCDNPath();
        JSONObject answer = awaitResult("getcdn");
        assertEquals(0, answer.getInt("code"));
        assertEquals(cdn, answer.getString("data"));

        // A later reply without a CDN list: the saved one answers.
        sent.clear();
        assertTrue(MIDBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo("{\"status\":\"1\",\"data\":{\"sessionId\":\"s2\"}}"));
        activity.getCDNPath();
        assertEquals(cdn, awaitResult("getcdn").getString("data"));

        // A list without domainList.
        sent.clear();
        MIDBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo(
                "{\"status\":\"1\",\"data\":{\"sessionId\":\"s3\",\"cdnPathList\":{\"hosts\":[]}}}");
        activity.getCDNPath();
        answer = awaitResult("getcdn");
        assertEquals(-1, answer.getInt("code"));
        assertEquals("error", answer.getString("data"));
    }

    @Test
    public void theWebViewDialogOpensTheUrlGivenToIt() throws Exception {
        activity.openWebView("http://127.0.0.1:9/help?topic=1");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = latestPage();
        assertEquals("http://127.0.0.1:9/help?topic=1", pageOf(dialog));

        activity.openWebView("");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, latestPage());
    }

    @Test
    public void theQuestionnaireAndTheNoticesComeFromTheBackend() throws Exception {
        init();
        activity.openQuestion("q1", "12", "3", "{\"from\":\"menu\"}");
        await(() -> latestPage() != null);
        assertTrue(pageOf(latestPage()).startsWith(backend.url() + "/question/index?questionId=q1&roleLevel=12"));
        assertEquals("menu", backend.requests(GameBackend.QUESTION_LINK).get(0).getJSONObject("ext").getString("from"));

        Dialog question = latestPage();
        activity.openGameNotice();
        await(() -> latestPage() != question);
        assertTrue(pageOf(latestPage()).startsWith(backend.url() + "/notice/login?"));

        activity.getGameNotice(2);
        JSONObject page = awaitResult("onGetGameNotice");
        assertEquals(1, page.getInt("code"));
        assertEquals("Notice 6", page.getJSONArray("data").getJSONObject(0).getString("title"));
        sent.clear();
        activity.getGameNotice(0);
        assertEquals(0, awaitResult("onGetGameNotice").getInt("code"));
        assertEquals(5001, result("onGetGameNotice").getInt("data"));
    }

    @Test
    public void theForumOpensInItsActivityWithTheSession() throws Exception {
        init();
        String session = MIDBaseDataCollector.getInstance().getNetInitData().getSessionId();
        activity.openForumByParas("{\"board\":\"7\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MIDForumWebViewActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MIDForumWebViewActivity.class, started).setup();

        String page = pageOf(latestPage());
        assertTrue(page, page.startsWith("http://127.0.0.1/api/v2/sdk/user/bbs/redirect?sessionId=" + session
                + "&productId=10590004&localeId=1&customparas="));
        String custom = page.substring(page.indexOf("customparas=") + 12);
        assertEquals("{\"board\":\"7\"}", MIDSDKUtils.base64decode(custom));
    }

    @Test
    public void openUserAgreementAnswersTheGameOnce() throws Exception {
        init();
        MIDBaseDataCollector.getInstance().isCallBackAgreement = false;
        sent.clear();
        activity.openUserAgreement();
        JSONObject answer = awaitResult("userAgree");
        assertEquals(1, answer.getInt("code"));
        assertEquals("", answer.getString("data"));

        sent.clear();
        activity.openUserAgreement();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(result("userAgree"));
    }

    @Test
    public void eachRequestKeepsTheHeadersItAskedFor() {
        // The statistics upload asks for plain headers on its own thread while an encrypted request is built.
        Map<String, String> encrypted = MIDBaseDataCollector.getInstance().getNetHeader("encryptv1");
        MIDBaseDataCollector.getInstance().getNetHeader("unencrypted");
        assertEquals("encryptv1", encrypted.get("content-encrypt-type"));
    }

    /** Runs the main looper while the SDK's requests and their answers travel. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
