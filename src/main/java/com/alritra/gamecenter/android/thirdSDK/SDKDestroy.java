/*
 * Declares the end-of-life hooks that DestroySDKs keeps for each registered third SDK.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

/** A third SDK told of the activity's end and of the game's exit (with no argument when it only has to let go). */
public interface SDKDestroy {
    void onActivityDestroy(Activity activity);

    void exit(LoginEventData.Login... login);
}
