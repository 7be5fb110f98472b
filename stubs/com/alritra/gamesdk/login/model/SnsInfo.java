// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): a channel (sns) account.
package com.alritra.gamesdk.login.model;

public class SnsInfo {
    public String snsType;
    public String snsId;
}
