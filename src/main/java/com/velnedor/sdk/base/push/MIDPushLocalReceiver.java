/*
 * Turns a fired alarm into a shown notification. It first removes the id from the pending set
 * shared with MIDPushChannelsManage. It then makes sure the channel exists, builds the
 * notification from the intent's extras and posts it under notificationTag(id), the same number
 * that RemoveLocalNotification cancels.
 */
package com.velnedor.sdk.base.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.Set;

/**
 * Shows a local notification when its alarm (set by MIDPushChannelsManage) goes off: in its channel (made on first
 * use; the package name when none is given), under its id, opening the game when tapped.
 */
public class MIDPushLocalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(MIDPushChannelsManage.EXTRA_ID);
        // The id is removed before showing, because a fired alarm no longer waits. The shown
        // notification can still be reached through its tag.
        Set<String> ids = MIDPushChannelsManage.pendingIds(context);
        ids.remove(id);
        MIDPushChannelsManage.savePendingIds(context, ids);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = intent.getStringExtra(MIDPushChannelsManage.EXTRA_CHANNEL_ID);
        // A missing or empty channel id falls back to the package name, so all such notifications
        // share one channel.
        if (TextUtils.isEmpty(channelId)) {
            channelId = context.getPackageName();
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = intent.getStringExtra(MIDPushChannelsManage.EXTRA_CHANNEL_NAME);
            // Re-creating an existing channel keeps its importance and only updates its name. A
            // missing name uses the channel id.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    TextUtils.isEmpty(channelName) ? channelId : channelName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // A notification needs a small icon, so an app whose icon is 0 gets the system info icon.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(MIDPushChannelsManage.EXTRA_TITLE))
                .setContentText(intent.getStringExtra(MIDPushChannelsManage.EXTRA_CONTENT))
                .setSubText(intent.getStringExtra(MIDPushChannelsManage.EXTRA_SUBTEXT))
                .setAutoCancel(intent.getBooleanExtra(MIDPushChannelsManage.EXTRA_AUTOCANCEL, true))
                .setWhen(System.currentTimeMillis());
        // getLaunchIntentForPackage returns null when the package has no launcher activity. The
        // notification is then shown without a tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(MIDPushChannelsManage.notificationTag(id), builder.build());
    }
}
