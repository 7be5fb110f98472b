/*
 * Posts a notice query to the user centre and turns the reply into exactly one callback.
 * sendGetNotice and MIDBaseNativeNoticeDetiles build the JSON body, and send picks encryption
 * based on the oversea flag before it starts the task. Response then parses the reply and calls
 * Success or Fail.
 */
package com.velnedor.sdk.base.nativeNotice;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user centre (BASESDK_GSC_NOTICE_URL; plain text for overseas builds, DES otherwise) which notices exist.
 * The reply {"status":"1","data":{loginNoticeStatus, activityNoticeStatus, loginNoticePageUrl,
 * activityNoticePageUrl, loginNoticePopupType, loginNoticePopupVersion}} gives Success(data); another status gives
 * Fail(errorCode, reply), no reply Fail(-1, null). Answers arrive on the UI thread.
 */
public class MIDBaseNativeNoticeNet extends MIDHttpBase {

    public interface MIDBaseNativeNoticeNet_Net_callback {
        void Fail(int code, String response);

        void Success(JSONObject data);
    }

    private final MIDBaseNativeNoticeNet_Net_callback mCallback;

    public MIDBaseNativeNoticeNet(Activity activity, MIDBaseNativeNoticeNet_Net_callback callback) {
        super(activity);
        mCallback = callback;
    }

    /** noticeType "login" or "activity"; roleServerId may be null. */
    public void sendGetNotice(String noticeType, String roleServerId) {
        JSONObject body = new JSONObject();
        try {
            body.put("noticeType", noticeType);
            body.put("gameServerId", MIDSDKUtils.getNotNull(roleServerId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(body);
    }

    void send(JSONObject body) {
        // Oversea builds set the inherited encryptType to "unencrypted" and pass false as the
        // encrypt argument. Other builds keep the default.
        boolean plain = MIDBaseDataCollector.getInstance().isMIDBaseIsOversea();
        if (plain) {
            encryptType = "unencrypted";
        }
        // The endpoint is the user centre URL from the init data followed by the notice path.
        startTask(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl() + MIDBaseConstant.BASESDK_GSC_NOTICE_URL,
                body.toString(), !plain, true);
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("MIDBaseSDKLog", "MIDBaseNativeNoticeNet Response: " + data);
        // An empty reply fails with code -1 and returns false. Every non-empty reply returns true.
        if (MIDSDKUtils.isEmpty(data)) {
            mCallback.Fail(-1, data);
            return false;
        }
        try {
            JSONObject reply = new JSONObject(data);
            // The status must be the string "1". optString also turns a numeric 1 into "1".
            if ("1".equals(reply.optString("status"))) {
                mCallback.Success(reply.getJSONObject("data"));
            } else {
                mCallback.Fail(MIDSDKUtils.parseInt(reply.optString("errorCode")), data);
            }
        } catch (JSONException e) {
            mCallback.Fail(-1, data);
        }
        return true;
    }
}
