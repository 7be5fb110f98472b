/*
 * Receives the outcome of a channel-account bind as a code and a message.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

public interface BindCallback {
    void onBindResult(int code, String msg);
}
