/*
 * Builds the update progress dialog from layout resources looked up by name. It exposes a
 * main-looper Handler that a download worker posts progress to, and the handler writes the
 * percentage into both the bar and the text.
 */
package com.velnedor.sdk.base.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * Shows the download of a game update. handler takes message 291 with arg1 = bytes so far and arg2 = total
 * bytes (obj is the DownloadManager status).
 */
public class UpdateDialog extends Dialog {

    private static final int MSG_PROGRESS = 291;

    public final Handler handler;

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(MIDRhelperUtil.getLayoutResIDByName(context, "midbase_update_layout"));
        // The views are found once here and captured by the handler.
        final ProgressBar progress = findViewById(MIDRhelperUtil.getIdResIDByName(context, "midbase_update_progress"));
        final TextView percent = findViewById(MIDRhelperUtil.getIdResIDByName(context, "midbase_update_percent"));
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A total of 0 or less, meaning the size is not known yet, leaves the views
                // unchanged and avoids dividing by zero.
                if (msg.what == MSG_PROGRESS && msg.arg2 > 0) {
                    // Long arithmetic keeps 100 times the byte count from overflowing int;
                    // 30,000,000 of 60,000,000 bytes gives 50.
                    int value = (int) (100L * msg.arg1 / msg.arg2);
                    progress.setProgress(value);
                    percent.setText(value + "%");
                }
            }
        };
    }
}
