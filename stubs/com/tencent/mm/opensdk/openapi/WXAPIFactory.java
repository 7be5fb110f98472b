// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). The WeChat app is not here: whoever plays it
// (the host console, a test) starts the app's entry activity with an intent whose extras hold either the
// int "wxapi_errcode" (a result, handed to onResp) or the boolean "wxapi_req" (a request, handed to onReq).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_errcode";
    private static final String EXTRA_REQ = "wxapi_req";

    /**
     * context and appId are ignored here; the SDK's object is tied to that app id and reads the
     * extras the WeChat app itself writes.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return (intent, handler) -> {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null) {
                return false;
            }
            if (extras.containsKey(EXTRA_ERR_CODE)) {
                BaseResp resp = new BaseResp();
                resp.errCode = extras.getInt(EXTRA_ERR_CODE);
                handler.onResp(resp);
                return true;
            }
            if (extras.getBoolean(EXTRA_REQ)) {
                handler.onReq(new BaseReq());
                return true;
            }
            return false;
        };
    }
}
