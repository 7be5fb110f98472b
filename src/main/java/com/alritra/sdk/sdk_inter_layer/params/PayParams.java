/*
 * Carries one purchase request, with every value held as text, plus the callback that receives the
 * order result. UnityInterface fills it from JSON, and any missing key becomes an empty string.
 */
package com.alritra.sdk.sdk_inter_layer.params;

import com.alritra.sdk.sdk_inter_layer.interfaces.BaseCallback;

public class PayParams {
    public String productId;
    public String gameId;
    public String productName;
    public String productCount;
    public String productPrice;
    public String gameOrderId;
    public String serverAppInfo;
    /** The pay type; empty lets the SDK pick it. */
    public String chargeService;
    /** Gets the result of charge or pay. */
    public BaseCallback payCallback;

    @Override
    public String toString() {
        // Leaves out payCallback, so logging an order shows only its text values.
        return "PayParams{productId=" + productId + ", gameId=" + gameId + ", productName=" + productName
                + ", productCount=" + productCount + ", productPrice=" + productPrice + ", gameOrderId=" + gameOrderId
                + ", serverAppInfo=" + serverAppInfo + ", chargeService=" + chargeService + "}";
    }
}
