/*
 * Carries the startup settings that init passes on; UnityInterface fills it from JSON and leaves
 * aihelp null when that key is absent.
 */
package com.alritra.sdk.sdk_inter_layer.params;

public class InitParams {
    /** The customer-service (AiHelp) region; null leaves its default. */
    public AiHelp aihelp;
    /** The login/pay server; empty falls back to the app config's ty_server_url. */
    public String serverURL;
    public String[] serverURLs;

    public static class AiHelp {
        public boolean isInChinaMainland;
        public boolean isInIndia;
    }
}
