/*
 * Requests one activity's notice and shows its page. sendGetNotice builds the request body and
 * sends it through a new notice request with this object as the callback. Success opens the notice
 * view with the returned page URL, or turns a missing page into a failure. The listener gets
 * either the close data or the failure.
 */
package com.velnedor.sdk.base.nativeNotice;

import android.app.Activity;

import com.velnedor.sdk.base.Listener.MIDBaseSDKActivityDetilsListener;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity's detail page: the notice request for "activity" with the activity and role, then the activity
 * page it names in the notice view. The listener hears when the page closes, or why there is none.
 */
public class MIDBaseNativeNoticeDetiles implements MIDBaseNativeNoticeNet.MIDBaseNativeNoticeNet_Net_callback {

    private final Activity mActivity;
    private final MIDBaseSDKActivityDetilsListener mListener;

    public MIDBaseNativeNoticeDetiles(Activity activity, MIDBaseSDKActivityDetilsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void sendGetNotice(String activityId, String serverId, String roleId, String activityType, String category) {
        JSONObject body = new JSONObject();
        try {
            body.put("noticeType", "activity");
            // Null arguments are sent as values from getNotNull instead of being left out.
            body.put("activityId", MIDSDKUtils.getNotNull(activityId));
            body.put("gameServerId", MIDSDKUtils.getNotNull(serverId));
            body.put("roleId", MIDSDKUtils.getNotNull(roleId));
            body.put("activityType", MIDSDKUtils.getNotNull(activityType));
            body.put("category", MIDSDKUtils.getNotNull(category));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new request object for each call, so several lookups can run at once.
        new MIDBaseNativeNoticeNet(mActivity, this).send(body);
    }

    @Override
    public void Success(JSONObject data) {
        String url = data.optString("activityNoticePageUrl");
        // A status of false or an empty page URL is passed on as Fail(0, reply data as JSON text).
        if (!data.optBoolean("activityNoticeStatus") || MIDSDKUtils.isEmpty(url)) {
            Fail(0, data.toString());
            return;
        }
        // The notice view is opened with type 2 here.
        new MIDBaseNativeNoticeView(mActivity).show(2, url, new MIDBaseNativeNoticeView.SDKNoticeListener() {
            @Override
            public void NoticeClose(int type, String closeData) {
                // A null listener is allowed, and the close is then simply ignored.
                if (mListener != null) {
                    mListener.MIDBaseSDKActivityDetilsClose(closeData);
                }
            }
        });
    }

    @Override
    public void Fail(int code, String response) {
        if (mListener != null) {
            mListener.MIDBaseSDKActivityDetilsFail(code, response);
        }
    }
}
