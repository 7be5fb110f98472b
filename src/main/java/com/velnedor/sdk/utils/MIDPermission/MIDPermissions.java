/*
 * with starts a builder, permission adds names to it, and request asks Android for the whole list
 * when any of it is missing. isGranted checks against the calling process's pid and uid.
 */
package com.velnedor.sdk.utils.MIDPermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks them, and asks Android for those not granted; the answer reaches the activity's
 * onRequestPermissionsResult.
 */
public class MIDPermissions {

    /**
     * The answers come back to onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_CODE = 1025;

    private final Context context;
    /**
     * Duplicates are kept, so a name added twice is sent twice.
     */
    private final List<String> permissions = new ArrayList<>();

    private MIDPermissions(Context context) {
        this.context = context;
    }

    /**
     * This replacement never checks the manifest's declarations, which is what check mode off asks for.
     */
    public static void setCheckMode(boolean mode) {
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // The first denied permission returns false; an empty list counts as granted.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static MIDPermissions with(Context context) {
        return new MIDPermissions(context);
    }

    public MIDPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] wanted = permissions.toArray(new String[0]);
        // Nothing is asked for when all the permissions are granted, when the context is not an
        // Activity, or when the device is older than Android M. Otherwise the whole list is sent,
        // granted ones included.
        if (!isGranted(context, wanted) && context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions(wanted, REQUEST_CODE);
        }
    }
}
