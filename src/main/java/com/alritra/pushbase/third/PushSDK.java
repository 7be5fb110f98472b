/*
 * Declares what a push channel's SDK offers: registration with the shared PushParams, a user id,
 * and the listener that receives its push events.
 */
package com.alritra.pushbase.third;

import android.content.Context;

import com.alritra.pushbase.callback.IPushMessageCallback;
import com.alritra.pushbase.params.PushParams;

/**
 * A push channel's SDK, as SDKManager drives it once it is in PushSDKRegister.
 */
public interface PushSDK {
    void regist(Context context, PushParams pushParams);

    void setUserId(String userId);

    void setMessageHanlder(IPushMessageCallback callback);
}
