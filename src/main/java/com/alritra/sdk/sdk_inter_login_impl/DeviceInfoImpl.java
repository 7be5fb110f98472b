/*
 * Named adapter that sends the device-info result through ResultRelay's routing by code.
 */
package com.alritra.sdk.sdk_inter_login_impl;

import com.alritra.sdk.sdk_inter_layer.interfaces.DeviceInfoCallback;

/**
 * Relays the SDK's device id.
 */
class DeviceInfoImpl extends ResultRelay {
    DeviceInfoImpl(DeviceInfoCallback callback) {
        super(callback);
    }
}
