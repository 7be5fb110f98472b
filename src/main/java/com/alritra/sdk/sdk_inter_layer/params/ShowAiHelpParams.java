/*
 * Carries the entrance id and welcome text used to open customer service.
 */
package com.alritra.sdk.sdk_inter_layer.params;

public class ShowAiHelpParams {
    public String entranceId;
    public String welcomeMsg;
}
