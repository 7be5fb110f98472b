// Stand-in for the login/pay SDK's pay server (com.alritra.gamesdk, outside code). Orders are created here, in
// this process: the order id is computed from the app id, the time and a count; the pay channel's data (payData)
// is signed with MD5 under the app's client id. No payment ever reaches this server, so no order ends paid.
package com.alritra.gamesdk.pay.network;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public class PayNetMsgCenter {
    private static final PayNetMsgCenter ins = new PayNetMsgCenter();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger count = new AtomicInteger();

    public static PayNetMsgCenter getIns() {
        return ins;
    }

    /** The order, as the server answers it: later, on the main thread. */
    public Observable<JSONObject> getOrderInfo(final PayEventData.PayData payData) {
        return Observable.unsafeCreate(subscriber -> new Handler(Looper.getMainLooper()).post(() -> {
            try {
                subscriber.onNext(createOrder(payData));
                subscriber.onCompleted();
            } catch (JSONException e) {
                subscriber.onError(e);
            }
        }));
    }

    /**
     * {"platformOrderId","chargeType","productId","gameOrderId","status":"created","chargeData":{"payData":{
     * "callbackInfo","notifyUrl","amount","cpOrderId","accountId","signType","sign"}}}; accountId is the
     * extraMap's "<pay type>_uid".
     */
    public JSONObject createOrder(PayEventData.PayData payData) throws JSONException {
        PayEventData.PayReq req = payData.payReq;
        String type = payData.payType == null ? "auto" : payData.payType.paytype;
        String orderId = SDKWrapper.getInstance().getAppId() + System.currentTimeMillis() + count.incrementAndGet();
        JSONObject pay = new JSONObject().put("callbackInfo", req.appInfo).put("amount", req.prodPrice)
                .put("notifyUrl", SDKWrapper.getInstance().getStringData("ty_server_url") + "/pay/notify/" + type)
                .put("cpOrderId", orderId).put("signType", "MD5")
                .put("accountId", payData.extraMap == null ? null : payData.extraMap.get(type + "_uid"));
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> keys = pay.keys(); keys.hasNext(); ) {
            String key = keys.next();
            sorted.put(key, pay.getString(key));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : LoginManager.digest("MD5", text + SDKWrapper.getInstance().getStringData("ty_client_id"))) {
            sign.append(String.format("%02x", b));
        }
        pay.put("sign", sign);
        JSONObject order = new JSONObject().put("platformOrderId", orderId).put("chargeType", type)
                .put("productId", req.prodId).put("gameOrderId", req.appInfo).put("status", "created");
        orders.put(orderId, order);
        return new JSONObject(order.toString()).put("chargeData", new JSONObject().put("payData", pay));
    }

    /** Sets the order's status and gives the order as text (only its id and status for an unknown one). */
    public String finish(String orderId, String status) {
        JSONObject order = orders.get(String.valueOf(orderId));
        try {
            if (order == null) {
                return new JSONObject().put("platformOrderId", orderId).put("status", status).toString();
            }
            return order.put("status", status).toString();
        } catch (JSONException e) {
            return status;
        }
    }
}
