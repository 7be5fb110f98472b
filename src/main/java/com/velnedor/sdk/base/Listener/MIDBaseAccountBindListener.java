/*
 * Callback pair reporting an account bind's outcome, each with a code and JSON text.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseAccountBindListener {

    void MIDBaseBindSuccess(int code, String json);

    void MIDBaseBindFail(int code, String json);
}
