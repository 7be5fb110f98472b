/*
 * Declares further activity lifecycle hooks, kept in LifeMoreSDKs; only onNewIntent takes an
 * argument.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.content.Intent;

public interface SDKLifeMore {
    void onNewIntent(Intent intent);

    void onStart();

    void onStop();

    void onRestart();
}
