// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): asks its pay server how an order ended
// and tells the pay callback. No payment reaches that server, so the order is unpaid (code -2).
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

public class QueryOrder {
    public void queryOrderStatus(PayEventData.PayData payData) {
        String order = PayNetMsgCenter.getIns().finish(payData.orderInfo.platformOrderId, "unpaid");
        SDKCallBack.Base1 callBack = SDKCallBacks.getIns().getPayCallBack();
        if (callBack != null) {
            callBack.callback(-2, order);
        }
    }
}
