/*
 * Holds the one process-wide registry of SDKExitGame hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExitGame;

public class ExitGameSDKs extends ThirdSDKs<SDKExitGame> {
    private static final ExitGameSDKs ins = new ExitGameSDKs();

    public static ExitGameSDKs get() {
        return ins;
    }
}
