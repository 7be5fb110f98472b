/*
 * Holds the one process-wide registry of SDKPermission hooks, reached through get().
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPermission;

public class PermissionSDKs extends ThirdSDKs<SDKPermission> {
    private static final PermissionSDKs ins = new PermissionSDKs();

    public static PermissionSDKs get() {
        return ins;
    }
}
