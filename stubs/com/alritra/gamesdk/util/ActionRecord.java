// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): records a cancelled order and tells the
// pay callback (code -3).
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;

public class ActionRecord {
    public static void cancelOrder(String orderId, String payType, String reason, int type) {
        SDKLog.i("order " + orderId + " (" + payType + ") cancelled: " + reason);
        String order = PayNetMsgCenter.getIns().finish(orderId, "cancelled");
        SDKCallBack.Base1 callBack = SDKCallBacks.getIns().getPayCallBack();
        if (callBack != null) {
            callBack.callback(-3, order);
        }
    }
}
