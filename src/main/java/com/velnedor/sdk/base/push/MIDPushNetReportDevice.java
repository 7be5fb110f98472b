/*
 * Builds the device report body from a push type plus every field of the caller's JSON object,
 * posts it through MIDPushNetReport and forwards the parsed result to the stored callback.
 */
package com.velnedor.sdk.base.push;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reports the device's push token: POST /api/v2/sdk/user/push/device with {"pushType", ...the given fields (e.g.
 * "deviceToken")}.
 */
public class MIDPushNetReportDevice extends MIDPushNetReport {

    public interface MIDPushNetReportDevice_callback {
        void Response(boolean isSuccess, int code, String msg);
    }

    private MIDPushNetReportDevice_callback mCallback;

    public MIDPushNetReportDevice(Activity activity) {
        super(activity);
    }

    public void startReportDevice(String pushType, JSONObject data, MIDPushNetReportDevice_callback callback) {
        mCallback = callback;
        JSONObject body = new JSONObject();
        try {
            body.put("pushType", pushType);
            // Fields are copied after pushType, so a "pushType" key in data overwrites the
            // argument. Nested values are copied as they are.
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, data.get(key));
            }
        } catch (JSONException e) {
            // A failing put stops the copy, but the partly built body is still posted.
            e.printStackTrace();
        }
        post("/api/v2/sdk/user/push/device", body);
    }

    @Override
    void report(boolean isSuccess, int code, String msg) {
        // The callback is the one from the latest startReportDevice call; when it is null, results
        // are dropped.
        if (mCallback != null) {
            mCallback.Response(isSuccess, code, msg);
        }
    }
}
