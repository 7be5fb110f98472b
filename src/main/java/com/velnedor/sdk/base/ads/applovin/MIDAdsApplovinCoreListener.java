/*
 * Callbacks for interstitial ad events, each naming its ad unit. A failed load brings a code and a
 * message, while a failed display brings only a message.
 */
package com.velnedor.sdk.base.ads.applovin;

/**
 * What happens to an interstitial ad, told to the game.
 */
public interface MIDAdsApplovinCoreListener {

    void onLoadAdError(String adUnitId, int error, String errorMessage);

    void onLoadAdComplete(String adUnitId);

    void onAdShowStart(String adUnitId);

    void onAdClicked(String adUnitId);

    void onAdClose(String adUnitId);

    void onAdDisplayFailed(String adUnitId, String errorMsg);
}
