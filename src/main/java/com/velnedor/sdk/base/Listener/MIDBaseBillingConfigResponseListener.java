/*
 * Callback that receives one billing-config result as an integer code and a message.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseBillingConfigResponseListener {

    void onResponse(int resultCode, String resultMsg);
}
