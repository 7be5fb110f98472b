/*
 * Answers whether the user lets the app show notifications.
 */
package com.alritra.pushbase.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class Util {

    /** Whether the user lets this app show notifications (always so before Android 7). */
    public static boolean getPushPermissionStatus(Context context) {
        // areNotificationsEnabled exists only from API 24, so older devices are reported as
        // allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
