/*
 * Receives a channel-account check result; unlike most callbacks here it takes three values and
 * does not extend BaseCallback.
 */
package com.alritra.sdk.sdk_inter_layer.interfaces;

/**
 * code 0: the channel account is not bound yet; -4: it is bound; other codes: the check failed.
 * channelToken is what bindChannelAccount takes to bind that channel account.
 */
public interface CheckChannelAccountCallback {
    void onCheckResult(int code, String msg, String channelToken);
}
