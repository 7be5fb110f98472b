// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the result the WeChat app sends back
// (errCode 0 success, -1 failure, -2 cancelled by the user).
package com.tencent.mm.opensdk.modelbase;

/**
 * Only errCode here; the SDK's BaseResp also carries errStr, transaction and openId.
 */
public class BaseResp {
    public int errCode;
}
