/*
 * Loads the game's local SDK settings once the host app is known. Any init or statistics hosts
 * stored in SharedPreferences override those in the file. When the config can't be read, the
 * channel id and every other field stay as they were, so parseLocalData can run again later.
 */
package com.velnedor.sdk.base.bean;

import android.content.Context;
import android.text.TextUtils;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import java.util.Properties;

/**
 * The game's local SDK config, read from assets/sdkgameinfo.cfg by parseLocalData. Keys: serviceId,
 * channelId, deviceGroupId, localeId, opid, initUrl (comma list of init hosts, tried in order),
 * initStatisticsUrl (comma list; the first is used), cdnPathList, loginFrontNoticeSwitch,
 * promptNotiDelayed (ms), aihelpFloatOpen. A non-empty value under the SharedPreferences key
 * MIDBaseConstant.SDK_SP_KEY_INITURL replaces initUrl, one under SDK_SP_KEY_STATISURL replaces
 * initStatisticsUrl. A channel id set before parseLocalData (the revised channel id) is kept. The file is read
 * through the app that MIDSdkApplication hands to the data collector; without that app or the file nothing changes.
 */
public class MIDInitDataLocalInfo {

    private String serviceId = "";
    private String channelId = "";
    private String deviceGroupId = "";
    private String localeId = "";
    private String opid = "";
    /**
     * Unlike the other fields it starts null, and it stays null when no init host is configured.
     */
    private String initUrl;
    /**
     * The full host list, kept even when initUrl is moved to another entry through setInitUrl.
     */
    private String[] initUrlArry;
    private String statisticsUrl = "";
    private String cdnPathList = "";
    private String loginFrontNoticeSwitch = "";
    private long promptNotiDelayed;
    private String aihelpFloatOpen = "";

    public void parseLocalData() {
        Context context = MIDBaseDataCollector.getInstance().getApplication();
        // Without the app from MIDSdkApplication there is nothing to read the assets through, so
        // an empty config is used and the method returns.
        Properties config = context == null ? new Properties() : MIDSDKUtils.getCfgProperties(context.getAssets());
        if (config.isEmpty()) {
            return;
        }
        serviceId = config.getProperty("serviceId", "");
        // Only an empty channel id is filled, so one set earlier through setChannelId wins over
        // the file.
        if (TextUtils.isEmpty(channelId)) {
            channelId = config.getProperty("channelId", "");
        }
        deviceGroupId = config.getProperty("deviceGroupId", "");
        localeId = config.getProperty("localeId", "");
        opid = config.getProperty("opid", "");
        String statistics = (String) MIDSDKSPUtil.get(context, MIDBaseConstant.SDK_SP_KEY_STATISURL, "");
        // The stored value wins when it is non-empty. Only its first comma entry is kept, trimmed,
        // so "hostA, hostB" gives "hostA".
        statisticsUrl = (TextUtils.isEmpty(statistics) ? config.getProperty("initStatisticsUrl", "") : statistics).split(",")[0].trim();
        cdnPathList = config.getProperty("cdnPathList", "");
        loginFrontNoticeSwitch = config.getProperty("loginFrontNoticeSwitch", "");
        // A missing key counts as "0". Text that isn't a whole number throws
        // NumberFormatException, after the fields above are already set.
        promptNotiDelayed = Long.parseLong(config.getProperty("promptNotiDelayed", "0").trim());
        aihelpFloatOpen = config.getProperty("aihelpFloatOpen", "");

        String urls = (String) MIDSDKSPUtil.get(context, MIDBaseConstant.SDK_SP_KEY_INITURL, "");
        if (TextUtils.isEmpty(urls)) {
            urls = config.getProperty("initUrl", "");
        }
        // The split removes the spaces around commas, so "hostA , hostB" gives [hostA, hostB] and
        // initUrl becomes hostA. An empty value leaves both null.
        initUrlArry = TextUtils.isEmpty(urls) ? null : urls.split("\\s*,\\s*");
        initUrl = initUrlArry == null ? null : initUrlArry[0];
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public String getOpid() {
        return opid;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String[] getInitUrlArry() {
        return initUrlArry;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public String getCdnPathList() {
        return cdnPathList;
    }

    public String getLoginFrontNoticeSwitch() {
        return loginFrontNoticeSwitch;
    }

    public long getPromptNotiDelayed() {
        return promptNotiDelayed;
    }

    public String getAihelpFloatOpen() {
        return aihelpFloatOpen;
    }
}
