/*
 * Callback type handed to MIDBaseShareLogin.Login; it declares no methods.
 */
package com.velnedor.sdk.base.share;

public interface MIDLoginCallback {
}
