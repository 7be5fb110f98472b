/*
 * Hooks for a third SDK into saving and restoring the activity's instance state, kept in
 * LifeExMoreSDKs.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.os.Bundle;

public interface SDKExLifeMore {
    void onSaveInstanceState(Bundle bundle);

    void onRestoreInstanceState(Bundle bundle);
}
