// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): an order of its pay server, as
// PayNetMsgCenter's order JSON gives it.
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    /** {"payData":{...}}: what the pay channel needs. */
    public JSONObject chargeData;
}
