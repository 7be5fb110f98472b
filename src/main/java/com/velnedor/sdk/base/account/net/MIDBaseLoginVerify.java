/*
 * start wraps the login parameters and the platform id into a JSON body and sends it through post,
 * and Response decides the outcome. On success, the shared user info in the data collector is
 * updated from the whole reply and saved, and the statistics event is chosen. Only after that does
 * the callback run with the reply's data object. Every failure path calls Fail once, with code 10
 * or the server's code.
 */
package com.velnedor.sdk.base.account.net;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.bean.MIDUserInfoDatabase;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verifies a login with the user centre: the credentials a channel (or the SDK's own guest and
 * token logins) got are sent with the platform id they belong to ("1011" for the AlriTra channel,
 * "" for the SDK itself). A verified reply fills the current user, which is saved, before the
 * callback hears of the success, and the statistics log records the login (or, on the account's
 * first login, its registration).
 */
public class MIDBaseLoginVerify extends MIDBaseAccountNet {

    private static final String LOGIN_VERIFY_URL = "/api/v2/sdk/user/login/verify";
    /**
     * Fixed per instance, so one verifier serves one platform id.
     */
    private final String mUserPlatformId;
    private final Account_Net_callback mCallback;

    public MIDBaseLoginVerify(Context context, String userPlatformId, Account_Net_callback callback) {
        super(context);
        mUserPlatformId = userPlatformId;
        mCallback = callback;
    }

    public void start(HashMap<String, String> params) {
        JSONObject body = new JSONObject();
        try {
            body.put("userPlatformId", mUserPlatformId);
            // The map becomes a nested JSON object, e.g. userId and accessToken for a token login.
            body.put("loginParams", new JSONObject(params));
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " MIDBaseLoginVerify start e:" + e.getMessage());
        }
        post(LOGIN_VERIFY_URL, body);
    }

    /**
     * Reads {"status":"1","errorCode":..,"errorDesc":..,"data":{userId,...}}. Any other status
     * fails with the reply's errorCode and errorDesc; no reply or an unreadable one fails with 10.
     */
    @Override
    public boolean Response(String data) {
        Logs.i("MIDBaseSDKLog", " MIDBaseLoginVerify Response:" + data);
        // An empty reply leads to Fail(10, "") and false returned to MIDHttpBase.
        if (MIDSDKUtils.isEmpty(data)) {
            mCallback.Fail(10, "");
            return false;
        }
        try {
            JSONObject reply = new JSONObject(data);
            if (!"1".equals(reply.optString("status"))) {
                // A missing or non-numeric errorCode falls back to 10. For example, status "0"
                // with errorCode 20 calls Fail(20, errorDesc).
                mCallback.Fail(reply.optInt("errorCode", 10), reply.optString("errorDesc"));
                return true;
            }
            MIDUserInfo userInfo = MIDBaseDataCollector.getInstance().getUserInfo();
            // Parses the full reply into the shared user object before saving, so the saved record
            // and the later callback see the same data.
            userInfo.praseToBaseInfo_Server(reply);
            MIDUserInfoDatabase.save(mContext, userInfo);
            // A first login is the account's registration (the same reading as LoginSuccess's).
            String firstLogin = userInfo.getFirstLoginStatus();
            // Example: firstLogin "1" sends a registration, while "0" or an empty value sends a
            // login.
            if (!MIDSDKUtils.isEmpty(firstLogin) && !"0".equals(firstLogin)) {
                MIDStatisticsEntry.getInstance().sendAccountRegister();
            } else {
                MIDStatisticsEntry.getInstance().sendAccountLogin();
            }
            // getJSONObject throws if data is missing. By then the user has been saved and the
            // statistics sent, and the catch reports Fail(10).
            mCallback.Success(reply.optString("errorDesc"), reply.getJSONObject("data"));
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " MIDBaseLoginVerify Response e:" + e.getMessage());
            mCallback.Fail(10, "");
        }
        // Returns true for any reply that parsed, including server failures and the caught
        // exception.
        return true;
    }
}
