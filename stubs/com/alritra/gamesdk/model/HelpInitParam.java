// Stand-in for the login/pay SDK's customer-service part (com.alritra.gamesdk, outside code): its region.
package com.alritra.gamesdk.model;

public class HelpInitParam {
    public boolean inChinaMainland;
    public boolean inIndian;

    public static HelpInitParam newBuilder() {
        return new HelpInitParam();
    }

    public HelpInitParam withInChinaMainland(boolean inChinaMainland) {
        this.inChinaMainland = inChinaMainland;
        return this;
    }

    public HelpInitParam withInIndian(boolean inIndian) {
        this.inIndian = inIndian;
        return this;
    }

    public HelpInitParam build() {
        return this;
    }
}
