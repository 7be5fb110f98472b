package com.velnedor.sdk.utils.MIDPermission;

/**
 * What a caller hands in with a permission request; the answer itself reaches the activity's
 * onRequestPermissionsResult.
 */
public interface OnPermissionCallback {
}
