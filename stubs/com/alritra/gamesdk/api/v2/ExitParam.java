// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the options of its v2 API; the app
// uses the defaults.
package com.alritra.gamesdk.api.v2;

public class ExitParam {
    public static ExitParam newBuilder() {
        return new ExitParam();
    }

    public ExitParam build() {
        return this;
    }
}
