// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the sign-in with a channel's session id.
// The channel's server is not here: the channel account ("<channel>:<number>") is computed from the session id.
package com.alritra.gamesdk.android;

import android.app.Activity;
import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKSnsLogin {
    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    /**
     * sid is "<channel>sid:<session id>", as "ucsid:abc". The answer, {"loginInfo":{"snsId","uid"}}, goes to
     * callback first; then the login result goes to the login that runs and to the login listeners.
     */
    public void snsLogin(String sid, Activity activity, Bundle ext, SDKCallBack.Sns callback) {
        int at = sid == null ? -1 : sid.indexOf("sid:");
        if (at <= 0 || at + 4 == sid.length()) {
            callback.callback(-1, "invalid sid: " + sid);
            LoginManager.getInstance().loginFailed(2, "invalid sid: " + sid, null);
            return;
        }
        String channel = sid.substring(0, at);
        String snsId = channel + ":" + LoginManager.accountId(sid);
        String uid = LoginManager.accountId(snsId);
        try {
            callback.callback(0, new JSONObject().put("loginInfo", new JSONObject().put("snsId", snsId).put("uid", uid)).toString());
        } catch (JSONException e) {
            callback.callback(-1, e.getMessage());
        }
        LoginManager.getInstance().loginSucceeded(channel, uid, snsId, snsId);
    }
}
