/*
 * Callback reporting whether the user agreed, with the result as JSON.
 */
package com.velnedor.sdk.base.Listener;

import org.json.JSONObject;

public interface MIDBaseUserAgreementListener {

    void UserAgreementResult(boolean isAgree, JSONObject result);
}
