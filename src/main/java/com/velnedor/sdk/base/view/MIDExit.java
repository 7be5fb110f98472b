/*
 * Configures MIDTip as a two-button dialog whose texts come from string resources; only the
 * confirm button has an effect.
 */
package com.velnedor.sdk.base.view;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * The SDK's own exit question, for channels without one: exit ends the game through
 * MIDBaseUnionCallBack.exitGame, cancel keeps playing.
 */
public class MIDExit extends MIDTip {

    public MIDExit(Activity activity) {
        // false asks for two buttons. The arguments go confirm text, cancel text, then message,
        // matching MIDTip's parameters.
        super(activity, false, MIDRhelperUtil.getString(activity, "midbase_exit_confirm"),
                MIDRhelperUtil.getString(activity, "midbase_exit_cancel"),
                MIDRhelperUtil.getString(activity, "midbase_exit_msg"), new OnTipClickListener() {
                    @Override
                    public void onClickConfirm() {
                        MIDBaseUnionCallBack.exitGame();
                    }

                    // MIDTip has already dismissed the dialog, so nothing more is needed here.
                    @Override
                    public void onClickCancel() {
                    }
                });
    }
}
