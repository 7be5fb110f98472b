/*
 * Callback through which verification reports a failure code and extra text.
 */
package com.velnedor.sdk.base.Verification;

public interface MIDVerificationCallback {

    /**
     * 4: no verification implementation is present; extra is the app key asked for.
     */
    void MIDBaseVerificationFail(int code, String extra);
}
