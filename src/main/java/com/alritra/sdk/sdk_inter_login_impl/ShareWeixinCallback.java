/*
 * Reads LoginPayImpl's current share callback when the result arrives rather than at construction,
 * so one instance can serve successive shares; if no callback is set, the result is dropped.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.gamesdk.api.SDKCallBack;

/**
 * Relays the WeChat share result to the share callback of the share that runs now.
 */
class ShareWeixinCallback implements SDKCallBack.Base1 {
    private final LoginPayImpl impl;

    ShareWeixinCallback(LoginPayImpl impl) {
        this.impl = impl;
    }

    @Override
    public void callback(int code, String msg) {
        if (impl.mCurrentShareCallback != null) {
            impl.mCurrentShareCallback.onResult(code, msg);
        }
    }
}
