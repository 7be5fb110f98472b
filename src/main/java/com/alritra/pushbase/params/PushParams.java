/*
 * Push settings read through getters and written only by the Builder. The Builder writes straight
 * into one instance, and build hands that same object back.
 */
package com.alritra.pushbase.params;

/**
 * What SDKManager.init hands to every push SDK: the channel, the ids of the app and the log
 * switch. Built with {@link Builder}, which sets what this app gives; the channel is DEFAULT unless
 * set, and the app id, cloud id and log switch stay unset (null, logs off).
 */
public class PushParams {
    private PushEnum push = PushEnum.DEFAULT;
    private String clientId;
    private String appId;
    private String projectId;
    private String gameId;
    private String cloudId;
    private boolean logEnable;

    public PushEnum getPush() {
        return push;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public static class Builder {
        /**
         * One PushParams per Builder, created with the Builder and filled in place by each with
         * call.
         */
        private final PushParams params = new PushParams();

        public Builder withPush(PushEnum push) {
            params.push = push;
            return this;
        }

        public Builder withClientId(String clientId) {
            params.clientId = clientId;
            return this;
        }

        public Builder withProjectId(String projectId) {
            params.projectId = projectId;
            return this;
        }

        public Builder withGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        /**
         * Returns the Builder's own instance, not a copy. Calling a with method again after build
         * therefore changes the params already handed out.
         */
        public PushParams build() {
            return params;
        }
    }
}
