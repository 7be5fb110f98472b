/*
 * Holds the one process-wide registry of SDKLogin hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

public class LoginSDKs extends ThirdSDKs<SDKLogin> {
    private static final LoginSDKs ins = new LoginSDKs();

    public static LoginSDKs get() {
        return ins;
    }
}
