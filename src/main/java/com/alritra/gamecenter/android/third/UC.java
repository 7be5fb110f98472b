/*
 * Connects the host game SDK to the UC game SDK and reports each step to the analytics tracker.
 * init must run first, because it stores mAct, which every channel call passes, and it registers a
 * receiver whose annotated handlers get the channel's asynchronous results. A successful channel
 * login is sent on to SDKSnsLogin, and the account id it returns is cached in accountId.
 * preparePayInfos reuses that id, or starts a new login and waits on the one-shot payLogin
 * listener. Payments copy fields from the server charge data, and the order handlers use payData,
 * mOrderId and the created-order list to decide between querying and cancelling.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.api.v2.ExitCallback;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.pay.model.ProductInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UC {

	/**
	 * Prepended to the channel session id before the sns login, so sid "abc" is sent as
	 * "ucsid:abc".
	 */
	private static final String SNS_PREFIX = "ucsid:";
	/**
	 * The sns login result's snsId is expected to start with this prefix, and accountId is what
	 * remains once it is removed.
	 */
	private static final String SNS_ID_PREFIX = "uc:";
	private Activity mAct = null;
	private String mGameID = null;
	private String mCpID = null;
	private SDKCallBack.Exit mExit;
	private ExitCallback mExitNew;
	/**
	 * Used with mOrderId when a payment closes without a recorded order; doThirdSDKPay sets
	 * mOrderId for each payment.
	 */
	private String mPaytype = "uc";
	private String mOrderId = "";
	/**
	 * Order ids reported by the event 7 handler for the current payment; the event 8 handler
	 * clears the list every time it runs.
	 */
	private final List<String> mChannelSuccessfulOrder = new ArrayList<>(1);
	/**
	 * Set by login and sent again with the login success and failure events.
	 */
	private String loginTrackId;
	private String methodName;
	private String loginType;
	private LoginEventData.Login loginData;
	private PayEventData.PayData payData;
	private PrepareListener mPrepareListener;
	/**
	 * Null until a sns login returns a "uc:" snsId; login and logout reset it, and preparePayInfos
	 * treats an empty value as not logged in.
	 */
	private String accountId;

	/**
	 * onPrepareFinish receives the cached accountId, not the snsid passed to the login listener.
	 */
	public interface PrepareListener {
		void onPrepareFinish(String snsId);

		void onPrepareFailed();
	}

	public void init(final Activity act, String cpId, String gameId) {
		GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_start",
				getParamsBuilder().append("sdk_channel_init_type",
						UCConstant.CHANNEL_TYPE));
		mAct = act;
		mGameID = gameId;
		mCpID = cpId;

		ParamInfo paramInfo = new ParamInfo();
		// gameId must be a decimal integer string, otherwise Integer.parseInt throws out of init
		// before anything is registered.
		paramInfo.setGameId(Integer.parseInt(mGameID));
		String orientationStr = SDKWrapper.getInstance().getStringData("screen_orientation");
		// Only the exact string "landscape" selects landscape; any other value, including
		// "Landscape", gives portrait.
		if(orientationStr.equals("landscape")) {
			paramInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else {
			paramInfo.setOrientation(UCOrientation.PORTRAIT);
		}

		SDKParams params = new SDKParams();
		params.put("gameParams", paramInfo);
		// Only AliLackActivityException is caught; it is logged and the receiver and listener
		// below are still registered.
		try {
			SDKLog.d("call uc sdk init");
			UCGameSdk.defaultSdk().initSdk(mAct, params);
		} catch (AliLackActivityException e) {
			SDKLog.e(e.getMessage(), e);
		}

		UCGameSdk.defaultSdk().registerSDKEventReceiver(mSDKEventReceiver);
		// mLogin submits role data after each successful login whose last login type is "uc".
		SDKCallBacks.getIns().addLoginListener(mLogin);
	}

	private final SDKEventReceiver mSDKEventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			SDKLog.i("UC SDK init success");
			GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_succ",
					getParamsBuilder().append("sdk_channel_init_type",
							UCConstant.CHANNEL_TYPE));
		}

		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			SDKLog.i("init failed");
			GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_init_fail",
					getParamsBuilder().append("sdk_channel_init_type",
							UCConstant.CHANNEL_TYPE));

			// retry initialization after a delay
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// The retry reuses the activity and ids stored by the previous init call.
					init(mAct, mCpID, mGameID);
				}
			}, 3000L);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_succ",
					getParamsBuilder().append("sdk_event_tips", "login_for_login").append(
							"sdk_login_channel_type", loginType).append(
							"sdk_interface_type", methodName).append("sdk_login_track_id",
							loginTrackId).append("sdk_event_type", "normal"));
			SDKLog.d("login succ,sid="+sid);
			String snsSid = SNS_PREFIX+sid;
			Bundle ext = new Bundle();
			// The game id travels to the sns login in the extras bundle under snsAppId.
			ext.putString("snsAppId", mGameID);
			SDKSnsLogin.getIns().snsLogin(snsSid, null, ext, new SDKCallBack.Sns() {
				@Override
				public int callback(int resultCode, String message) {
					SDKLog.i("ON_LOGIN_SUCC: code：" + resultCode + "，msg: " + message);
					// accountId is updated only when resultCode is 0 and the returned snsId starts
					// with "uc:"; otherwise it keeps its value, which is null after login reset
					// it.
					if(resultCode == 0) {
						LoginResult loginResult = new LoginResult().parse(message);
						if (loginResult.loginInfo != null) {
							if (!TextUtils.isEmpty(loginResult.loginInfo.snsId) && loginResult.loginInfo.snsId
									.startsWith(SNS_ID_PREFIX)) {
								// replace removes every "uc:" in the string, so "uc:42" becomes
								// "42".
								accountId = loginResult.loginInfo.snsId.replace(SNS_ID_PREFIX, "");
							}
						}
					}
					return 18;
				}
			});
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String errorMessage) {
			// A null errorMessage is tracked as placeholder text, but loginFailed still gets the
			// null, together with the loginData from the last login call.
			GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_fail",
					getParamsBuilder().append("sdk_channel_error_code",
							"defualt_params").append("sdk_channel_error_msg",
							null != errorMessage ? errorMessage : "loginErrorMessage is null").append(
									"sdk_event_tips", "login_for_login").append(
									"sdk_login_channel_type", loginType).append(
									"sdk_interface_type",methodName).append("sdk_login_track_id",
									loginTrackId).append("sdk_event_type", "abnormal"));
			SDKLog.i(errorMessage);
			LoginManager.getInstance().loginFailed(2, errorMessage, loginData);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			GASDKMnanger.getGASDK().track(EventType.SDK, "sdk_c_channel_logout",
					getParamsBuilder().append("sdk_channel_init_type",
							UCConstant.CHANNEL_TYPE));
			SDKLog.i("logout succ");
			// A successful channel logout is passed to LoginManager as loginFailed with code 4; a
			// failed logout uses code 7.
			LoginManager.getInstance().loginFailed(4);
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			SDKLog.i("logout failed");
			LoginManager.getInstance().loginFailed(7);
		}

		@Subscribe(event = 15)
		private void onExit(String msg) {
			SDKLog.i(msg);
			// Both exit callbacks run if set, and the older form gets 0; exitGame only ever
			// replaces them.
			if(null != mExit) {
				mExit.callback(0);
			}
			if(null!=mExitNew) {
				mExitNew.onUserConfirmExit();
			}
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			SDKLog.i(msg);
			// A cancelled exit notifies only the ExitCallback form.
			if(null!=mExitNew) {
				mExitNew.onUserCancelExit();
			}
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			SDKLog.d("onCreateOrderSucc :"+orderInfo);
			// A null orderInfo is tracked as a failed pay request; a non-null one records its
			// order id so the event 8 handler knows the order was created.
			if (orderInfo != null) {
				mChannelSuccessfulOrder.add(orderInfo.getOrderId());
				String orderSummary = orderInfo.getOrderAmount()
						+ "," + orderInfo.getOrderId()
						+ "," + orderInfo.getPayWay();
				SDKLog.i("此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准: " + orderSummary);
				GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_succ",
						getParamsBuilder(payData).append("sdk_event_type", "normal"));
			}else {
				GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
						getParamsBuilder(payData).append("sdk_channel_error_msg", "uc下单失败")
								.append("sdk_channel_error_code","defualt_params").append("sdk_event_type", "abnormal"));
			}
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			SDKLog.d("onPayUserExit "+orderInfo);
			// If order "A" was recorded and the pay screen closes with "A", the order status is
			// queried through QueryOrder (only when payData is set). If it closes with null or an
			// unrecorded id, mOrderId is cancelled instead.
			if (orderInfo != null && mChannelSuccessfulOrder.contains(orderInfo.getOrderId())) {
				if(payData != null){
					new QueryOrder().queryOrderStatus(payData);
				}
			}else {
				ActionRecord.cancelOrder(mOrderId, mPaytype, "uc下单失败", 1);
			}
			mChannelSuccessfulOrder.clear();
		}
	};

	private final SDKCallBack.Login mLogin = new SDKCallBack.Login() {
		@Override
		public void callback(int code, String snsid) {
			// Only successful logins are handled, and only when the last login type equals "uc".
			if (code == 0 && LoginManager.getInstance().getLastLoginType().equals(UCConstant.CHANNEL_TYPE)) {
				submitRoleData();
			}
		}
	};

	/**
	 * Removes itself on its first callback, so each preparePayInfos login produces exactly one
	 * prepare result.
	 */
	private SDKCallBack.Login payLogin = new SDKCallBack.Login() {
		@Override
		public void callback(int code, String snsid) {
			SDKCallBacks.getIns().removeLoginListener(this);
			// Success needs code 0 and a non-empty snsid. The listener gets accountId, which is
			// still null if the sns result had no "uc:" snsId.
			if (code == 0 && !TextUtils.isEmpty(snsid)) {
				if (mPrepareListener != null) {
					mPrepareListener.onPrepareFinish(accountId);
				}
			} else {
				SDKLog.i("pay cancel because login failed! code:[" + code + "] snsId:[" + snsid + "]");
				if (mPrepareListener != null) {
					mPrepareListener.onPrepareFailed();
				}
			}
		}
	};

	/**
	 * The role comes from host wrapper data: uid as role id, app id as zone id, channel name as
	 * zone name, level 0, and the current time in milliseconds as creation time.
	 */
	private void submitRoleData() {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", SDKWrapper.getInstance().getUid());
		sdkParams.put("roleName", SDKWrapper.getInstance().getUserName());
		sdkParams.put("roleLevel", 0L);
		sdkParams.put("roleCTime", System.currentTimeMillis());
		sdkParams.put("zoneId", SDKWrapper.getInstance().getAppId());
		sdkParams.put("zoneName",SDKWrapper.getInstance().getChannelName());

		try {
			UCGameSdk.defaultSdk().submitRoleData(mAct, sdkParams);
		} catch (Exception e) {
			SDKLog.e(e.getMessage(), e);
		}
	}

	/**
	 * Pairs with the registerSDKEventReceiver call in init; after this, no channel events reach
	 * the handlers.
	 */
	public void onActDestroy() {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mSDKEventReceiver);
	}

	public void logout() {
		try {
			// Cleared before the channel call, so a later preparePayInfos starts a new login even
			// if logout throws.
			accountId = null;
			UCGameSdk.defaultSdk().logout(mAct, null);
		} catch (Exception e) {
			SDKLog.e(e.getMessage(), e);
		}
	}

	/**
	 * Missing extras give "" for the track id and interface type, and a missing sdkName falls back
	 * to "uc". For example, extras holding only sdk_interface_type give loginTrackId "".
	 */
	public void login(final LoginEventData.Login loginData) {

		this.loginData = loginData;
		loginTrackId = loginData == null || loginData.extras == null ||
				TextUtils.isEmpty(loginData.extras.get("sdk_login_track_id"))
				? "" : loginData.extras.get("sdk_login_track_id");

		// This checks only containsKey, so a key mapped to null makes methodName null rather than
		// "".
		methodName = loginData == null || (loginData.extras == null ||
				!loginData.extras.containsKey("sdk_interface_type"))
				? "" : loginData.extras.get("sdk_interface_type");
		loginType = loginData == null || TextUtils.isEmpty(loginData.sdkName)
				? UCConstant.CHANNEL_TYPE : loginData.sdkName;

		GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_by_channel_start",
				getParamsBuilder().append("sdk_event_tips", "login_for_login").append(
						"sdk_login_channel_type",loginType).append(
								"sdk_interface_type",methodName).append("sdk_login_track_id",
								loginTrackId).append("sdk_event_type", "normal"));
		try {
			accountId = null;
			UCGameSdk.defaultSdk().login(mAct, null);
		} catch (Exception e) {
			SDKLog.e(e.toString(), e);
			// A synchronous failure of the login call is reported at once with code 2 and the
			// exception text; otherwise the result arrives through the receiver.
			LoginManager.getInstance().loginFailed(2, String.valueOf(e), loginData);
		}
	}

	public void thirdSDKPay(PayEventData.PayData payData) {
		doThirdSDKPay(payData);
	}

	/**
	 * With a cached accountId the listener is called immediately. Otherwise payLogin is registered
	 * and a channel login starts, and the listener is answered after the sns login completes. If
	 * the login call throws, the exception is only logged.
	 */
	public void preparePayInfos(PrepareListener listener) {
		mPrepareListener = listener;
		if (!TextUtils.isEmpty(accountId)) {
			if (mPrepareListener != null) {
				mPrepareListener.onPrepareFinish(accountId);
			}
		}else {
			try {
				accountId = null;
				SDKCallBacks.getIns().addLoginListener(payLogin);
				UCGameSdk.defaultSdk().login(mAct, null);
			} catch (Exception e) {
				SDKLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * data.orderInfo.chargeData must hold a "payData" object. Keys missing from it become ""
	 * through optString, and sign is added separately after the copied fields.
	 */
	private void doThirdSDKPay(final PayEventData.PayData data) {
		// Stored for the order handlers, which track and query with it after the pay screen
		// closes.
		this.payData = data;
		GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_start",
				getParamsBuilder(data).append("sdk_event_type", "normal"));
		JSONObject json = data.orderInfo.chargeData.optJSONObject("payData");
		SDKLog.i("chargeData:" + json);
		mOrderId = data.orderInfo.platformOrderId;
		String sign = json.optString("sign");

		Map<String, String> dataList = new HashMap<String, String>();

		dataList.put("callbackInfo", json.optString("callbackInfo"));
		dataList.put("notifyUrl", json.optString("notifyUrl"));
		dataList.put("amount", json.optString("amount"));
		dataList.put("cpOrderId", json.optString("cpOrderId"));
		dataList.put("accountId", json.optString("accountId"));
		dataList.put("signType", json.optString("signType"));

		Map<String, Object> infoMap = new HashMap<String, Object>(dataList);

		SDKParams sdkParams = new SDKParams();
		sdkParams.putAll(infoMap);
		sdkParams.put("sign", sign);
		try {
			UCGameSdk.defaultSdk().pay(mAct, sdkParams);
		} catch (Exception e) {
			SDKLog.e(e.getMessage(), e);
			GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_request_channel_pay_fail",
					getParamsBuilder(data).append("sdk_channel_error_msg", e.getMessage())
							.append("sdk_channel_error_code","defualt_params").append("sdk_event_type", "abnormal"));
		}
	}

	/**
	 * The result arrives asynchronously through the event 15 and 16 handlers, which read mExit.
	 */
	public void exitGame(SDKCallBack.Exit exitCb){
		mExit = exitCb;
		try {
			UCGameSdk.defaultSdk().exit(mAct, null);
		}catch (Exception e){
			SDKLog.e(e.toString(),e);
		}
	}

	public void exitGame(ExitCallback exitCb){
		mExitNew = exitCb;
		try {
			UCGameSdk.defaultSdk().exit(mAct, null);
		}catch (Exception e){
			SDKLog.e(e.toString(),e);
		}
	}

	/**
	 * Every tracked event starts from these two channel fields.
	 */
	private ParamsBuilder getParamsBuilder() {
		return SDKParamsBuilder.newInstance().append("sdk_channel_version", UCConstant.UC_CHANNEL_VERSION).append(
				"sdk_channel_update_time", UCConstant.UC_UPDATE_TIME);
	}

	/**
	 * Null payData yields only pay type "uc". Otherwise payReq and productInfo are dereferenced
	 * without checks, while a null orderInfo falls back to "uc" and an empty order id.
	 */
	private ParamsBuilder getParamsBuilder(PayEventData.PayData payData) {
		if (payData == null) {
			return getParamsBuilder().append("sdk_pay_type", UCConstant.CHANNEL_PAY_TYPE);
		}

		String methodName = "";
		String orderTrackId = "";

		final PayEventData.PayReq payReq = payData.payReq;
		final ProductInfo productInfo = payData.productInfo;
		final com.alritra.gamesdk.pay.model.OrderInfo orderInfo = payData.orderInfo;

		methodName = payReq.extra != null
				&& payReq.extra.containsKey("sdk_interface_type")
				? payReq.extra.get("sdk_interface_type") : "";

		// Also checks for a null value, so a key mapped to null gives "" here.
		orderTrackId = payReq.extra != null
				&& payReq.extra.containsKey("sdk_order_track_id")
				&& payReq.extra.get("sdk_order_track_id") != null
				? payReq.extra.get("sdk_order_track_id") : "";

		return getParamsBuilder().append("sdk_pay_type",
				orderInfo != null ? orderInfo.chargeType : UCConstant.CHANNEL_PAY_TYPE).append("sdk_order_id",
				orderInfo != null ? orderInfo.platformOrderId : "").append("sdk_product_id",
				productInfo.prodId).append("sdk_product_count", String.valueOf(productInfo.prodCount))
				.append("sdk_product_price", productInfo.prodPrice).append("sdk_game_order_id",
				productInfo.appInfo).append("sdk_order_track_id",orderTrackId)
				.append("sdk_interface_type", methodName);
	}
}
