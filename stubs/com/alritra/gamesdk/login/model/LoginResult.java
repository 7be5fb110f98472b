// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the answer of an sns login,
// {"loginInfo":{"snsId":...,"uid":...}}.
package com.alritra.gamesdk.login.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    public LoginInfo loginInfo;

    public static class LoginInfo {
        public String snsId;
        public String uid;
    }

    /** Fills this from the answer; loginInfo stays null when the answer has none. */
    public LoginResult parse(String json) {
        try {
            JSONObject info = new JSONObject(json).optJSONObject("loginInfo");
            if (info != null) {
                loginInfo = new LoginInfo();
                loginInfo.snsId = info.optString("snsId");
                loginInfo.uid = info.optString("uid");
            }
        } catch (JSONException e) {
            loginInfo = null;
        }
        return this;
    }
}
