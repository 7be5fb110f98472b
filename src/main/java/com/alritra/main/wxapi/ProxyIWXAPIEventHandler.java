/*
 * Listener contract through which WxEntryManager hands WeChat requests and responses, with the
 * receiving activity, to registered code.
 */
package com.alritra.main.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface ProxyIWXAPIEventHandler {
    void onReq(Activity activity,BaseReq baseReq);

    void onResp(Activity activity,BaseResp baseResp);
}
