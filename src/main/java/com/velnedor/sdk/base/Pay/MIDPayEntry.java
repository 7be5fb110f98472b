/*
 * Drives purchase and gift-code requests through one shared instance that remembers the activity
 * passed to getInstance most recently. A purchase first clears the collector's charge info and
 * asks MIDChargeCreateOrder for a new order. A successful reply is turned into a stored
 * MIDChargeInfo, which then goes either to official billing or to the channel, and every failure
 * path calls PaymentFail. A gift-code exchange posts a JSON body to the billing URL, and
 * GiftCodeExchange turns the reply into listener calls. getInstance must run before the other
 * methods so that mActivity is set.
 */
package com.velnedor.sdk.base.Pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.velnedor.sdk.base.Interface.MIDProduct;
import com.velnedor.sdk.base.Listener.MIDBaseGiftCodeListener;
import com.velnedor.sdk.base.Listener.MIDBaseReceivePreRewardListener;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.Pay.Official.MIDOfficialPay;
import com.velnedor.sdk.base.bean.MIDChargeInfo;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.base.view.MIDToast;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付入口
 * A purchase creates the SDK's order on the billing server, keeps it as the current charge info
 * and hands it to the channel (or, in the official build, to the official billing), which reports
 * the result. Every end of a purchase goes through MIDBaseUnionCallBack.Payment*, which frees the
 * SDK's pay lock. Also the gift-code exchange.
 */
public class MIDPayEntry {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MIDPayEntry instance;
    /**
     * Replaced on every getInstance call, and the order callbacks read it when they run, so they
     * use whichever activity was set most recently.
     */
    private Activity mActivity;

    public static MIDPayEntry getInstance(Activity activity) {
        if (instance == null) {
            instance = new MIDPayEntry();
        }
        // Overwrites the activity even on an existing instance, so each caller's activity becomes
        // the one that later requests use.
        instance.mActivity = activity;
        return instance;
    }

    /**
     * The order reply's data carries orderId and may carry otherPrice, otherCurrencyType (the
     * price in another currency, which the purchase statistics prefer) and paymentNum (which
     * purchase of the user it is, 0 = first). The channel reads productId from it, which is the
     * product's id unless the server names another.
     *
     * @param isQRCodePayment the order is paid by QR code: the game then gets a tip, not a result
     */
    public void MIDPayFormSdk(final MIDProduct product, final boolean isQRCodePayment) {
        // A failure before the new order exists must not report the previous order.
        MIDBaseDataCollector.getInstance().setChargeInfo(null);
        // Role level and VIP level are passed separately although both come from the product. The
        // listener below hears when the order request starts and when its reply arrives.
        new MIDChargeCreateOrder(mActivity).start_getChargeInfo_new(product, product.getRolelevel(), product.getViplevel(),
                new MIDChargeCreateOrder.GetChargeInfo_Listener() {
                    @Override
                    public void start() {
                        // Shows the loading indicator with localized text looked up by resource
                        // name; GetChargeInfo_Res stops it.
                        MIDLoading.show_Loading(mActivity, MIDRhelperUtil.getString(mActivity, "midbase_tip_loading"), false);
                    }

                    @Override
                    public void GetChargeInfo_Res(int resultCode, String errorCode, String errorDesc, JSONObject extra) {
                        Logs.i("MIDBaseSDKLog", " MIDPayFormSdk order resultCode = " + resultCode + " errorCode = " + errorCode + " extra = " + extra);
                        // Stopped before either branch, so neither a failure nor a handoff to
                        // billing leaves the indicator on screen.
                        MIDLoading.stop_Loading();
                        // A resultCode of 1 is the only success. Any other value, e.g. 0, shows
                        // errorDesc as a toast when it is non-empty and reports payment failure
                        // 102 with an empty second argument and the product id.
                        if (resultCode != 1) {
                            if (!MIDSDKUtils.isEmpty(errorDesc)) {
                                MIDToast.makeText(mActivity, errorDesc, Toast.LENGTH_SHORT);
                            }
                            MIDBaseUnionCallBack.PaymentFail(102, "", product.getProductId());
                            return;
                        }
                        // The charge info mixes the server's values (orderId, other price and
                        // currency, paymentNum) with the product's own id, price and currency.
                        MIDChargeInfo chargeInfo = new MIDChargeInfo();
                        chargeInfo.setOrderId(extra.optString("orderId"));
                        chargeInfo.setPropId(product.getProductId());
                        chargeInfo.setQRCodePayment(isQRCodePayment);
                        chargeInfo.setCurrencyPrice(product.getPrice());
                        chargeInfo.setCurrencyType(product.getCurrencyType());
                        // optString yields an empty string for a missing key, so absent
                        // other-currency values are stored as empty strings rather than null.
                        chargeInfo.setOtherPrice(extra.optString("otherPrice"));
                        chargeInfo.setOthercCurrencyType(extra.optString("otherCurrencyType"));
                        // optInt yields 0 when paymentNum is absent, which reads as a first
                        // purchase.
                        chargeInfo.setPaymentNum(extra.optInt("paymentNum"));
                        // Stored before billing starts so that later payment results can find this
                        // order; it stays set until the next purchase clears it.
                        MIDBaseDataCollector.getInstance().setChargeInfo(chargeInfo);
                        // The official build hands the charge info to official billing and skips
                        // the channel path below, including the productId fill-in.
                        if (MIDBaseDataCollector.isBaseSDKOfficial) {
                            MIDOfficialPay.getInstance().Pay(mActivity, chargeInfo);
                            return;
                        }
                        try {
                            // Adds productId only when the server left it out, so a product id
                            // named by the server wins.
                            if (!extra.has("productId")) {
                                extra.put("productId", product.getProductId());
                            }
                        } catch (JSONException e) {
                            Logs.i("MIDBaseSDKLog", " MIDPayFormSdk e = " + e.getMessage());
                        }
                        // Fails with 102 when the channel cannot parse the order data or does not
                        // start the payment. Because of the ||, Pay runs only after parsing has
                        // succeeded.
                        if (!MIDChannelsManage.getInstance().Analysis_ChargrInfo(extra) || !MIDChannelsManage.getInstance().Pay()) {
                            MIDBaseUnionCallBack.PaymentFail(102);
                        }
                    }
                });
    }

