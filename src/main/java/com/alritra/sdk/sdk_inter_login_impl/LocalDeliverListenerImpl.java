/*
 * Named adapter that sends each delivered order through ResultRelay's check of the code.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.interfaces.LocalDeliverListener;

/**
 * Relays each order the SDK delivers locally.
 */
class LocalDeliverListenerImpl extends ResultRelay {
    LocalDeliverListenerImpl(LocalDeliverListener listener) {
        super(listener);
    }
}
