/*
 * Holds the one process-wide registry of SDKExLifeMore hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExLifeMore;

public class LifeExMoreSDKs extends ThirdSDKs<SDKExLifeMore> {
    private static final LifeExMoreSDKs ins = new LifeExMoreSDKs();

    public static LifeExMoreSDKs get() {
        return ins;
    }
}
