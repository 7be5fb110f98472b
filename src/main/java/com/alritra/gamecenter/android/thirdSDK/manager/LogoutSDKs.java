/*
 * Holds the one process-wide registry of SDKLogout hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogout;

public class LogoutSDKs extends ThirdSDKs<SDKLogout> {
    private static final LogoutSDKs ins = new LogoutSDKs();

    public static LogoutSDKs get() {
        return ins;
    }
}
