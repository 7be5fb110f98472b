/*
 * Callback handing over a CDN path result as a JSON object, or a failure code.
 */
package com.velnedor.sdk.base.Listener;

import org.json.JSONObject;

public interface MIDBaseUpdatePCDNPathListener {

    void getPathSuccess(JSONObject result);

    /**
     * 501: no CDN list, or one that is not a JSON object.
     */
    void getPathFail(int resultCode);
}
