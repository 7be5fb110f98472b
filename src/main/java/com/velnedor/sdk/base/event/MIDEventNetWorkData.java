/*
 * Builds the JSON request body for a batch of statistics logs and hands it to MIDEventHttp for
 * sending. SendHttpData calls createStatisticsRequestPacket, which refreshes the cached account
 * and role fields from the MIDBaseDataCollector singleton, then assembles device, account, role
 * and log sections plus fixed paging and version fields into one object. Log rows are remapped
 * from INFOID/INFOKEY/INFOVAL to id/key/val, with val parsed as a nested object. The string is
 * posted to the statistics URL from MIDEvent, and the caller's listener receives the outcome with
 * the event id.
 */
package com.velnedor.sdk.base.event;

import android.content.Context;
import android.text.TextUtils;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIDEventNetWorkData {

    /**
     * Sent as the packet's "version" field.
     */
    private static final String mVersion = "1.0";

    /**
     * Every field defaults to the empty string, so the account section always carries each key
     * even when nothing is known.
     */
    class LogAccountInfo {
        String accountName = "";
        String userPhone = "";
        String userEmail = "";
        String ucenter = "";
        String uid = "";
        String uidv1 = "";
    }

    class LogRoleInfo {
        String logicDeployNodeCode = "";
        String roleId = "";
        String roleName = "";
    }

    class LogDataInfo {
        String logId = "";
        String logKey = "";
        String logVal = "";
    }

    /**
     * Reused across packets; setAccountInfo and setRoleInfo overwrite every field each time, so
     * values from an earlier user or role never carry into a later packet.
     */
    private LogAccountInfo mAccountInfo = new LogAccountInfo();
    private LogRoleInfo mRoleInfo = new LogRoleInfo();

    public void setAccountInfo() {
        // Each field is read in its own try, so one throwing getter, such as getNetInitData()
        // returning null for ucenter, blanks only that field and the others are still filled.
        if (MIDBaseDataCollector.getInstance().getUserInfo() != null) {
            try {
                mAccountInfo.accountName = getPublicValue(MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
            } catch (Exception e) {
                mAccountInfo.accountName = "";
            }
            try {
                mAccountInfo.userPhone = getPublicValue(MIDBaseDataCollector.getInstance().getUserInfo().getUserPhone());
            } catch (Exception e) {
                mAccountInfo.userPhone = "";
            }
            try {
                mAccountInfo.userEmail = getPublicValue(MIDBaseDataCollector.getInstance().getUserInfo().getUserEmail());
            } catch (Exception e) {
                mAccountInfo.userEmail = "";
            }
            try {
                mAccountInfo.ucenter = getPublicValue(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl());
            } catch (Exception e) {
                mAccountInfo.ucenter = "";
            }
            try {
                mAccountInfo.uid = getPublicValue(MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
            } catch (Exception e) {
                mAccountInfo.uid = "";
            }
            try {
                mAccountInfo.uidv1 = getPublicValue(MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
            } catch (Exception e) {
                mAccountInfo.uidv1 = "";
            }

        } else {
            // No user: clear every field so the packet holds empty strings rather than a previous
            // user's data.
            mAccountInfo.accountName = "";
            mAccountInfo.userPhone = "";
            mAccountInfo.userEmail = "";
            mAccountInfo.ucenter = "";
            mAccountInfo.uid = "";
            mAccountInfo.uidv1 = "";
        }
    }

    public void setRoleInfo() {
        // Same pattern as setAccountInfo for the current role; logicDeployNodeCode is taken from
        // getGameServerId.
        if (MIDBaseDataCollector.getInstance().getRoleInfo() != null) {
            try {
                mRoleInfo.logicDeployNodeCode = getPublicValue(MIDBaseDataCollector.getInstance().getRoleInfo().getGameServerId());
            } catch (Exception e) {
                mRoleInfo.logicDeployNodeCode = "";
            }
            try {
                mRoleInfo.roleId = getPublicValue(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            } catch (Exception e) {
                mRoleInfo.roleId = "";
            }
            try {
                mRoleInfo.roleName = getPublicValue(MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            } catch (Exception e) {
                mRoleInfo.roleName = "";
            }
        } else {
            mRoleInfo.logicDeployNodeCode = "";
            mRoleInfo.roleId = "";
            mRoleInfo.roleName = "";
        }
    }

    /**
     * Device section: deviceUniqueId from the random device id passed through getHeaderValue, a
     * log device id, the statistics URL nested as lauchServer.url, and sdkInfo with platform and
     * locale. idfa, imei, mac and openuuid are always sent empty. A JSONException stops filling,
     * but the partly built object is still returned.
     */
    private JSONObject getDeviceObject(Context context) {
        JSONObject edeviceJson = new JSONObject();
        try {
            JSONObject esdkInfoJson = new JSONObject();
            String ecuid = "";
            try {
                // On failure ecuid stays empty and is still passed to getHeaderValue.
                ecuid = MIDBaseDataCollector.getInstance().GetUserRandomDeviceId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            edeviceJson.put("deviceUniqueId", MIDSDKUtils.getHeaderValue(ecuid));
            edeviceJson.put("logDeviceId", MIDSDKUtils.getLogDeviceId(context));
            edeviceJson.put("idfa", "");
            edeviceJson.put("imei", "");
            JSONObject urlJson = new JSONObject();
            urlJson.put("url", MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).getStatisticsUrl());
            edeviceJson.put("lauchServer", urlJson);
            edeviceJson.put("mac", "");
            edeviceJson.put("openuuid", "");
            esdkInfoJson.put("platform", MIDBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId());
            esdkInfoJson.put("locale", MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId());
            edeviceJson.put("sdkInfo", esdkInfoJson);
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.e("MIDStatisticsLog", "JSONException e = " + e);
        }
        return edeviceJson;
    }

    /**
     * On a JSONException the keys put before the failure are still serialized and returned.
     */
    public String createStatisticsRequestPacket(Context context, JSONArray logsDataInfo) {
        // Both setters must run first so the account and role sections reflect the collector's
        // current state at send time.
        setAccountInfo();
        setRoleInfo();
        JSONObject persiDataJson = new JSONObject();
        try {
            JSONObject accountJson = new JSONObject();
            JSONObject roleJson = new JSONObject();
            persiDataJson.put("device", getDeviceObject(context));
            accountJson.put("accountName", mAccountInfo.accountName);
            accountJson.put("userPhone", mAccountInfo.userPhone);
            accountJson.put("userEmail", mAccountInfo.userEmail);
            JSONObject ucenterJson = new JSONObject();
            ucenterJson.put("url", mAccountInfo.ucenter);
            accountJson.put("ucenter", ucenterJson);
            accountJson.put("uid", mAccountInfo.uid);
            accountJson.put("useridV1", mAccountInfo.uidv1);
            persiDataJson.put("account", accountJson);
            roleJson.put("logicDeployNodeCode", mRoleInfo.logicDeployNodeCode);
            roleJson.put("roleId", mRoleInfo.roleId);
            roleJson.put("roleName", mRoleInfo.roleName);
            persiDataJson.put("role", roleJson);
            persiDataJson.put("specAttr", "");
            persiDataJson.put("logs", getLogsInfo(logsDataInfo));
            // pagesize, period, type and version are fixed values, not derived from the batch.
            persiDataJson.put("pagesize", 20);
            persiDataJson.put("period", "300");
            persiDataJson.put("time", MIDSDKUtils.getTimeDate());
            persiDataJson.put("timestamp", MIDSDKUtils.getTimeInMillis());
            persiDataJson.put("type", "0");
            persiDataJson.put("version", mVersion);
            // With phone info available, signKey comes from the stored p_info_apksignkey entry and
            // apkMd5 from the collector, both Base64-encoded; otherwise signKey is computed from
            // the context and apkMd5 is sent empty.
            if (MIDBaseDataCollector.getInstance().getMapPhoneInfo() != null) {
                persiDataJson.put("signKey", MIDSDKUtils.base64encode(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_apksignkey")));
                persiDataJson.put("apkMd5", MIDSDKUtils.base64encode(MIDBaseDataCollector.getInstance().getApkFileMd5()));
            } else {
                //没有的情况，使用以前的方式计算
                persiDataJson.put("signKey", MIDSDKUtils.base64encode(MIDSDKUtils.getSign(context)));
                persiDataJson.put("apkMd5", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "JSONException e = " + e);
        }
        return persiDataJson.toString();
    }

    /**
     * Entries that are not JSON objects are skipped. Example:
     * [{"INFOID":"7","INFOKEY":"login","INFOVAL":"{\"lv\":3}"}] becomes
     * [{"id":"7","key":"login","val":{"lv":3}}]. An INFOVAL that is not valid JSON throws inside
     * the try, so only that entry is dropped and the loop continues.
     */
    private JSONArray getLogsInfo(JSONArray objAttr) {
        JSONArray finalEdcInfoJson = new JSONArray();
        for (int i = 0; i < objAttr.length(); i++) {
            JSONObject InfoObj = objAttr.optJSONObject(i);
            if (InfoObj != null) {
                JSONObject infoAttr = new JSONObject();
                try {
                    infoAttr.put("id", InfoObj.optString("INFOID", ""));
                    infoAttr.put("key", InfoObj.optString("INFOKEY", ""));
                    String valVal = InfoObj.optString("INFOVAL", "");
                    // An empty INFOVAL still yields an empty object, so val is always an object.
                    if(!MIDSDKUtils.isEmpty(valVal))
                        infoAttr.put("val", new JSONObject(valVal));
                    else
                        infoAttr.put("val", new JSONObject());
                    finalEdcInfoJson.put(infoAttr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return finalEdcInfoJson;
    }

    /**
     * Maps null and empty to "" so every JSON field receives a string.
     */
    private String getPublicValue(String Value) {
        if (Value != null && !TextUtils.isEmpty(Value)) {
            return Value;
        } else {
            return "";
        }

    }


    /**
     * An empty packet reports code -1 and sends nothing; later failures arrive from MIDEventHttp
     * as -2 (no URL) or -3 (no reply).
     */
    public void SendHttpData(Context context, JSONArray logsDataInfo, long eventId, MIDEventHttp.OnCompleteListener listner) {
        String sendRes = createStatisticsRequestPacket(context, logsDataInfo);
        if (MIDSDKUtils.isEmpty(sendRes)) {
            if (listner != null)
                listner.onComplete_Fail(-1, "createStatisticsRequestPacket  error. sendRes is null");
            return;
        }
        sendHttpRequest(sendRes, eventId, listner);
    }

    private void sendHttpRequest(String sendLogs, long eventId, MIDEventHttp.OnCompleteListener listner) {
        Logs.i("MIDStatisticsLog", " sendHttpRequest start ");
        // A new MIDEventHttp per request, so batches sent close together do not share its URL or
        // event id fields.
        new MIDEventHttp(MIDBaseDataCollector.getInstance().getmActivity(), listner).sendLogs(MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).getStatisticsUrl(), sendLogs, eventId);
    }
}
