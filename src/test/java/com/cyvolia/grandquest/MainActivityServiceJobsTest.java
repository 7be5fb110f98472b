/*
 * Robolectric tests of MainActivity's service calls: yes/no queries and config values, values
 * taken from the init reply, SDK web page dialogs, the forum activity and the user agreement. A
 * fresh activity is started before each test. latestPage() finds the newest SDK web dialog among
 * every dialog shown, and pageOf() reads the URL its web view loaded, which lets tests check pages
 * the backend linked to. Results are read as the game receives them, through rig.result.
 */
package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvolia.grandquest.backend.GameBackend;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.jswebview.MIDForumWebViewActivity;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** MainActivity's service jobs as Unity calls them, against the backend stand-in; results as Unity gets them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServiceJobsTest {

    private final GameTestRig rig = new GameTestRig();
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        activity = rig.start();
    }

    @After
    public void stop() throws Exception {
        rig.stop();
    }

    /** The newest SDK web page dialog that was shown, or null. */
    private static Dialog latestPage() {
        // The search walks from the newest dialog to the oldest and skips any that are not
        // MIDJsWebviewBase.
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
        // The dialog must still be showing; the URL is the last one loaded into its
        // midbase_ui_webview.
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

        // The store check answers the game with code 0.
        activity.canOpenRustore();
        assertEquals(0, rig.result("onCanOpenRustoreShop").getInt("code"));
        // The analytics service's conversion data comes with the SDK's init: none before it.
        assertNull(activity.getAFValue("af_status"));
        rig.init();
        assertEquals("Organic", activity.getAFValue("af_status"));
        assertEquals("true", activity.getAFValue("is_first_launch"));
        // An empty key returns all of the conversion data as JSON text; a key that is missing
        // returns null.
        assertTrue(new JSONObject(activity.getAFValue("")).has("install_time"));
        assertNull(activity.getAFValue("campaign"));
        // The channel offers no user centre, service page or store review: these end without a result.
        rig.toGame.clear();
        activity.showUserCenter();
        activity.feedback();
        activity.openRustore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The list prints as "[]" only if no message arrived within the 500 ms.
        assertEquals("[]", rig.toGame.toString());
    }

    @Test
    public void theInitReplyGivesTheClientIpCountryAndCdnList() throws Exception {
        rig.init();
        assertEquals("127.0.0.1", activity.getClientIP());
        assertEquals("US", activity.getIPCountry());
        // The expected answer is a one-element JSON array holding the backend URL followed by
        // "/cdn/10590004"; the game gets it as text, with code 0.
        String cdn = new JSONArray().put(rig.backend.url() + "/cdn/10590004").toString();
        activity.getCDNPath();
        JSONObject answer = rig.result("getcdn");
        assertEquals(0, answer.getInt("code"));
        assertEquals(cdn, answer.getString("data"));

        // A later reply without a CDN list: the saved one answers.
        rig.toGame.clear();
        // praseToBaseInfo returns true for a reply with status "1". That reply has no cdnPathList,
        // so the saved list is kept.
        assertTrue(MIDBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo("{\"status\":\"1\",\"data\":{\"sessionId\":\"s2\"}}"));
        activity.getCDNPath();
        assertEquals(cdn, rig.result("getcdn").getString("data"));

        // A list without domainList.
        rig.toGame.clear();
        // A cdnPathList with no domainList gives code -1 and the data "error".
        MIDBaseDataCollector.getInstance().getNetInitData().praseToBaseInfo(
                "{\"status\":\"1\",\"data\":{\"sessionId\":\"s3\",\"cdnPathList\":{\"hosts\":[]}}}");
        activity.getCDNPath();
        answer = rig.result("getcdn");
        assertEquals(-1, answer.getInt("code"));
        assertEquals("error", answer.getString("data"));
    }

    @Test
    public void theWebViewDialogOpensTheUrlGivenToIt() throws Exception {
        activity.openWebView("http://127.0.0.1:9/help?topic=1");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = latestPage();
        assertEquals("http://127.0.0.1:9/help?topic=1", pageOf(dialog));

        // An empty URL opens no new dialog, so the newest page is still the first one.
        activity.openWebView("");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, latestPage());
    }

    @Test
    public void theQuestionnaireAndTheNoticesComeFromTheBackend() throws Exception {
        rig.init();
        activity.openQuestion("q1", "12", "3", "{\"from\":\"menu\"}");
        GameTestRig.await(() -> latestPage() != null, "no questionnaire");
        // The page URL includes questionId and roleLevel from the first two arguments, and the ext
        // JSON is sent to the backend.
        assertTrue(pageOf(latestPage()).startsWith(rig.backend.url() + "/question/index?questionId=q1&roleLevel=12"));
        assertEquals("menu", rig.backend.requests(GameBackend.QUESTION_LINK).get(0).getJSONObject("ext").getString("from"));

        // The questionnaire dialog is kept so the test can wait for a different, newer page.
        Dialog question = latestPage();
        activity.openGameNotice();
        GameTestRig.await(() -> latestPage() != question, "no notice page");
        assertTrue(pageOf(latestPage()).startsWith(rig.backend.url() + "/notice/login?"));

        // Page 2 starts with "Notice 6". Page 0 ends with code 0 and the number 5001 in data.
        activity.getGameNotice(2);
        JSONObject page = rig.result("onGetGameNotice");
        assertEquals(1, page.getInt("code"));
        assertEquals("Notice 6", page.getJSONArray("data").getJSONObject(0).getString("title"));
        rig.toGame.clear();
        activity.getGameNotice(0);
        page = rig.result("onGetGameNotice");
        assertEquals(0, page.getInt("code"));
        assertEquals(5001, page.getInt("data"));
    }

    @Test
    public void theForumOpensInItsActivityWithTheSession() throws Exception {
        rig.init();
        String session = MIDBaseDataCollector.getInstance().getNetInitData().getSessionId();
        activity.openForumByParas("{\"board\":\"7\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MIDForumWebViewActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity with the started intent is what shows the forum's web page dialog.
        Robolectric.buildActivity(MIDForumWebViewActivity.class, started).setup();

        String page = pageOf(latestPage());
        // The URL carries the init sessionId, productId 10590004 and localeId 1, followed by the
        // parameters.
        assertTrue(page, page.startsWith("http://127.0.0.1/api/v2/sdk/user/bbs/redirect?sessionId=" + session
                + "&productId=10590004&localeId=1&customparas="));
        // 12 is the length of "customparas="; what follows is the Base64 of the parameter JSON.
        String custom = page.substring(page.indexOf("customparas=") + 12);
        assertEquals("{\"board\":\"7\"}", MIDSDKUtils.base64decode(custom));
    }

    @Test
    public void openUserAgreementAnswersTheGameOnce() throws Exception {
        rig.init();
        // The flag is reset so that the next openUserAgreement answers. It gives code 1 with empty
        // data, and a second call sends no userAgree within 200 ms.
        MIDBaseDataCollector.getInstance().isCallBackAgreement = false;
        rig.toGame.clear();
        activity.openUserAgreement();
        JSONObject answer = rig.result("userAgree");
        assertEquals(1, answer.getInt("code"));
        assertEquals("", answer.getString("data"));

        rig.toGame.clear();
        activity.openUserAgreement();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(rig.toGame.stream().noneMatch(message -> message.optString("method").equals("userAgree")));
    }
}
