/*
 * Callbacks for banner ad events. Each one passes the ad unit id, so one listener can serve
 * several banners.
 */
package com.velnedor.sdk.base.ads.applovin;

/**
 * What happens to a banner ad, told to the game.
 */
public interface MIDAdsApplovinBannerListener {

    void onBannerLoadError(String adUnitId, int error, String errorMessage);

    void onBannerLoadComplete(String adUnitId);

    void onBannerClicked(String adUnitId);

    void onBannerClose(String adUnitId);
}
