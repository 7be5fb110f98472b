/*
 * Callback for an activity detail page: one method runs when the page closes, the other when no
 * page could be shown.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseSDKActivityDetilsListener {

    /** The activity's page was closed; data is what the page closed with. */
    void MIDBaseSDKActivityDetilsClose(String data);

    /** No page: code and reply of the notice request (code 0: the reply names no activity page). */
    void MIDBaseSDKActivityDetilsFail(int code, String msg);
}
