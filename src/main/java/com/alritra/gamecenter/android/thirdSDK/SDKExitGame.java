/*
 * Declares the exit-dialog hook that ExitGameSDKs keeps for each third SDK offering one.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.api.v2.ExitCallback;

/** A third SDK with its own exit dialog, asked by the v2 exit (GameCenterApi.exitGame). */
public interface SDKExitGame {
    void exitGame(ExitCallback callback);
}
