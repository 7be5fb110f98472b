/*
 * Holds the one process-wide registry of SDKDestroy hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;

public class DestroySDKs extends ThirdSDKs<SDKDestroy> {
    private static final DestroySDKs ins = new DestroySDKs();

    public static DestroySDKs get() {
        return ins;
    }
}
