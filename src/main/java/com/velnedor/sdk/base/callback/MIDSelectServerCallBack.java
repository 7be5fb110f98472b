/*
 * Told when choosing a server fails, with a numeric reason code.
 */
package com.velnedor.sdk.base.callback;

public interface MIDSelectServerCallBack {

    /**
     * 23: no product list was given.
     */
    void onSelectServerFail(int code);
}
