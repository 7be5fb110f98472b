/*
 * Posts the toast to the main looper instead of showing it directly, so a call from a worker
 * thread, which has no looper for Toast, still works.
 */
package com.velnedor.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that shows itself, on the UI thread, whatever thread asks for it. Without a Context nothing shows.
 */
public class MIDToast {

    public static void makeText(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        // Even a call made on the main thread is queued, so the toast appears after the current
        // work returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
