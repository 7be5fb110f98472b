/*
 * One shared instance answers device questions from several sources: Build fields, file checks,
 * Settings.Global, system properties read through commandUtil, and MIDPhoneState. The answers come
 * back as strings or booleans ready for reporting.
 */
package com.velnedor.sdk.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.velnedor.sdk.utils.commandUtil;
import com.velnedor.sdk.utils.phonestate.MIDPhoneState;

import java.io.File;

/**
 * Facts about the device: root and developer state, maker, marketing name, CPU and memory.
 */
public class MIDSDKSystemInfo {

    /**
     * Finding a su binary at any one of these paths sets su=1.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private static final MIDSDKSystemInfo INSTANCE = new MIDSDKSystemInfo();

    public static MIDSDKSystemInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The root checks and their results ("1" = sign of root), e.g. "su=0,testkeys=0,superuser=0".
     */
    public String isDeviceRooted() {
        boolean su = false;
        for (String path : SU_PATHS) {
            // Every path is checked; there is no early exit.
            su |= new File(path).exists();
        }
        // A null TAGS counts as no test keys.
        boolean testKeys = Build.TAGS != null && Build.TAGS.contains("test-keys");
        boolean superuser = new File("/system/app/Superuser.apk").exists();
        // All three flags always appear, in the same order, so the string's format is fixed.
        return "su=" + flag(su) + ",testkeys=" + flag(testKeys) + ",superuser=" + flag(superuser);
    }

    /**
     * "1" when developer options or USB debugging are on, else "0".
     */
    public String isOpenDeveloper(Context context) {
        if (context == null) {
            return "0";
        }
        // Either setting being on gives "1"; a missing setting reads as 0, meaning off.
        return flag(Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1
                || Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1);
    }

    /**
     * Huawei or Honor.
     */
    public boolean isHuawei() {
        // Honor counts too, through either field, ignoring case.
        return MIDRomUtils.isHuawei() || "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * EMUI or HarmonyOS.
     */
    public boolean isEmui() {
        // Either property being non-empty is enough; a null or empty result counts as absent.
        return !TextUtils.isEmpty(commandUtil.getSingleInstance().getProperty("ro.build.version.emui"))
                || !TextUtils.isEmpty(commandUtil.getSingleInstance().getProperty("hw_sc.build.platform.version"));
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceSaleName() {
        String name = commandUtil.getSingleInstance().getProperty("ro.product.marketname");
        // Falls back to Build.MODEL when the marketing-name property is null or empty.
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public String getDeviceCpu() {
        return MIDPhoneState.getInstance().getCPUName();
    }

    public String getDeviceMemory() {
        return MIDPhoneState.getInstance().getTotalMemorySize();
    }

    private static String flag(boolean value) {
        return value ? "1" : "0";
    }
}
