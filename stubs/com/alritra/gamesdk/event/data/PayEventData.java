// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the data of its pay events.
package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.pay.model.ProductInfo;

import java.util.Map;

public class PayEventData {
    /** What the game asks to buy. */
    public static class PayReq {
        public String prodId;
        public String gameId;
        public String prodName;
        public String prodCount;
        public String prodPrice;
        /** The game's order id. */
        public String appInfo;
        public Map<String, String> extra;
    }

    public static class PayData {
        public PayReq payReq;
        public ProductInfo productInfo;
        public OrderInfo orderInfo;
        public PayType payType;
        /** Parameters a plug-in adds to its order request. */
        public Map<String, String> extraMap;
        /** The order JSON text, once the pay server answered. */
        public Object obj;
    }
}
