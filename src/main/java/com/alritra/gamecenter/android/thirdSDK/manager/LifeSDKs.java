/*
 * Holds the one process-wide registry of SDKLife hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;

public class LifeSDKs extends ThirdSDKs<SDKLife> {
    private static final LifeSDKs ins = new LifeSDKs();

    public static LifeSDKs get() {
        return ins;
    }
}
