/*
 * Declares the sign-in hooks that LoginSDKs keeps per third SDK; both receive the login event data
 * unchanged.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

/** A third SDK that signs the player in (THIRD_LOGIN) and switches accounts (THIRD_SWITCH_ACCOUNT). */
public interface SDKLogin {
    void login(LoginEventData.Login login);

    void switchLogin(LoginEventData.Login login);
}
