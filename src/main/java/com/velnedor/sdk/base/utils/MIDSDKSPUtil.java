/*
 * Routes put and get onto the typed SharedPreferences calls by the runtime type of the value or
 * the default.
 */
package com.velnedor.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store: one SharedPreferences file for the whole app, so a key written through an
 * Activity reads back through the Application. get returns the stored value in the type of its default
 * (String, Boolean, Integer, Long or Float); put stores a value of those types, and null removes the key.
 * Without a Context (the SDK's activity is not set yet) get returns the default and put does nothing.
 */
public class MIDSDKSPUtil {

    /**
     * The fixed file name is what keeps every Context on the same file; private mode limits it to
     * this app.
     */
    private static final String FILE_NAME = "midbase_sdk_sp";

    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as its text "1.5" and reads back as
            // a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns before the disk write, but a get made right after already sees the new
        // value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            return defaultObject;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            // The default's type must match how the key was written; reading an int key with a
            // Boolean default makes SharedPreferences throw ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default reads the key as a String, with null as the fallback.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
