/*
 * Holds the one process-wide registry of SDKPayImpl instances, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;

public class PaySDKs extends ThirdSDKs<SDKPayImpl> {
    private static final PaySDKs ins = new PaySDKs();

    public static PaySDKs get() {
        return ins;
    }
}
