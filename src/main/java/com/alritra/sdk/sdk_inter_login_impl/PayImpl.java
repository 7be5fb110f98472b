/*
 * Adapts the SDK's pay callback to the payCallback carried in PayParams, which is read once at
 * construction.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.params.PayParams;

/**
 * Relays the pay result (the order as JSON text) to the PayParams' payCallback.
 */
class PayImpl extends ResultRelay {
    PayImpl(PayParams payParams) {
        super(payParams.payCallback);
    }
}
