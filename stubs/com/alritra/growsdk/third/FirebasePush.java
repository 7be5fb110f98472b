// Stand-in for the push service's plug-in (a Firebase-style cloud messaging service) that the push manager
// (com.alritra.pushbase) loads by name at the app's start: no push service is here. It registers itself as a push SDK,
// keeps what the manager gives it (the params, the user id, the message handler; each logged, tag FirebasePush), and
// hands each message that the service sends (played by the host console or a test, through onMessageReceived) to
// the handler as received.
package com.alritra.growsdk.third;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alritra.pushbase.callback.IPushMessageCallback;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;
import com.alritra.pushbase.third.PushSDK;
import com.alritra.pushbase.third.SDK;
import com.alritra.pushbase.third.manager.PushSDKRegister;

public class FirebasePush implements SDK, PushSDK {

    private static final String TAG = "FirebasePush";
    private PushParams params;
    private String userId;
    private IPushMessageCallback handler;

    @Override
    public void onApplicationCreate(Application app) {
        PushSDKRegister.getInstance().register(this);
    }

    @Override
    public void regist(Context context, PushParams pushParams) {
        params = pushParams;
        Log.i(TAG, "registered " + context.getPackageName() + " for game " + pushParams.getGameId());
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        Log.i(TAG, "user " + userId);
    }

    @Override
    public void setMessageHanlder(IPushMessageCallback callback) {
        handler = callback;
    }

    /** A message that the push service sends to this device. */
    public void onMessageReceived(String message) {
        Log.i(TAG, "message for game " + (params == null ? null : params.getGameId()) + ", user " + userId + ": " + message);
        if (handler != null) {
            handler.onMessageReceive(PushEnum.FIREBASE, message);
        }
    }
}
