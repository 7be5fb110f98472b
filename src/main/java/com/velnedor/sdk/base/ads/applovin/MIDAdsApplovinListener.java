/*
 * Adds the reward callback, with its amount and type, to the interstitial events, so one object
 * receives both.
 */
package com.velnedor.sdk.base.ads.applovin;

/**
 * What happens to a rewarded ad, told to the game: the interstitial's events and the reward.
 */
public interface MIDAdsApplovinListener extends MIDAdsApplovinCoreListener {

    void onRewardVerify(String adUnitId, int amount, String rewardType);
}
