/*
 * Turns the SDK's two-method exit prompt into a single BaseCallback result, so the exit answer
 * reaches the caller as a code like other replies.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.gamesdk.api.v2.ExitCallback;
import com.alritra.sdk.sdk_inter_layer.interfaces.ExitGameCallback;

/**
 * Confirmed exit: code 0; cancelled: code -1.
 */
class ExitCallbackImpl implements ExitCallback {
    private final ExitGameCallback callback;

    ExitCallbackImpl(ExitGameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserConfirmExit() {
        callback.onSucc(0, "exit");
    }

    @Override
    public void onUserCancelExit() {
        callback.onFail(-1, "cancel");
    }
}
