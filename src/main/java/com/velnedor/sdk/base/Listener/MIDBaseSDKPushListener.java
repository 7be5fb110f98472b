/*
 * Callback delivering a push token together with a status code.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseSDKPushListener {

    /**
     * code 601: a token was obtained.
     */
    void MIDBaseSDKPushToken(int code, String token);
}
