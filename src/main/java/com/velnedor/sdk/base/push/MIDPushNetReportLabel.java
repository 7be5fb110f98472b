/*
 * Turns a list of MIDPushUserLabel into the label report body, posts it through MIDPushNetReport
 * and forwards the result to the stored callback.
 */
package com.velnedor.sdk.base.push;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reports the user's push labels: POST /api/v2/sdk/user/push/label with
 * {"labels":[{"labelCode","labelName","labelValue"}]}.
 */
public class MIDPushNetReportLabel extends MIDPushNetReport {

    public interface MIDPushNetReportLabel_callback {
        void Response(boolean isSuccess, int code, String msg);
    }

    private MIDPushNetReportLabel_callback mCallback;

    public MIDPushNetReportLabel(Activity activity) {
        super(activity);
    }

    public void startReportLabel(ArrayList<MIDPushUserLabel> labels, MIDPushNetReportLabel_callback callback) {
        mCallback = callback;
        JSONArray list = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            for (MIDPushUserLabel label : labels) {
                // JSONObject.put with a null value leaves the key out, so a label with no
                // labelName is sent without that field. An empty list sends {"labels":[]}.
                list.put(new JSONObject().put("labelCode", label.labelCode).put("labelName", label.labelName)
                        .put("labelValue", label.labelValue));
            }
            body.put("labels", list);
        } catch (JSONException e) {
            // A failing put skips the rest, yet the body, possibly without labels, is still
            // posted.
            e.printStackTrace();
        }
        post("/api/v2/sdk/user/push/label", body);
    }

    @Override
    void report(boolean isSuccess, int code, String msg) {
        // Results go to the callback from the latest startReportLabel call, if there is one.
        if (mCallback != null) {
            mCallback.Response(isSuccess, code, msg);
        }
    }
}
