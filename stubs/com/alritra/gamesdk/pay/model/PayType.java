// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): a pay type ("auto" and "google" are
// the SDK's own store; any other names a plug-in).
package com.alritra.gamesdk.pay.model;

public class PayType {
    public String paytype;
}
