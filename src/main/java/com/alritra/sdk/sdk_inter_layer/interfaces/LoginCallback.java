/*
 * Marker BaseCallback type shared by every login entry point.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

public interface LoginCallback extends BaseCallback {
}
