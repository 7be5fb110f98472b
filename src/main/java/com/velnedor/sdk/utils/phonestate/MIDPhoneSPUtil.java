/*
 * Delegates both calls unchanged to MIDSDKSPUtil, so its file, its type rules and its null-Context
 * behaviour apply here too.
 */
package com.velnedor.sdk.utils.phonestate;

import android.content.Context;

import com.velnedor.sdk.base.utils.MIDSDKSPUtil;

/**
 * The device-id values kept across starts; they live in the SDK's key-value store.
 */
public class MIDPhoneSPUtil {

    public static void put(Context context, String key, Object value) {
        MIDSDKSPUtil.put(context, key, value);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return MIDSDKSPUtil.get(context, key, defaultObject);
    }
}
