// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): what a
// support session opens with.
package com.alritra.gamesdk.model;

public class HelpShowParam {
    public String entranceId;
    public String welcomeMsg;

    public static HelpShowParam newBuilder() {
        return new HelpShowParam();
    }

    public HelpShowParam withEntranceId(String entranceId) {
        this.entranceId = entranceId;
        return this;
    }

    public HelpShowParam withWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
        return this;
    }

    public HelpShowParam build() {
        return this;
    }
}
