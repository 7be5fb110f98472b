/*
 * Builds and sends an order-creation request for one product, then reports the server's answer to
 * a listener. start_getChargeInfo_new stores the product's extension and delivery URL, notifies
 * the listener, and switches the target to the order-create endpoint. It then passes the JSON body
 * from ReqData_getChargeInfo_new to the inherited startTask. Response parses the reply and calls
 * GetChargeInfo_Res with 1 for success, 0 for a refusal, or -1 for an empty or unparsable reply.
 * The listener and both stored strings are instance fields that each start call overwrites.
 */
package com.velnedor.sdk.base.Pay;

import android.content.Context;
import android.widget.Toast;

import com.velnedor.sdk.base.Interface.MIDProduct;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.net.MIDHttpBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDToast;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDChargeCreateOrder extends MIDHttpBase {
    private String GetBilling_Url;

    /**
     * Read once, in the constructor; the request body takes user id, token and age data from this
     * object.
     */
    private final MIDUserInfo mUserInfo;
    private final MIDRoleInfo mRoleInfo;

    /**
     * resultCode is 1, 0 or -1. The second argument is the server errorCode or a local "-1" or
     * "-2". extra is the data object on success, the whole reply on refusal, and null otherwise.
     */
    public interface GetChargeInfo_Listener {
        public void GetChargeInfo_Res(int resultCode, String mStatus, String mDescrip,
                                      JSONObject extra);

        public void start();
    }

    private GetChargeInfo_Listener mListener;

    private String Gameurl;
    private String ExtendParams;

    /**
     * The URL set here only feeds the emptiness check in start_getChargeInfo_new, which replaces
     * it before anything is sent.
     */
    public MIDChargeCreateOrder(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        GetBilling_Url = MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl()
                + "/gameClient/main.do";

        mUserInfo = MIDBaseDataCollector.getInstance().getUserInfo();
        mRoleInfo = MIDBaseDataCollector.getInstance().getRoleInfo();

    }

    /**
     * 获取支付信息
     */
    public void start_getChargeInfo_new(MIDProduct product, String RoleLv, String RoleVipLv,
                                        GetChargeInfo_Listener listener) {
        this.ExtendParams = product.getExtension();
        this.Gameurl = product.getGamedDeliverUrl();

        // start() fires before any check, so the listener sees it even when the URL check fails
        // right after.
        mListener = listener;
        if (mListener != null) {
            mListener.start();
        }
        if (MIDSDKUtils.isEmpty(GetBilling_Url)) {
            MIDToast.makeText(mContext, MIDRhelperUtil.getString(mContext, "midbase_tip_payurlerror"),
                    Toast.LENGTH_SHORT);
            if (mListener != null) {
                // "-2" marks the missing-URL case, while "-1" marks empty or unparsable replies.
                mListener.GetChargeInfo_Res(-1, "-2", "", null);
            }
            return;
        }
        GetBilling_Url =
                MIDBaseDataCollector.getInstance().getNetInitData().getBillingUrl()
                        + "/api/v2/sdk/order/create";

        encryptType = "encryptv1,logged";
        startTask(GetBilling_Url, ReqData_getChargeInfo_new(product, RoleLv, RoleVipLv));
    }

    /**
     * Missing strings become "" through isStringNull, while the coin unit and coin count become
     * "-1" through isStringNull_2.
     */
    private String ReqData_getChargeInfo_new(MIDProduct product, String RoleLv, String RoleVipLv) {

        JSONObject json = new JSONObject();

        JSONObject jsonoptions = new JSONObject();
        try {
            jsonoptions.put("chargeCash", product.getPrice());
            jsonoptions.put("currencyType", product.getCurrencyType());
            jsonoptions.put("propId", isStringNull(product.getProductId()));
            jsonoptions.put("virtualCoinUnit", isStringNull_2(product.getCurrency()));
            jsonoptions.put("virtualCoin", isStringNull_2(product.getBuyNum()));
            // 购买数量为1时只用商品名，否则在商品名前加上数量
            jsonoptions.put("propName", isStringNull("1".equals(product.getBuyNum()) ? product.getProductName()
                    : product.getBuyNum() + product.getProductName()));
            jsonoptions.put("propCount", isStringNull(product.getBuyNum()));
            jsonoptions.put("propDes", isStringNull(product.getProductDesc()));
            jsonoptions.put("extendParams", isStringNull(ExtendParams));

            jsonoptions.put("deliverUrl", isStringNull(Gameurl));
            jsonoptions.put("netGameExtendInfo", MIDSDKUtils.StringTransformation(RoleLv) + "|" + MIDSDKUtils.StringTransformation(RoleVipLv));// 这里的json格式要求是  "roleLv|roleVipLv"

            // These two are put raw, and org.json's put drops the key when the value is null.
            jsonoptions.put("roleLevel", RoleLv);    // 角色 等级
            jsonoptions.put("roleVipLevel", RoleVipLv); // 角色V I P等级

            json.put("options", jsonoptions);

            JSONObject channelInfo = MIDChannelsManage.getInstance().getPayChannelsData();
            // When no channel data is returned, the user fields below go into a fresh object
            // instead.
            if (channelInfo == null) {
                channelInfo = new JSONObject();
            }

            channelInfo.put("age", isStringNull(mUserInfo.getUserAge()));
            channelInfo.put("isAdult", isStringNull(mUserInfo.getUserisAdult()));
            channelInfo.put("identityId", isStringNull(mUserInfo.getIdentityId()));

            // priceType is added only for trial subscriptions; otherwise the key is absent.
            if (product.getisUserSubFree()) {
                channelInfo.put("priceType", "1");  // 订阅试用
            }

            json.put("channelInfo", channelInfo);

            JSONObject device = new JSONObject();
            device.put("mac", isStringNull(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_mac")));
            device.put("idfa", "");
            device.put("deviceUniqueId", "");
            device.put("phoneNum", isStringNull(MIDBaseDataCollector.getInstance().getMapPhoneInfo().get("p_info_phonenum")));

            json.put("device", device);
            json.put("tokenId", isStringNull(mUserInfo.getUserToken()));
            json.put("sessionId", isStringNull(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()));
            json.put("serviceId", isStringNull(MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId()));
            json.put("channelId", isStringNull(MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId()));
            json.put("deviceGroupId", isStringNull(MIDBaseDataCollector.getInstance().getLocalInitData().getDeviceGroupId()));
            json.put("localeId", isStringNull(MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId()));
            json.put("gameType", isStringNull("1"));
            json.put("sdkVersion", isStringNull(MIDBaseConstant.SDKVER));
            json.put("gameClientVersion", isStringNull(MIDBaseDataCollector.getInstance().getGameInfo().getGameVersion()));

            json.put("roleId", isStringNull(mRoleInfo.getPlayerid()));
            json.put("roleName", isStringNull(mRoleInfo.getRoleName()));
            json.put("gameServerId", isStringNull(mRoleInfo.getServerid()));

            json.put("userId", isStringNull(mUserInfo.getUserID()));
            json.put("userIdV1", isStringNull(mUserInfo.getUserID_V1()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.i("MIDBaseSDKLog", "ReqData_getChargeInfo()  = " + json.toString());
        return json.toString();
    }

    /**
     * Returns false only for an empty reply; every other reply returns true, including refusals
     * and parse failures. status, errorCode and errorDesc are all required, since getString throws
     * when a key is missing, which leads to the -1 callback.
     */
    @Override
    protected boolean Response(String response) {
        String mMessage = "";
        if (MIDSDKUtils.isEmpty(response)) {
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_placeorder_fail",
                    "SDK下单失败", "支付",
                    "支付", " 服务端返回数据为null");
            if (mListener != null) {
                mListener.GetChargeInfo_Res(-1, "-1", "", null);
            }
            return false;
        }
        String mStatus;
        String mDescrip;
        try {
            JSONObject mJk = new JSONObject(response);
            mStatus = mJk.getString("status");
            mDescrip = mJk.getString("errorCode");
            // Read before the status check, so if the data lookup fails later, errorDesc still
            // reaches the -1 callback.
            mMessage = mJk.getString("errorDesc");
            // Any status other than "1", such as "0", is a refusal: the full reply goes to the
            // listener with code 0.
            if (!"1".equals(mStatus)) {
                if (mListener != null) {
                    mListener.GetChargeInfo_Res(0, mDescrip, mMessage, mJk);
                }
                return true;
            } else {

                // A success reply must carry a data object; without one, the catch reports -1
                // instead of 1.
                JSONObject mExtData = mJk.getJSONObject("data");
                if (mListener != null) {
                    mListener.GetChargeInfo_Res(1, mDescrip, mMessage, mExtData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.GetChargeInfo_Res(-1, "-1", mMessage, null);
            }
        }
        return true;
    }

    /**
     * Only null maps to ""; any other value, empty or not, passes through unchanged.
     */
    private String isStringNull(String arg) {
        if (arg == null) {
            return "";
        }
        return arg;
    }

    /**
     * Unlike isStringNull, anything that MIDSDKUtils.isEmpty accepts becomes "-1".
     */
    private String isStringNull_2(String arg) {
        if (MIDSDKUtils.isEmpty(arg)) {
            return "-1";
        }
        return arg;
    }

}
