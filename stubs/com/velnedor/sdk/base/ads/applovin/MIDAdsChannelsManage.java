// Stand-in for the ad service (an AppLovin-style mediation SDK) behind the SDK's ad calls: no ads are fetched or
// drawn. A load with an ad unit id answers loaded (an empty id answers a load error); showing a loaded ad answers
// show start, then for a rewarded ad the reward (1, "reward" or the placement), then close; showing with nothing
// loaded answers a display failure. A banner answers loaded when shown or reloaded and closed when closed.
package com.velnedor.sdk.base.ads.applovin;

import android.app.Activity;
import android.text.TextUtils;

import com.velnedor.sdk.utils.Log.Logs;

public class MIDAdsChannelsManage {

    private static MIDAdsChannelsManage instance;
    private MIDAdsApplovinListener mRewardListener;
    private MIDAdsApplovinCoreListener mInterstitialListener;
    private MIDAdsApplovinBannerListener mBannerListener;
    private String mRewardUnit;
    private String mInterstitialUnit;
    private String mBannerUnit;

    public static synchronized MIDAdsChannelsManage getInstance() {
        if (instance == null) {
            instance = new MIDAdsChannelsManage();
        }
        return instance;
    }

    public void MIDAdsShowDebug() {
        Logs.i("MIDBaseSDKLog", "MIDAdsChannelsManage stand-in: reward " + mRewardUnit + ", interstitial "
                + mInterstitialUnit + ", banner " + mBannerUnit);
    }

    public void setMIDAdsApplovinListener(MIDAdsApplovinListener listener) {
        mRewardListener = listener;
    }

    public void MIDLoadRewardedAd(Activity activity, String adId) {
        mRewardUnit = load(mRewardListener, adId);
    }

    public void MIDShowRewardedAd(Activity activity) {
        MIDShowRewardedAd(activity, null);
    }

    public void MIDShowRewardedAd(Activity activity, String placement) {
        show(mRewardListener, mRewardUnit, placement, true);
        mRewardUnit = null;
    }

    public void MIDLoadShowRewardedAd(Activity activity, String adId) {
        MIDLoadShowRewardedAd(activity, adId, null);
    }

    public void MIDLoadShowRewardedAd(Activity activity, String adId, String placement) {
        MIDLoadRewardedAd(activity, adId);
        if (mRewardUnit != null) {
            MIDShowRewardedAd(activity, placement);
        }
    }

    /** A shown ad ends at once, so none is ever playing. */
    public boolean isPlayRewardVideo() {
        return false;
    }

    public void setMIDAdsApplovinCoreListener(MIDAdsApplovinCoreListener listener) {
        mInterstitialListener = listener;
    }

    public void MIDLoadInterstitialAd(Activity activity, String adId) {
        mInterstitialUnit = load(mInterstitialListener, adId);
    }

    public void MIDShowInterstitialAd(Activity activity) {
        MIDShowInterstitialAd(activity, null);
    }

    public void MIDShowInterstitialAd(Activity activity, String placement) {
        show(mInterstitialListener, mInterstitialUnit, placement, false);
        mInterstitialUnit = null;
    }

    public void MIDLoadShowInterstitialAd(Activity activity, String adId) {
        MIDLoadShowInterstitialAd(activity, adId, null);
    }

    public void MIDLoadShowInterstitialAd(Activity activity, String adId, String placement) {
        MIDLoadInterstitialAd(activity, adId);
        if (mInterstitialUnit != null) {
            MIDShowInterstitialAd(activity, placement);
        }
    }

    public boolean isPlayInterstitialVideo() {
        return false;
    }

    /** The loaded ad unit, or null after a load error or without a listener. */
    private static String load(MIDAdsApplovinCoreListener listener, String adId) {
        // Listeners are called at once inside the load call, before it returns; AppLovin MAX loads
        // over the network and calls back later.
        if (listener == null) {
            return null;
        }
        if (TextUtils.isEmpty(adId)) {
            listener.onLoadAdError(adId, -1, "no ad unit id");
            return null;
        }
        listener.onLoadAdComplete(adId);
        return adId;
    }

    private static void show(MIDAdsApplovinCoreListener listener, String unit, String placement, boolean rewarded) {
        if (listener == null) {
            return;
        }
        if (unit == null) {
            listener.onAdDisplayFailed(placement, "no ad loaded");
            return;
        }
        listener.onAdShowStart(unit);
        // The reward is always 1, labelled reward or the placement; MAX reports the amount and
        // label set for the ad unit.
        if (rewarded) {
            ((MIDAdsApplovinListener) listener).onRewardVerify(unit, 1, TextUtils.isEmpty(placement) ? "reward" : placement);
        }
        listener.onAdClose(unit);
    }

    public void setMIDAdsApplovinBannerListener(MIDAdsApplovinBannerListener listener) {
        mBannerListener = listener;
    }

    /**
     * top, bottom, left and right are dropped, and no banner view is added, so gravity and bgColor
     * have no effect either.
     */
    public void MIDShowBannerAd(Activity activity, String adId, int gravity, int bgColor, int top, int bottom, int left, int right) {
        MIDShowBannerAd(activity, adId, gravity, bgColor);
    }

    public void MIDShowBannerAd(Activity activity, String adId, int gravity, int bgColor) {
        mBannerUnit = adId;
        MIDBannerLoad();
    }

    /**
     * Only logged; no timer reloads the banner, so no further load callbacks come.
     */
    public void MIDBannerStartAutoRefresh() {
        Logs.i("MIDBaseSDKLog", "MIDAdsChannelsManage stand-in: banner auto refresh on");
    }

    public void MIDBannerstopAutoRefresh() {
        Logs.i("MIDBaseSDKLog", "MIDAdsChannelsManage stand-in: banner auto refresh off");
    }

    public void MIDBannerLoad() {
        if (mBannerListener == null || mBannerUnit == null) {
            return;
        }
        if (mBannerUnit.isEmpty()) {
            mBannerListener.onBannerLoadError(mBannerUnit, -1, "no ad unit id");
        } else {
            mBannerListener.onBannerLoadComplete(mBannerUnit);
        }
    }

    public void MIDBannerClose() {
        if (mBannerListener != null && mBannerUnit != null) {
            mBannerListener.onBannerClose(mBannerUnit);
        }
        mBannerUnit = null;
    }
}
