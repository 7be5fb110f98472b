/*
 * Named adapter that sends the product-list result through ResultRelay's routing by code.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;

/**
 * Relays the store's product list (JSON array).
 */
class GetSKuDetailsImpl extends ResultRelay {
    GetSKuDetailsImpl(BaseCallback callback) {
        super(callback);
    }
}
