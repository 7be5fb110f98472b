/*
 * Asks the billing server for a questionnaire link, then either hands it to a listener or opens it
 * in the SDK's web view. getQuestion builds the body and posts it through MIDHttpBase, and the
 * base class later calls Response with the reply. Response reads data.url on success, or reports a
 * code and description to the listener on failure.
 */
package com.velnedor.sdk.base.question;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.Listener.MIDBaseQuestionnaireUrlListener;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A questionnaire's link from the billing server (MIDGAME_GSC_QUESTION_URL). The reply
 * {"status":"1","data":{"url"}} opens the page (openQuestion) or goes to the listener (getQuestion).
 */
public class MIDBaseQuestion extends MIDHttpBase {

    private MIDBaseQuestionnaireUrlListener mListener;

    public MIDBaseQuestion() {
        // Uses the activity held by MIDBaseDataCollector. Response later casts the inherited
        // mContext back to Activity to open the web view.
        super(MIDBaseDataCollector.getInstance().getmActivity());
    }

    public void openQuestion(String questionId, String roleLv, String roleVipLv, HashMap<String, String> ex) {
        // Passing a null listener is what makes the page open instead of the link being returned.
        getQuestion(questionId, roleLv, roleVipLv, ex, null);
    }

    /** Without a listener the page opens in the SDK's web view. */
    public void getQuestion(String questionId, String roleLv, String roleVipLv, HashMap<String, String> ex,
                            MIDBaseQuestionnaireUrlListener listener) {
        mListener = listener;
        JSONObject body = new JSONObject();
        try {
            // Null arguments go through MIDSDKUtils.getNotNull before being put. ex becomes a
            // nested JSON object, or an empty one when ex is null.
            body.put("questionId", MIDSDKUtils.getNotNull(questionId));
            body.put("roleLevel", MIDSDKUtils.getNotNull(roleLv));
            body.put("roleVipLevel", MIDSDKUtils.getNotNull(roleVipLv));
            body.put("ext", ex == null ? new JSONObject() : new JSONObject(ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + MIDBaseConstant.MIDGAME_GSC_QUESTION_URL,
                body.toString());
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("MIDBaseSDKLog", "MIDBaseQuestion Response: " + data);
        // Defaults for any failure that has no usable fields: code -1 and an empty description.
        int code = -1;
        String desc = "";
        try {
            JSONObject reply = new JSONObject(MIDSDKUtils.getNotNull(data));
            // This is read before the status check, so a status-1 reply that lacks data.url still
            // reports its errorDesc together with code -1.
            desc = reply.optString("errorDesc");
            if ("1".equals(reply.optString("status"))) {
                String url = reply.getJSONObject("data").getString("url");
                if (mListener != null) {
                    mListener.QuestionnaireUrlSuccess(url);
                } else {
                    new MIDSpecifyingWebView((Activity) mContext, true).show_webview(url);
                }
                return true;
            }
            // For example, {"status":"0","errorCode":"12","errorDesc":"no"} reports
            // QuestionnaireUrlFail(12, "no").
            code = MIDSDKUtils.parseInt(reply.optString("errorCode"));
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", "MIDBaseQuestion no usable reply: " + e);
        }
        // Without a listener, failures are only logged above.
        if (mListener != null) {
            mListener.QuestionnaireUrlFail(code, desc);
        }
        return false;
    }
}
