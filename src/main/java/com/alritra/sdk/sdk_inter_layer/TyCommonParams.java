/*
 * Reads the app's client and app ids from SDKWrapper's string data through one shared instance.
 * Nothing is cached, so each call reflects the wrapper's data at that moment.
 */
package com.alritra.sdk.sdk_inter_layer;

import com.alritra.gamesdk.api.SDKWrapper;

/**
 * The platform ids this app has with the login/pay SDK, from the app config (ty_client_id,
 * ty_app_id).
 */
public class TyCommonParams {
    private static final TyCommonParams instance = new TyCommonParams();

    public static TyCommonParams getInstance() {
        return instance;
    }

    public String getClientID() {
        return SDKWrapper.getInstance().getStringData("ty_client_id");
    }

    public String getAppID() {
        return SDKWrapper.getInstance().getStringData("ty_app_id");
    }
}
