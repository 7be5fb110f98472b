/*
 * Scans the application's manifest meta-data for the names of plug-in SDK classes to be created.
 */
package com.alritra.pushbase.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alritra.pushbase.third.SDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the plug-in SDK classes the app declares: each is a manifest meta-data entry on the
 * application whose name is the class name and whose value is "com.alritra.pushbase.third.SDK".
 */
public class ReflectUtil {

    public static List<String> getClassName(Context context) {
        List<String> classes = new ArrayList<>();
        try {
            // GET_META_DATA is what makes the metaData bundle get filled in.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An application without meta-data yields an empty list.
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // The value is compared with equals, so a key whose value is not exactly the
                    // SDK interface name is skipped. The list follows the bundle's key order, not
                    // the manifest's.
                    if (SDK.class.getName().equals(metaData.get(key))) {
                        classes.add(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is logged, and the list is returned as gathered so far.
            LogUtils.e("getClassName: " + e);
        }
        return classes;
    }
}
