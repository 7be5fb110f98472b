/*
 * A single-method callback that receives a success flag and a message.
 */
package com.velnedor.sdk.base.abtest;

public interface MIDBaseABTestRefreshHandler {
    void onRefreshComplete(Boolean success, String msg);
}
