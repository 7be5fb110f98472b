/*
 * Declares the core lifecycle hooks that LifeSDKs keeps per third SDK. The application hook gets
 * the Application, and the others get the activity or its wrapped activity result.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamesdk.event.data.GameEventData;

/** A third SDK's hooks into the app's start and the activity's life. */
public interface SDKLife {
    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResult(GameEventData.ActivityResult result);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
