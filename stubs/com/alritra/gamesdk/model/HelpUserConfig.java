// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): the user
// that support sessions belong to.
package com.alritra.gamesdk.model;

public class HelpUserConfig {
    public String userId;
    public String userName;
    public String customData;
    public String userTags;
    public String serverId;
    public boolean isEnterpriseAuth;

    public static class Builder {
        private final HelpUserConfig config = new HelpUserConfig();

        public Builder withUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder withUserName(String userName) {
            config.userName = userName;
            return this;
        }

        public Builder withCustomData(String customData) {
            config.customData = customData;
            return this;
        }

        public Builder withUserTags(String userTags) {
            config.userTags = userTags;
            return this;
        }

        public Builder withServerId(String serverId) {
            config.serverId = serverId;
            return this;
        }

        public Builder withIsEnterpriseAuth(boolean isEnterpriseAuth) {
            config.isEnterpriseAuth = isEnterpriseAuth;
            return this;
        }

        public HelpUserConfig build() {
            return config;
        }
    }
}
