/*
 * Subclasses supply Response, and callers use post. post fills the session and user ids into the
 * given body and starts the task at the user-centre base plus path. Account_Net_callback is the
 * result shape that subclasses such as the login verifier report through.
 */
package com.velnedor.sdk.base.account.net;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the requests to the user centre (login verify, account events, heartbeat). Each body
 * is sent encrypted as MIDHttpBase does, with the current session id and user id added.
 */
public abstract class MIDBaseAccountNet extends MIDHttpBase {

    public interface Account_Net_callback {
        /**
         * @param data the reply's "data" object
         */
        void Success(String desc, JSONObject data);

        void Fail(int code, String desc);
    }

    protected MIDBaseAccountNet(Context context) {
        super(context);
    }

    /**
     * Posts body to the user centre's path. A missing user id is left out of the body.
     */
    public void post(String path, JSONObject body) {
        try {
            // Changes the caller's body object; keys already present under these names are
            // overwritten.
            body.put("sessionId", MIDBaseDataCollector.getInstance().getNetInitData().getSessionId());
            body.put("userId", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " MIDBaseAccountNet post e:" + e.getMessage());
        }
        // The user-centre base is read at call time and joined directly to path, with no separator
        // added.
        startTask(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl() + path, body.toString());
    }
}
