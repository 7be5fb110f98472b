/*
 * Base class for each third SDK's pay. A subclass supplies order and pay and may add request
 * parameters, while onOrderBack is the shared step that links the two.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A third SDK's pay, registered in PaySDKs under its pay type. order gets the platform's order for the pay;
 * onOrderBack reads that order (payData.obj, the order JSON text) into payData.orderInfo and hands it to pay,
 * the SDK's own pay.
 */
public abstract class SDKPayImpl {

    public abstract void order(PayEventData.PayData payData);

    public abstract void pay(PayEventData.PayData payData);

    /**
     * Reads a configured string by key through SDKWrapper, for subclasses to look up their
     * settings.
     */
    protected String getString(String key) {
        return SDKWrapper.getInstance().getStringData(key);
    }

    /** The parameters a third pay adds to its order request: a new map for each order. */
    protected Map<String, String> getExtraParamsMap() {
        return new HashMap<>();
    }

    /** An order that does not read reports -1 to the pay callback. */
    protected void onOrderBack(PayEventData.PayData payData) {
        try {
            // String.valueOf turns a null obj into the text "null", which fails to parse and so
            // takes the -1 path.
            JSONObject json = new JSONObject(String.valueOf(payData.obj));
            OrderInfo orderInfo = new OrderInfo();
            // platformOrderId and chargeData are required, since getString and getJSONObject throw
            // when they are missing, which leads to -1. A missing chargeType is not an error.
            orderInfo.platformOrderId = json.getString("platformOrderId");
            orderInfo.chargeType = json.optString("chargeType");
            orderInfo.chargeData = json.getJSONObject("chargeData");
            payData.orderInfo = orderInfo;
        } catch (JSONException e) {
            SDKLog.e("order unreadable: " + payData.obj, e);
            SDKCallBacks.getIns().getPayCallBack().callback(-1, "order unreadable: " + e.getMessage());
            return;
        }
        // Reached only when orderInfo has been set. On the error path pay is never called, and
        // payData.orderInfo keeps whatever it held before.
        pay(payData);
    }
}
