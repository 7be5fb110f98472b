/*
 * Declares the permission-result hook that PermissionSDKs keeps for each third SDK.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.GameEventData;

public interface SDKPermission {
    void onRequestPermissionsResult(GameEventData.ActivityPermissonResult result);
}
