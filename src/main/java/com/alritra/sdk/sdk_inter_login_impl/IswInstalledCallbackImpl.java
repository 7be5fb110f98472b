/*
 * Named adapter that sends the install check through ResultRelay, with the answer arriving as
 * result text.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;

/**
 * Relays whether WeChat is installed ("true" or "false").
 */
class IswInstalledCallbackImpl extends ResultRelay {
    IswInstalledCallbackImpl(BaseCallback callback) {
        super(callback);
    }
}
