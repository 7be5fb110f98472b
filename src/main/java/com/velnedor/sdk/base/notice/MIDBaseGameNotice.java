/*
 * Requests one page of game notices and turns the JSON reply into listener calls. getGameNotice
 * stores the listener, picks plain or encrypted transport from the overseas flag and posts
 * {"page":n} through MIDHttpBase.startTask. The base class later hands the reply to Response.
 */
package com.velnedor.sdk.base.notice;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.Listener.MIDBaseGameNoticeListener;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the game's notice list from the user centre (SDKGAME_GSC_NOTICE_URL): plain text for overseas builds,
 * DES otherwise. The reply {"status":"1","data":{"totalPage","size","list":[...]}} gives
 * getNoticeSuccess(totalPage, size, list); another status gives getNoticeFail(errorCode), no reply -1.
 */
public class MIDBaseGameNotice extends MIDHttpBase {

    private MIDBaseGameNoticeListener mListener;

    public MIDBaseGameNotice(Activity activity) {
        super(activity);
    }

    public void getGameNotice(int page, MIDBaseGameNoticeListener listener) {
        mListener = listener;
        // Overseas builds switch the inherited encryptType to unencrypted and pass !plain as the
        // third startTask argument. Other builds leave encryptType as it already was.
        boolean plain = MIDBaseDataCollector.getInstance().isMIDBaseIsOversea();
        if (plain) {
            encryptType = "unencrypted";
        }
        JSONObject body = new JSONObject();
        try {
            body.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startTask(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl() + MIDBaseConstant.SDKGAME_GSC_NOTICE_URL,
                body.toString(), !plain, true);
    }

    @Override
    protected boolean Response(String data) {
        Logs.i("MIDBaseSDKLog", "MIDBaseGameNotice Response: " + data);
        // Without a listener the reply is only logged and reported as not handled.
        if (mListener == null) {
            return false;
        }
        if (MIDSDKUtils.isEmpty(data)) {
            mListener.getNoticeFail(-1);
            return false;
        }
        try {
            JSONObject reply = new JSONObject(data);
            // Any status other than the string "1", including a missing status, is a failure. The
            // reply still counts as handled (true).
            if (!"1".equals(reply.optString("status"))) {
                mListener.getNoticeFail(MIDSDKUtils.parseInt(reply.optString("errorCode")));
                return true;
            }
            JSONObject page = reply.getJSONObject("data");
            JSONArray list = page.getJSONArray("list");
            // size falls back to the list length and totalPage to 0, so a reply with three items
            // and no size reports size 3. The list is passed on as JSON text.
            mListener.getNoticeSuccess(page.optInt("totalPage"), page.optInt("size", list.length()), list.toString());
        } catch (JSONException e) {
            // A missing data object or list, or malformed JSON, throws here and reports -1, the
            // same as an empty reply.
            mListener.getNoticeFail(-1);
        }
        return true;
    }
}
