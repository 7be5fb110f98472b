// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): what its init takes.
package com.alritra.gamesdk.model;

import android.app.Activity;

import java.util.List;

public class InitParam {
    public Activity activity;
    public String clientId;
    public Integer appId;
    public String serverUrl;
    public List<String> serverList;

    public static class Builder {
        private final InitParam param = new InitParam();

        public Builder withActivity(Activity activity) {
            param.activity = activity;
            return this;
        }

        public Builder withClientId(String clientId) {
            param.clientId = clientId;
            return this;
        }

        public Builder withAppId(Integer appId) {
            param.appId = appId;
            return this;
        }

        public Builder withServerUrl(String serverUrl) {
            param.serverUrl = serverUrl;
            return this;
        }

        public Builder withServerList(List<String> serverList) {
            param.serverList = serverList;
            return this;
        }

        public InitParam build() {
            return param;
        }
    }
}
