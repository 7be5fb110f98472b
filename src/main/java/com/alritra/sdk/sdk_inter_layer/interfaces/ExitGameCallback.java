/*
 * Marker BaseCallback type for the result of an exit-game prompt.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

public interface ExitGameCallback extends BaseCallback {
}
