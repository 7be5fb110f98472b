/*
 * Adapts the SDK's charge callback to the payCallback carried in PayParams, which is read once at
 * construction.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.params.PayParams;

/**
 * Relays the charge result (the order as JSON text) to the PayParams' payCallback.
 */
class ChargeImpl extends ResultRelay {
    ChargeImpl(PayParams payParams) {
        super(payParams.payCallback);
    }
}
