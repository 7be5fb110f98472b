/*
 * Keeps one static Dialog that every call shares. Each show or stop is posted to the main looper,
 * so calls run in the order made, and a stop made right after a show hides it.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * The one loading indicator of the SDK. show_Loading replaces a shown one; stop_Loading may be called any
 * number of times. Both do their work on the UI thread.
 */
public class MIDLoading {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Touched only inside posted runnables, so it is read and written on the main thread alone.
     */
    private static Dialog dialog;

    public static void show_Loading(final Context context, final String tip, final boolean cancelable) {
        if (context == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Closing the old dialog first keeps at most one on screen.
                dismiss();
                // A finishing activity gets no new dialog, and dialog stays null.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                dialog = new Dialog(context, MIDRhelperUtil.getStyleResIDByName(context, "midbase_LoginDialog"));
                dialog.setCancelable(cancelable);
                dialog.setContentView(MIDRhelperUtil.getLayoutResIDByName(context, "midbase_loading_layout"));
                ((TextView) dialog.findViewById(MIDRhelperUtil.getIdResIDByName(context, "midbase_loading_tip"))).setText(tip);
                dialog.show();
            }
        });
    }

    public static void stop_Loading() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing, so a later stop does nothing.
        dialog = null;
    }
}
