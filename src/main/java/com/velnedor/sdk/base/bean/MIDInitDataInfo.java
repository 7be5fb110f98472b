/*
 * Holds the backend's network-init reply and the page URLs built from it. praseToBaseInfo checks
 * the reply first and only then overwrites every field. The getters therefore show either the last
 * accepted reply or the empty defaults. The page getters append MIDBaseConstant paths to
 * sdkPageUrl each time they are called.
 */
package com.velnedor.sdk.base.bean;

import com.velnedor.sdk.base.MIDBaseConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's reply to the network init, filled by praseToBaseInfo from the decrypted text:
 * <pre>
 * {"status":"1","errorCode":"0","errorDesc":"","data":{
 *   "sessionId","platformId","userCentreUrl","billingUrl","sdkPageUrl",
 *   "cdnPathList" (object with "domainList", or its text), "customerServiceSwitch","agreementSwitch",
 *   "agreementVersion","noticeSwitch" (int),"openActivateWin" (int),"activateCodeSwitch",
 *   "isLimit","tipExitGame" (boolean),"tipExitGameText","initIP","locationCountry","locationProvince"}}
 * </pre>
 * Every key of data but sessionId may be missing. The prompt, server-select, account-deletion and privacy
 * list pages are the MIDBaseConstant paths under sdkPageUrl. No value is ever null.
 */
public class MIDInitDataInfo {

    /**
     * Every field starts empty, zero or false, so a getter read before any reply is accepted
     * returns that default.
     */
    private String sessionId = "";
    private String mPlatformid = "";
    private String userCentreUrl = "";
    private String billingUrl = "";
    private String sdkPageUrl = "";
    private String cdnPathList = "";
    private String customerServiceSwitch = "";
    private String agreementSwitch = "";
    private String agreementVersion = "";
    private int noticeSwitch;
    private int openActivateWin;
    private String activateCodeSwitch = "";
    private String isLimit = "";
    private boolean tipExitGame;
    private String tipExitGameText = "";
    private String initIP = "";
    private String locationCountry = "";
    private String locationProvince = "";

    /**
     * @return true when the reply has status "1" and a data object with a session id; otherwise nothing
     * is changed.
     */
    public boolean praseToBaseInfo(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            JSONObject data = reply.optJSONObject("data");
            // All checks run before any field is written, so a rejected reply leaves the last
            // accepted values in place. Because optString yields text, a numeric status 1 passes
            // just like "1", while a blank session id fails.
            if (!"1".equals(reply.optString("status")) || data == null || data.optString("sessionId").isEmpty()) {
                return false;
            }
            // From here every field is replaced, and a key missing from data becomes "", 0 or
            // false instead of keeping the older value. For example,
            // {"status":"1","data":{"sessionId":"s"}} returns true with only sessionId set.
            sessionId = data.getString("sessionId");
            mPlatformid = data.optString("platformId");
            userCentreUrl = data.optString("userCentreUrl");
            billingUrl = data.optString("billingUrl");
            sdkPageUrl = data.optString("sdkPageUrl");
            // optString turns a nested object into its JSON text, so cdnPathList is always held as
            // text.
            cdnPathList = data.optString("cdnPathList");
            customerServiceSwitch = data.optString("customerServiceSwitch");
            agreementSwitch = data.optString("agreementSwitch");
            agreementVersion = data.optString("agreementVersion");
            noticeSwitch = data.optInt("noticeSwitch");
            openActivateWin = data.optInt("openActivateWin");
            activateCodeSwitch = data.optString("activateCodeSwitch");
            isLimit = data.optString("isLimit");
            // optBoolean accepts true or the text "true"; anything else, or a missing key, gives
            // false.
            tipExitGame = data.optBoolean("tipExitGame");
            tipExitGameText = data.optString("tipExitGameText");
            initIP = data.optString("initIP");
            locationCountry = data.optString("locationCountry");
            locationProvince = data.optString("locationProvince");
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getmPlatformid() {
        return mPlatformid;
    }

    public String getUserCentreUrl() {
        return userCentreUrl;
    }

    public String getBillingUrl() {
        return billingUrl;
    }

    public String getSdkPageUrl() {
        return sdkPageUrl;
    }

    /**
     * The page URLs are plain concatenation. With no accepted reply, sdkPageUrl is empty and only
     * the constant path is returned.
     */
    public String getAccountPromptUrl() {
        return sdkPageUrl + MIDBaseConstant.AccountPromptUrl;
    }

    public String getAccountSelectServer() {
        return sdkPageUrl + MIDBaseConstant.AccountSelectServer;
    }

    public String getAccountDelWeb() {
        return sdkPageUrl + MIDBaseConstant.AccountDel;
    }

    public String getPersonalInfolistUrl() {
        return sdkPageUrl + MIDBaseConstant.PRIVACY_PERSONAL_INFOLIST;
    }

    public String getThirdInfolist() {
        return sdkPageUrl + MIDBaseConstant.PRIVACY_THIRD_INFOLIST;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    public String getCustomerServiceSwitch() {
        return customerServiceSwitch;
    }

    public String getAgreementSwitch() {
        return agreementSwitch;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    /**
     * noticeSwitch and openActivateWin are 0 when the key is missing or isn't a number.
     */
    public int getNoticeSwitch() {
        return noticeSwitch;
    }

    public int getOpenActivateWin() {
        return openActivateWin;
    }

    public String getActivateCodeSwitch() {
        return activateCodeSwitch;
    }

    public String getIsLimit() {
        return isLimit;
    }

    public boolean isTipExitGame() {
        return tipExitGame;
    }

    public String getTipExitGameText() {
        return tipExitGameText;
    }

    public String getInitIP() {
        return initIP;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public String getLocationProvince() {
        return locationProvince;
    }
}
