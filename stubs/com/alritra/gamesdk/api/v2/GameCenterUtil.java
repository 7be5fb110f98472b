// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): which features it offers this app, by the
// app config's ty_support_features (comma-separated numbers; 0 is silent login). Before init it offers none.
package com.alritra.gamesdk.api.v2;

import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;

import java.util.Arrays;

public class GameCenterUtil {
    private static final GameCenterUtil ins = new GameCenterUtil();

    public static GameCenterUtil getIns() {
        return ins;
    }

    public boolean isSupportFeature(int feature) {
        String features = SDKWrapper.getInstance().getStringData("ty_support_features");
        return !TextUtils.isEmpty(SDKWrapper.getInstance().getAppId()) && features != null
                && Arrays.asList(features.split(",")).contains(String.valueOf(feature));
    }
}
