// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the product of a pay.
package com.alritra.gamesdk.pay.model;

public class ProductInfo {
    public String prodId;
    public String prodCount;
    public String prodPrice;
    /** The game's order id. */
    public String appInfo;
}
