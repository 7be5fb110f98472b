/*
 * Saves and loads MIDUserInfo by reflecting over the class's instance fields, so a field added to
 * MIDUserInfo is stored without changes here. save writes the record and marks its id as the last
 * one in a single apply. getLastUserInfo reads that id back and loads the record through
 * getUserInfo_id.
 */
package com.velnedor.sdk.base.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The users that logged in on this device, one JSON record per user id in a SharedPreferences file of its
 * own. A record holds every field of MIDUserInfo by name (not Java serialization: its JSONArray field
 * cannot be serialized).
 */
public class MIDUserInfoDatabase {

    private static final String FILE_NAME = "midbase_userinfo_db";
    /** Key of the id of the user saved last (the one an automatic login signs in again). */
    private static final String LAST_USER_KEY = "midbase_last_userId";

    public static void save(Context context, MIDUserInfo userInfo) {
        JSONObject record = new JSONObject();
        try {
            // fields() leaves static fields out, so only per-user state is written. org.json drops
            // a key whose value is null, so a null field has no key in the record.
            for (Field field : fields()) {
                record.put(field.getName(), field.get(userInfo));
            }
        } catch (Exception e) {
            // A reflection or JSON failure ends the save before anything is written, so the
            // previous record and last-user id stay as they were.
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(userInfo.getUserID(), record.toString())
                .putString(LAST_USER_KEY, userInfo.getUserID()).apply();
    }

    /**
     * @return the stored user, or null when the id is unknown or its record unreadable.
     */
    public static MIDUserInfo getUserInfo_id(Context context, String userId) {
        String text = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(userId, null);
        if (text == null) {
            return null;
        }
        MIDUserInfo userInfo = new MIDUserInfo();
        try {
            JSONObject record = new JSONObject(text);
            for (Field field : fields()) {
                // A missing key leaves the field at the value a new MIDUserInfo gives it. That
                // covers a field that was null when saved or was added to the class later.
                if (!record.has(field.getName())) {
                    continue;
                }
                Object value = record.get(field.getName());
                if (field.getType() == JSONArray.class) {
                    // Rebuilding from text works whether the parser returned a JSONArray or a
                    // string that holds one.
                    value = new JSONArray(value.toString());
                } else if (field.getType() == long.class) {
                    // getLong reads the number as a long whatever numeric type the parser chose
                    // for it, such as an Integer for a small value.
                    value = record.getLong(field.getName());
                }
                field.set(userInfo, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return userInfo;
    }

    /**
     * @return the user saved last, or null when none was saved.
     */
    public static MIDUserInfo getLastUserInfo(Context context) {
        String userId = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(LAST_USER_KEY, null);
        return userId == null ? null : getUserInfo_id(context, userId);
    }

    private static List<Field> fields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : MIDUserInfo.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
