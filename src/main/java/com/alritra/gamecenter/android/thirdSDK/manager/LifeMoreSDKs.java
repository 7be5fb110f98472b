/*
 * Holds the one process-wide registry of SDKLifeMore hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;

public class LifeMoreSDKs extends ThirdSDKs<SDKLifeMore> {
    private static final LifeMoreSDKs ins = new LifeMoreSDKs();

    public static LifeMoreSDKs get() {
        return ins;
    }
}
