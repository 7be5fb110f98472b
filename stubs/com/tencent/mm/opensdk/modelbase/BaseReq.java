// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a request the WeChat app sends to this
// app. The project's code only passes it on.
package com.tencent.mm.opensdk.modelbase;

/**
 * Empty here; the SDK's BaseReq is abstract, with transaction and openId fields and getType.
 */
public class BaseReq {
}
