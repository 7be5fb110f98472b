/*
 * Base for push reports. post sends a JSON body to the user centre URL plus a path through
 * MIDHttpBase, and Response turns the reply into exactly one call of the subclass's report.
 */
package com.velnedor.sdk.base.push;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push report to the user centre: the reply {"status":"1","errorCode","errorDesc"} is a success, another status
 * a failure with its errorCode, no reply a failure with -1.
 */
abstract class MIDPushNetReport extends MIDHttpBase {

    MIDPushNetReport(Context context) {
        super(context);
    }

    void post(String path, JSONObject body) {
        startTask(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl() + path, body.toString());
    }

    abstract void report(boolean isSuccess, int code, String msg);

    @Override
    protected boolean Response(String data) {
        try {
            // An empty or non-JSON reply throws here. The failure message is then the raw reply
            // text.
            JSONObject reply = new JSONObject(MIDSDKUtils.getNotNull(data));
            boolean success = "1".equals(reply.optString("status"));
            report(success, MIDSDKUtils.parseInt(reply.optString("errorCode")), reply.optString("errorDesc"));
            // errorCode and errorDesc are passed even on success. The return value is true only
            // when status is "1".
            return success;
        } catch (JSONException e) {
            report(false, -1, MIDSDKUtils.getNotNull(data));
            return false;
        }
    }
}
