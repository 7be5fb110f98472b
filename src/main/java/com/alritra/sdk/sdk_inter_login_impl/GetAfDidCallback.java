/*
 * Named adapter that sends the AppsFlyer id result through ResultRelay's routing by code.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;

/**
 * Relays the AppsFlyer device id.
 */
class GetAfDidCallback extends ResultRelay {
    GetAfDidCallback(BaseCallback callback) {
        super(callback);
    }
}
