/*
 * Each check compares a fixed maker name, ignoring case, with Build.MANUFACTURER or Build.BRAND,
 * so a device passes when either field names the maker.
 */
package com.velnedor.sdk.base.utils;

import android.os.Build;

/**
 * The phone maker, for the makers' own notch APIs before Android P.
 */
public class MIDRomUtils {

    public static boolean isLenovo() {
        return isMaker("lenovo");
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isHuawei() {
        return isMaker("huawei");
    }

    private static boolean isMaker(String maker) {
        // The literal is the receiver, so a null field gives false instead of throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
