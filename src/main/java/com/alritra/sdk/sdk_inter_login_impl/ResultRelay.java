/*
 * Base adapter for SDK callbacks that report one code and one text. A single callback method
 * satisfies both SDK callback interfaces, and the routing is left to BaseCallback.onResult.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;

/**
 * Hands an SDK result to a platform-layer callback: onSucc for code 0, onFail otherwise.
 */
class ResultRelay implements SDKCallBack.Base1, SDKCallBack.Extend {
    private final BaseCallback callback;

    ResultRelay(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void callback(int code, String msg) {
        callback.onResult(code, msg);
    }
}
