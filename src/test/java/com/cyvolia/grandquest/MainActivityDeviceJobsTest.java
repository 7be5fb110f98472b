/*
 * Robolectric tests of MainActivity's calls whose results stay on the device. Local notifications
 * are checked through the shadow AlarmManager and NotificationManager, rewarded ad callbacks
 * through the messages the game receives, and the language switch through the SDK's header locale.
 * Other checks cover the floating bar added to the content view, and the SDK log flag with its
 * toast and ShadowLog lines. The main looper does not run by itself, so each test idles it
 * wherever the activity posts or delays work.
 */
package com.cyvolia.grandquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** MainActivity's jobs that end on the device: local notifications, ads, language, the floating bar, logs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDeviceJobsTest {

    private final GameTestRig rig = new GameTestRig();

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void aLocalPushIsScheduledFiresInItsChannelAndIsRemoved() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        long now = System.currentTimeMillis();

        // The arguments are id 7, title, text, a fourth text, channel id "rewards", channel name
        // "Rewards" and a delay of 60000 ms. The alarm must fall between now + 60000 and now +
        // 70000, which allows 10 s on top of the delay.
        activity.localPush(7, "Chest", "Your chest is ready", "Camp", "rewards", "Rewards", 60000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= now + 60000 && alarm.getTriggerAtMs() < now + 70000);
        // Firing the alarm only queues its work; idle() runs that work on the main looper before
        // the notification is read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is stored under the first argument to localPush, 7.
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("rewards", shown.getChannelId());
        // The channel is created from the call's channel id and name.
        assertEquals("Rewards", notifications.getNotificationChannel("rewards").getName());
        assertEquals("Your chest is ready", shadowOf(shown).getContentText());

        // Removal takes the notification id as a string.
        activity.removeLocalNotification("7");
        assertNull(shadowOf(notifications).getNotification(7));

        // All of them: one shown, one waiting for its time.
        activity.localPush(8, "A", "a", "", "rewards", "Rewards", 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        activity.localPush(9, "B", "b", "", "", "", 3600000);
        assertEquals(1, shadowOf(notifications).size());
        activity.removeAllLocalNotification();
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void rewardedAdResultsReachTheGameWithCodeOneErrorsInTheirData() throws Exception {
        MainActivity activity = rig.start();
        // initRewardAd is called before any load. A single loadShowAd yields four game messages,
        // each with the ad unit id in data.
        activity.initRewardAd();
        activity.loadShowAd("ad2", "u1");
        assertEquals("ad2", rig.result("onLoadAdComplete").getJSONObject("data").getString("adUnitId"));
        assertEquals("ad2", rig.result("onAdShowStart").getJSONObject("data").getString("adUnitId"));
        JSONObject reward = rig.result("onRewardVerify");
        assertEquals(1, reward.getJSONObject("data").getInt("rewardAmount"));
        assertEquals("ad2", rig.result("onAdClose").getJSONObject("data").getString("adUnitId"));

        // Showing the same unit again after it has closed fails with code 1, and the error message
        // is in data.
        activity.showAd("ad2");
        JSONObject failed = rig.result("onAdDisplayFailed");
        assertEquals(1, failed.getInt("code"));
        assertFalse(failed.getJSONObject("data").getString("message").isEmpty());
        // An empty ad unit id ends in onLoadAdError, again with code 1.
        activity.loadAd("");
        assertEquals(1, rig.result("onLoadAdError").getInt("code"));
    }

    @Test
    public void theSelectServerMarksShowAndHideTheFloatingBarInTheSwitchedLanguage() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Language index 3 sets the header locale to "ko-rKR"; index 0 at the end sets it back to
        // "en".
        activity.swithchLanguage(3);
        assertEquals("ko-rKR", MIDBaseDataCollector.getInstance().getHeaderUserLocale());

        activity.sendGameProcessInSelectServer();
        // The bar is added after a delay, so the looper is advanced 100 ms before counting views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(views + 1, content.getChildCount());
        // The bar is appended after the existing children, at index views. Its child 1 is the
        // notice button, labelled in the switched language.
        ViewGroup bar = (ViewGroup) content.getChildAt(views);
        Button notice = (Button) bar.getChildAt(1);
        assertEquals("공지", notice.getText().toString());
        assertEquals(View.VISIBLE, notice.getVisibility());

        activity.sendGameProcessExitSelectServer();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving server selection removes the bar and brings back the original child count.
        assertEquals(views, content.getChildCount());
        activity.swithchLanguage(0);
        assertEquals("en", MIDBaseDataCollector.getInstance().getHeaderUserLocale());
    }

    @Test
    public void theFloatingBarOpensAfterItsDelayWhenUnityCallsFromItsOwnThread() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // A one-element array holds the thread's exception, because the lambda can only capture an
        // effectively final local.
        Throwable[] thrown = new Throwable[1];
        // The call is made from a thread that is not the main thread, as Unity makes it; the test
        // fails if that thread throws.
        Thread unity = new Thread(activity::sendGameProcessInSelectServer);
        unity.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        unity.start();
        unity.join();
        assertNull(thrown[0]);
        // idle() runs only tasks that are already due, so the delayed bar is not there yet; it
        // appears after 100 more ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(views + 1, content.getChildCount());
        // The bar is removed before the test ends.
        activity.sendGameProcessExitSelectServer();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setLogsSwitchesTheSdkLogWithItsTip() throws Exception {
        MainActivity activity = rig.start();
        // setLogs(true) posts a toast, so the looper is idled before the toast text is read.
        // Turning logging off is checked without idling.
        activity.setLogs(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.isShowLog);
        assertEquals("SDK logging is on", ShadowToast.getTextOfLatestToast());
        activity.setLogs(false);
        assertFalse(Logs.isShowLog);
    }

    @Test
    public void anAnalyticsInfoLogReachesTheAnalyticsService() throws Exception {
        MainActivity activity = rig.start();
        rig.init();
        // The label is set first so that the user part of the log line reads {vip=3}. The event's
        // second argument does not appear; the event part is logged as {}.
        activity.setPushLabel("vip", "VIP", "3");
        activity.sendAnalyticsInfoLog("tutorial_done", "ignored");
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MIDAnalytics")) {
            logged |= item.msg.startsWith("event tutorial_done {} user {vip=3}");
        }
        assertTrue(logged);
    }
}
