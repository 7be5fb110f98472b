// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the options of its v2 API; the app
// uses the defaults.
package com.alritra.gamesdk.api.v2;

public class LoginParam {
    public static LoginParam newBuilder() {
        return new LoginParam();
    }

    public LoginParam build() {
        return this;
    }
}
