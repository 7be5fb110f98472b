/*
 * Singleton whose context is replaced whenever getInstance gets a non-null one; every reader then
 * uses that context. Before any context is given, the readers return empty values instead of
 * failing. getHeader builds the request header map from the config keys, the app version, the CPU
 * ABI and the signature.
 */
package com.velnedor.sdk.base.c;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import java.util.HashMap;

/**
 * What the crash handler needs about the app when the SDK is not initialized (a crash callback can come
 * before init): it keeps its own application Context and reads assets/sdkgameinfo.cfg itself.
 */
public class MIDBaseCrashInfo {

    private static MIDBaseCrashInfo instance;
    private Context mContext;

    private MIDBaseCrashInfo() {
    }

    /** A null context keeps the one given before. */
    public static synchronized MIDBaseCrashInfo getInstance(Context context) {
        if (instance == null) {
            instance = new MIDBaseCrashInfo();
        }
        if (context != null) {
            // Keeps the application's context rather than the caller's, and falls back to the
            // caller's when getApplicationContext gives null.
            instance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public String GetCpuABI() {
        return MIDSDKUtils.GetCpuABI();
    }

    /** A key of sdkgameinfo.cfg; "" when the key, the file or the context is missing, never null. */
    public String get_cfg_value(String key) {
        return mContext == null ? "" : MIDSDKUtils.getCfgProperties(mContext.getAssets()).getProperty(key, "");
    }

    public String getSign() {
        return mContext == null ? "" : MIDSDKUtils.getSign(mContext);
    }

    /** The request headers that config and package can give without the SDK's collected data. */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> header = new HashMap<>();
        String serviceId = get_cfg_value("serviceId");
        // The format is SDKVER|appVersion|0. With no context, the middle part is getHeaderValue
        // applied to "".
        header.put("version", MIDBaseConstant.SDKVER + "|" + MIDSDKUtils.getHeaderValue(mContext == null ? "" : MIDSDKUtils.getAppVersion(mContext)) + "|0");
        header.put("oService", MIDSDKUtils.getHeaderValue(serviceId));
        // Takes the first eight characters of serviceId, for example "12345678" from "123456789".
        // A shorter id, "" included, is used whole.
        header.put("localeProductId", serviceId.length() >= 8 ? serviceId.substring(0, 8) : serviceId);
        header.put("oChannel", MIDSDKUtils.getHeaderValue(get_cfg_value("channelId")));
        header.put("opid", MIDSDKUtils.getHeaderValue(get_cfg_value("opid")));
        header.put("deviceGroupId", MIDSDKUtils.getHeaderValue(get_cfg_value("deviceGroupId")));
        header.put("localeId", MIDSDKUtils.getHeaderValue(get_cfg_value("localeId")));
        // cpuabi is the only value put in without passing through getHeaderValue.
        header.put("cpuabi", GetCpuABI());
        header.put("signKey", MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(getSign())));
        // PackageName is the one key left out when there is no context.
        if (mContext != null) {
            header.put("PackageName", mContext.getPackageName());
        }
        return header;
    }
}
