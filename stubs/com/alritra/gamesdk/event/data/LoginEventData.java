// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the data of its login and exit events.
package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.api.SDKCallBack;

import java.util.Map;

public class LoginEventData {
    public static class Login {
        /** The plug-in (third SDK) the event is for; empty for the SDK's own. */
        public String sdkName;
        public Map<String, String> extras;
        public SDKCallBack.Exit exit;
        public String thirdExtendInfo;
    }
}
