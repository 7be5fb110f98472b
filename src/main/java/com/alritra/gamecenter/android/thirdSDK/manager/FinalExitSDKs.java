/*
 * Holds the one process-wide registry of SDKFinalExit hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKFinalExit;

public class FinalExitSDKs extends ThirdSDKs<SDKFinalExit> {
    private static final FinalExitSDKs ins = new FinalExitSDKs();

    public static FinalExitSDKs get() {
        return ins;
    }
}
