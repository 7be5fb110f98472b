/*
 * Implemented by the caller to receive a dispatcher's result as text.
 */
package com.velnedor.sdk.base.callback;

public interface MIDDispatcherCallBack {

    /**
     * result is JSON text, for the invite link {"response":1,"link":...}.
     */
    void onFinished(String result);
}
