// Stand-in for the login/pay SDK core (com.alritra.gamesdk): its configuration values by key. Only what the
// WeChat entry activity calls; the full stand-in of the core, which loads the configuration, comes with its
// own issue.
package com.alritra.gamesdk.api;

import java.util.HashMap;
import java.util.Map;

public class SDKWrapper {
    private static final SDKWrapper sInstance = new SDKWrapper();
    private final Map<String, String> mData = new HashMap<>();

    public static SDKWrapper getInstance() {
        return sInstance;
    }

    /** The configuration value of the key, or null when the configuration has none. */
    public String getStringData(String key) {
        return mData.get(key);
    }
}
