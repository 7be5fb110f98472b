/*
 * Declares the command hook that ExtendSDKs keeps for third SDKs taking extra commands.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

/** A third SDK's own commands (THIRD_EXTEND_INTERFACE), given in login.thirdExtendInfo. */
public interface SDKExtend {
    void command(LoginEventData.Login login);
}
