/*
 * Schedules, tracks and removes the app's local notifications using AlarmManager and an id set
 * kept in SharedPreferences. init must come first: until it stores a context, every scheduling and
 * removal method returns at once. addLocalNotification packs the fields into an alarm intent and
 * records the id. The receiver drops the id when the alarm fires, and the removal methods cancel
 * alarms and shown notifications. alarmIntent, notificationTag and the id-set helpers are shared
 * with MIDPushLocalReceiver so both sides agree on intents and ids.
 */
package com.velnedor.sdk.base.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.velnedor.sdk.base.Listener.MIDBaseSDKPushListener;
import com.velnedor.sdk.base.bean.MIDPushLocalData;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's push manager. Local notifications are the app's own: each is an alarm at its time that
 * MIDPushLocalReceiver turns into a notification in its channel, under its id. The ids waiting for their time are
 * kept (preferences file midbase_local_push) so that one or all can be removed, alarm and shown notification alike.
 * No remote push provider is part of this app, so no token is ever handed to the push listener.
 */
public class MIDPushChannelsManage {

    static final String EXTRA_ID = "midbase_push_id";
    static final String EXTRA_TITLE = "midbase_push_title";
    static final String EXTRA_CONTENT = "midbase_push_content";
    static final String EXTRA_SUBTEXT = "midbase_push_subtext";
    static final String EXTRA_AUTOCANCEL = "midbase_push_autocancel";
    static final String EXTRA_CHANNEL_ID = "midbase_push_channel_id";
    static final String EXTRA_CHANNEL_NAME = "midbase_push_channel_name";
    private static final String PREFS = "midbase_local_push";
    private static final String KEY_IDS = "ids";

    /**
     * The instance is created lazily; getInstance is synchronized, so concurrent first calls
     * create only one.
     */
    private static MIDPushChannelsManage instance;
    private Context mContext;
    private MIDBaseSDKPushListener mPushListener;

    public static synchronized MIDPushChannelsManage getInstance() {
        if (instance == null) {
            instance = new MIDPushChannelsManage();
        }
        return instance;
    }

    public void init(Activity activity) {
        if (activity != null) {
            // Keeps the application context rather than the activity. A null activity leaves any
            // earlier context in place.
            mContext = activity.getApplicationContext();
        }
    }

    public void setPushListener(MIDBaseSDKPushListener listener) {
        mPushListener = listener;
    }

    /**
     * Only logs; mPushListener is read here for the log text and never called.
     */
    public void getPushToken() {
        Logs.i("MIDBaseSDKLog", "MIDPushChannelsManage getPushToken: no remote push provider, listener " + mPushListener);
    }

    /** Shows data at data.getBroadcastTime() (ms since the epoch); a past time shows it at once. */
    public void addLocalNotification(MIDPushLocalData data) {
        if (mContext == null || data == null) {
            return;
        }
        // The id as text serves both as the alarm key (through alarmIntent's data) and as the
        // entry in the pending set; notificationTag later parses it back.
        String id = String.valueOf(data.getNotificationId());
        Intent intent = alarmIntent(mContext, id)
                .putExtra(EXTRA_TITLE, data.getTitle())
                .putExtra(EXTRA_CONTENT, data.getContent())
                .putExtra(EXTRA_SUBTEXT, data.getSubtext())
                .putExtra(EXTRA_AUTOCANCEL, data.isAutocancel())
                .putExtra(EXTRA_CHANNEL_ID, data.getPushChannelID())
                .putExtra(EXTRA_CHANNEL_NAME, data.getPushChannelName());
        // Request code 0 is shared by all alarms, and the per-id data URI keeps their
        // PendingIntents apart. FLAG_UPDATE_CURRENT makes re-adding an id replace its extras, and
        // setting the same PendingIntent again replaces its earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // From API 31, exact alarms need the app's permission. Without it an inexact alarm is set,
        // which the system may deliver later than the given time.
        if (Build.VERSION.SDK_INT < 31 || alarms.canScheduleExactAlarms()) {
            alarms.setExact(AlarmManager.RTC_WAKEUP, data.getBroadcastTime(), pending);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, data.getBroadcastTime(), pending);
        }
        Set<String> ids = pendingIds(mContext);
        ids.add(id);
        savePendingIds(mContext, ids);
    }

    /** Removes the notification with this id, whether it waits for its time or is shown. */
    public void RemoveLocalNotification(String id) {
        if (mContext == null || id == null) {
            return;
        }
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when there is
        // none, so removing an unknown id creates nothing.
        PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, alarmIntent(mContext, id),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
        Set<String> ids = pendingIds(mContext);
        ids.remove(id);
        savePendingIds(mContext, ids);
        // A shown notification is cancelled by its numeric tag. A non-numeric id such as "abc"
        // makes notificationTag throw, and that is only logged.
        try {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationTag(id));
        } catch (NumberFormatException e) {
            Logs.i("MIDBaseSDKLog", "MIDPushChannelsManage no local notification has id " + id);
        }
    }

    /** Removes every local notification, waiting or shown. */
    public void ClearAllNotification() {
        if (mContext == null) {
            return;
        }
        // pendingIds returns a copy, so RemoveLocalNotification rewriting the stored set does not
        // disturb this loop. The cancelAll that follows also clears shown notifications whose ids
        // have already left the set.
        for (String id : pendingIds(mContext)) {
            RemoveLocalNotification(id);
        }
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public void removeLocalPush(String id) {
        RemoveLocalNotification(id);
    }

    public void removeAllLocalPush() {
        ClearAllNotification();
    }

    /** The alarm's intent for id; its data makes the alarms of different ids distinct. */
    static Intent alarmIntent(Context context, String id) {
        // PendingIntent matching ignores extras but compares data, so this URI, which ends in the
        // id, is what separates two ids. EXTRA_ID carries the id to the receiver.
        return new Intent(context, MIDPushLocalReceiver.class)
                .setData(Uri.parse("midbase-local-push://" + context.getPackageName() + "/" + id))
                .putExtra(EXTRA_ID, id);
    }

    /** The NotificationManager id of a local notification id. */
    static int notificationTag(String id) {
        // Ids must be decimal numbers. Values outside int range keep their low 32 bits, so
        // "4294967297" maps to 1.
        return (int) Long.parseLong(id);
    }

    static Set<String> pendingIds(Context context) {
        // A copy is made because the set returned by preferences must not be modified in place.
        // Callers change the copy and pass it to savePendingIds.
        return new HashSet<>(prefs(context).getStringSet(KEY_IDS, new HashSet<String>()));
    }

    static void savePendingIds(Context context, Set<String> ids) {
        prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The lifecycle hooks from here on take no action.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void Destroyed() {
    }
}
