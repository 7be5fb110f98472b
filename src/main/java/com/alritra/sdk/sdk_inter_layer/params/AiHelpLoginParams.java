/*
 * Carries the user identity passed to customer service through setLoginUserInfo.
 */
package com.alritra.sdk.sdk_inter_layer.params;

public class AiHelpLoginParams {
    public String userId;
    public String userName;
    /** JSON text. */
    public String customData;
    /** Comma-separated tags. */
    public String tag;
    public String serverId;
    public boolean isEnterpriseAuth;
}
