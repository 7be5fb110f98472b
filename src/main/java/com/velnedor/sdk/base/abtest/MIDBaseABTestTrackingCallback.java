/*
 * A single-method callback that receives an event name and an experiment string.
 */
package com.velnedor.sdk.base.abtest;

public interface MIDBaseABTestTrackingCallback {
    void onTrackingCallback(String eventName, String experimentStr);
}
