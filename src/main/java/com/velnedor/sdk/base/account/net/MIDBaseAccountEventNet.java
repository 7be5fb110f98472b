/*
 * Builds a one-field body and posts it with MIDBaseAccountNet.post to a fixed path under the
 * user-centre URL.
 */
package com.velnedor.sdk.base.account.net;

import android.app.Activity;

import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an account event ("switch", "logout", "exit") to the user centre. Fire and forget: the
 * request runs in the background and its reply is only logged.
 */
public class MIDBaseAccountEventNet extends MIDBaseAccountNet {

    private static final String ACCOUNT_EVENT_URL = "/api/v2/sdk/user/account/event";

    public MIDBaseAccountEventNet(Activity activity) {
        super(activity);
    }

    public void start(String event) {
        JSONObject body = new JSONObject();
        try {
            // If the put fails, the body goes out without an event, still carrying the session and
            // user ids that post adds.
            body.put("event", event);
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " MIDBaseAccountEventNet e:" + e.getMessage());
        }
        post(ACCOUNT_EVENT_URL, body);
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("MIDBaseSDKLog", " MIDBaseAccountEventNet Response:" + data);
        // Reports true to MIDHttpBase for any non-null reply, even one with an error status.
        return data != null;
    }
}