    /**
     * Exchanges a gift code on the billing server; the listener hears of the result on the main
     * thread.
     */
    public void MIDPayExchangeGiftCode(String code, String continuation, String extendParam, MIDBaseGiftCodeListener listener) {
        // The session id and user id are added here directly, next to the caller's three values.
        JSONObject body = new JSONObject();
        try {
            body.put("code", code);
            body.put("continuation", continuation);
            body.put("extendParam", extendParam);
            body.put("sessionId", MIDBaseDataCollector.getInstance().getNetInitData().getSessionId());
            body.put("userId", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
        } catch (JSONException e) {
            Logs.i("MIDBaseSDKLog", " MIDPayExchangeGiftCode e = " + e.getMessage());
        }
        // The URL is the billing base joined to the gift-exchange path; the reply arrives in
        // GiftCodeExchange.Response.
        new GiftCodeExchange(mActivity, listener).start(
                MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + MIDBaseConstant.bGiftExchange, body.toString());
    }

    /**
     * The pre-registration reward has no server endpoint here (the API is deprecated); it is only
     * logged.
     */
    public void MIDPayReceivePreReward(String productId, String extendParams, String pOrderId, MIDBaseReceivePreRewardListener listener) {
        Logs.i("MIDBaseSDKLog", " MIDPayReceivePreReward productId = " + productId + " pOrderId = " + pOrderId);
    }

    /**
     * Reads {"status":"1","errorCode":..,"errorDesc":..,"data":{"reward":..}}; any other status is
     * a failure with the reply's errorCode, no reply or an unreadable one a failure with -1.
     */
    private static class GiftCodeExchange extends MIDHttpBase {

        /**
         * Gets exactly one call per reply, because a missing data object throws before
         * GiftCodeSuccess runs.
         */
        private final MIDBaseGiftCodeListener mListener;

        GiftCodeExchange(Context context, MIDBaseGiftCodeListener listener) {
            super(context);
            mListener = listener;
        }

        /**
         * Lets the outer class start the request through MIDHttpBase.startTask.
         */
        void start(String url, String body) {
            startTask(url, body);
        }

        @Override
        protected boolean Response(String data) {
            Logs.i("MIDBaseSDKLog", " MIDPayExchangeGiftCode Response = " + data);
            // An empty reply leads to failure -1 with an empty message, and false is returned to
            // MIDHttpBase.
            if (MIDSDKUtils.isEmpty(data)) {
                mListener.GiftCodeFail(-1, "");
                return false;
            }
            try {
                JSONObject reply = new JSONObject(data);
                // optString also turns a numeric status 1 into "1", so both forms count as
                // success. For example, a reply with status "0" and errorCode 3 calls
                // GiftCodeFail(3, errorDesc).
                if ("1".equals(reply.optString("status"))) {
                    // getJSONObject throws when data is missing, which lands in the catch as
                    // failure -1.
                    mListener.GiftCodeSuccess(reply.getJSONObject("data").optString("reward"), reply.optString("errorDesc"));
                } else {
                    // Falls back to -1 when errorCode is missing or is not a number.
                    mListener.GiftCodeFail(reply.optInt("errorCode", -1), reply.optString("errorDesc"));
                }
                // Returns true for any reply that parsed, whether or not the server granted the
                // code.
                return true;
            } catch (JSONException e) {
                mListener.GiftCodeFail(-1, "");
                return false;
            }
        }
    }
}
