// Replacement for the runtime-permission library's callback type (com.velnedor.sdk.utils.MIDPermission); the
// game hands it in with a request, and the answer reaches the activity's onRequestPermissionsResult.
package com.velnedor.sdk.utils.MIDPermission;

public interface OnPermissionCallback {
}
