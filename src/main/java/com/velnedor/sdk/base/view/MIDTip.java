/*
 * Builds a non-cancelable dialog from named style, layout and id resources. Both buttons are wired
 * to close the dialog before calling the listener.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * A message with a confirm button and, unless it is a one-button tip, a cancel button. Either button closes
 * it and tells the listener.
 */
public class MIDTip extends Dialog {

    public interface OnTipClickListener {
        void onClickConfirm();

        void onClickCancel();
    }

    /**
     * listener must not be null, because a click calls it without a check.
     */
    public MIDTip(Activity activity, boolean oneButton, String confirmText, String cancelText, String message,
                  final OnTipClickListener listener) {
        super(activity, MIDRhelperUtil.getStyleResIDByName(activity, "midbase_LoginDialog"));
        // Back presses and outside touches do not close it, so it closes through a button or
        // through code.
        setCancelable(false);
        setContentView(MIDRhelperUtil.getLayoutResIDByName(activity, "midbase_tip_layout"));
        ((TextView) findViewById(MIDRhelperUtil.getIdResIDByName(activity, "midbase_tip_msg"))).setText(message);
        Button confirm = findViewById(MIDRhelperUtil.getIdResIDByName(activity, "midbase_tip_confirm_btn"));
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener open another dialog, or end the activity,
                // while this one is no longer showing.
                dismiss();
                listener.onClickConfirm();
            }
        });
        Button cancel = findViewById(MIDRhelperUtil.getIdResIDByName(activity, "midbase_tip_cancel_btn"));
        cancel.setText(cancelText);
        // The hidden cancel button still gets its text and listener; GONE also frees the space it
        // would take in the layout.
        cancel.setVisibility(oneButton ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickCancel();
            }
        });
    }
}
