// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the API object of an app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

/**
 * Only handleIntent here; the SDK's IWXAPI also has registerApp, sendReq, sendResp and
 * isWXAppInstalled.
 */
public interface IWXAPI {
    /** Reads the WeChat app's request or result from the intent and hands it to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
