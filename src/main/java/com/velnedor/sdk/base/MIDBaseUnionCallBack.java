/*
 * Turns the outcomes of SDK init, login, account switch, logout, payment, agreement, account
 * binding and exit into callbacks for the game. The login, switch and payment handlers share one
 * shape. They clear the in-progress flag and the loading spinner, report the outcome to
 * MIDChannelsManage, send analytics or custom points, and then call the game listener held by the
 * MIDBaseDataCollector singleton if one is registered. User, role and charge info and the guard
 * flags all live in that collector, so each handler reads whatever the preceding flow stored
 * there. Successful login and switch also start the heartbeats and push-token reporting. Exit is
 * deferred through a main-thread Handler.
 */
package com.velnedor.sdk.base;

import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.Interface.MIDGameUserData;
import com.velnedor.sdk.base.account.MIDAccount;
import com.velnedor.sdk.base.account.net.MIDBaseAccountEventNet;
import com.velnedor.sdk.base.analytics.MIDAnalyticsChannelsManage;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.channels.MIDChannelsBaseInterface;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.floatview.MIDBaseFloatView;
import com.velnedor.sdk.base.logo.MIDBaseLogoScreenActivity;
import com.velnedor.sdk.base.nativeNotice.MIDBaseNativeNoticeManage;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.base.view.MIDTip;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDBaseUnionCallBack {

	/**
	 * Posted by exitGame after a 100 ms delay. When the game has registered a listener, the game
	 * gets the exit callback with status 1 and decides what to do. Only when no listener exists
	 * and an activity is held does the SDK finish that activity and end the process itself.
	 */
	private static Runnable exit = new Runnable() {
		@Override
		public void run() {
			MIDBaseLogoScreenActivity.closeLogoActivity();
			if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
				MIDBaseDataCollector.getInstance().getUnionSDKListener()
						.MIDBaseSDKExitgameCallBack(1, "");
			} else {
				if (MIDBaseDataCollector.getInstance().getmActivity() != null) {
					MIDBaseDataCollector.getInstance().getmActivity().finish();
					System.exit(0);
				}
			}
		}
	};

	/**
	 * Reports init success at most once. The isReturnInitCallback guard is shared with InitFail,
	 * so whichever of the two delivers first wins, and later calls of either only log.
	 */
	public static void InitSuccess() {
		Logs.fi("MIDBaseSDKLog", " InitSuccess isReturnInitCallback:" + MIDBaseDataCollector.getInstance().isReturnInitCallback);
		if (!MIDBaseDataCollector.getInstance().isReturnInitCallback) {
			// Both the channel init and the base network init must have succeeded. If either flag
			// is still false, this call only logs, and a later call made once both are true is
			// what delivers the callback.
			if (MIDBaseDataCollector.getInstance().isChannelsInitSuccess && MIDBaseDataCollector.getInstance().isBaseNetInitSuccess) {
				// The guard is set before any reporting or listener call, so a re-entrant
				// InitSuccess from inside those calls returns without a second delivery.
				MIDBaseDataCollector.getInstance().isReturnInitCallback = true;
				MIDStatisticsEntry.getInstance().sendSdkEventLog("3002", "sdk-init-succes", null);
				MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_initSuccess",null);
				MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_INIT, true);
				if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
					MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKInitCallBack(1, "");
				}
			}else {
			    Logs.fi("MIDBaseSDKLog", " isChannelsInitSuccess:" + MIDBaseDataCollector.getInstance().isChannelsInitSuccess + " isBaseNetInitSuccess:" + MIDBaseDataCollector.getInstance().isBaseNetInitSuccess);
			}
		}
	}

	/**
	 * Reports init failure once, using the same isReturnInitCallback guard as InitSuccess. A
	 * failure that arrives first therefore also blocks any later success, and the game receives
	 * status 0 with the given message.
	 */
	public static void InitFail(int code, String message) {
		Logs.fi("MIDBaseSDKLog", " BaseUnionCallBack InitFail code = " + code + " message = " + message + " isReturnInitCallback:" + MIDBaseDataCollector.getInstance().isReturnInitCallback);
		if (!MIDBaseDataCollector.getInstance().isReturnInitCallback) {
			MIDBaseDataCollector.getInstance().isReturnInitCallback = true;
			MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_init_fail", "初始化失败","初始化","初始化"," 返回初始化失败 code:" + code + " message:" + message);
			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_initFail",null);
			MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_INIT, false);
			if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
				MIDBaseDataCollector.getInstance().getUnionSDKListener()
						.MIDBaseSDKInitCallBack(0, message);
			}


			HashMap<String, Object> evenParams = new HashMap<>();
			evenParams.put("aceName", "失败回调");
			evenParams.put("aceTypeName", "初始化失败");
			evenParams.put("FirebaseAppInstanceId", MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().getFirebaseAppInstanceId()));
			// The advertising_id value joins the stored Android ID and ad ID with a "|" separator,
			// each passed through getHeaderValue first.
			evenParams.put("advertising_id", MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_androidid")) + "|" + MIDSDKUtils.getHeaderValue(MIDBaseDataCollector.getInstance().mMapPhoneInfo.get("p_info_adid")));

			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog_channels(9,"", "sdkcustom_SDKInitFail" , evenParams);
		}
	}

	/**
	 * Clears the login-in-progress flag and the spinner first, so the UI is released even when no
	 * game listener is set. The game receives status 0, with the code appended to the message and
	 * null user data.
	 */
	public static void LoginFail(final int code, String message) {
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_LOGIN, false);
		MIDBaseDataCollector.getInstance().SendSDKCustomDBUG(
				"LoginCallBack",
				"登录结果回调",
				"LoginCallBackFailed",
				"回调登录失败",
				"LoginFail code = " + code + " message = " + message);
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_LoginFail",null);
		Logs.fi("MIDBaseSDKLog", " MIDBaseUnionCallBack LoginFail code = " + code + " message = " + message);
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener()
					.MIDBaseSDKLoginCallBack(0, message + " code = " + code,
							null);
		}
		MIDBaseNativeNoticeManage.ISPromptstart = false;
	}

	/**
	 * Same cleanup as LoginFail, but the game receives status 2 for a cancelled login. The
	 * channels are still told the login failed.
	 */
	public static void LoginCancel(int code, String message) {
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_LOGIN, false);
		Logs.fi("MIDBaseSDKLog", " MIDBaseUnionCallBack LoginCancel code = " + code + " message = " + message);
		MIDBaseDataCollector.getInstance().SendSDKCustomDBUG(
				"LoginCallBack",
				"登录结果回调",
				"LoginCallBackFailed",
				"回调登录取消",
				"LoginCancel code = " + code + " message = " + message);

		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_LoginCancel",null);
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener()
					.MIDBaseSDKLoginCallBack(2, message + " code = " + code,
							null);
		}
		MIDBaseNativeNoticeManage.ISPromptstart = false;
	}

	/**
	 * Assembles a MIDGameUserData snapshot from the user info, init data and session already
	 * stored in the collector by the login flow, then hands it to the game with status 1. The
	 * userInfo argument is only stored and logged; none of the snapshot fields come from it.
	 */
	public static void LoginSuccess(String tokenId, String userInfo) {
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_LOGIN, true);
		Logs.fi("MIDBaseSDKLog", "LoginSuccess");
		Logs.i("MIDBaseSDKLog", " MIDBaseUnionCallBack LoginSuccess userInfo = " + userInfo);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tokenId", tokenId);
		map.put("userID", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_LoginSuccess",map);
		// The raw string is stored first, so it survives if the JSON rewrite below throws on a
		// userInfo that is not valid JSON.
		MIDBaseDataCollector.getInstance().setmRenturnLoginUserInfo(userInfo);
		Logs.fi("MIDBaseSDKLog", "MIDAccountEntry, MIDAccountLogin  checkActivateCodeSwitch == " + MIDBaseDataCollector.getInstance().checkActivateCodeSwitch());
		// The role of a previous account is replaced with an empty MIDRoleInfo. When no role was
		// ever set, the role info stays null.
		if(MIDBaseDataCollector.getInstance().getRoleInfo() != null){
			MIDBaseDataCollector.getInstance().setRoleInfo(null);
			MIDBaseDataCollector.getInstance().setRoleInfo( new MIDRoleInfo());
		}
		try {
			JSONObject mJson = new JSONObject(userInfo);
			// For phone and email logins, userName in the stored JSON is overwritten with the
			// phone number or email address. Other login types keep the userName they arrived
			// with.
			if (MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType().equals("phone")) {
				mJson.put("userName", MIDBaseDataCollector.getInstance().getUserInfo().getUserPhone());
			}else if(MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType().equals("email")){
				mJson.put("userName", MIDBaseDataCollector.getInstance().getUserInfo().getUserEmail());
			}
			MIDBaseDataCollector.getInstance().setmRenturnLoginUserInfo(mJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MIDGameUserData gameUserData = new MIDGameUserData();
		gameUserData.setChannelid(MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId());
		gameUserData.setLogintype(MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		gameUserData.setNickname(MIDBaseDataCollector.getInstance().getUserInfo().getUserNick());
		gameUserData.setToken(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId());
		gameUserData.setUserServiceCode(MIDBaseDataCollector.getInstance().getServicecode());
		gameUserData.setUid(MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
		gameUserData.setUidV1(MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
		gameUserData.setUsername(MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
		// An empty status maps to false, "0" maps to false, and any other value maps to true. For
		// example, "1" or "true" yields a first-login flag of true.
		if( MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginStatus())){
			gameUserData.setFirstLoginStatus(false);
		}else{
			gameUserData.setFirstLoginStatus(!"0".equals(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginStatus()));
		}
		if(MIDBaseDataCollector.getInstance().getUserInfo().getUserReturnJson() != null){
			gameUserData.setReturnJson(MIDBaseDataCollector.getInstance().getUserInfo().getUserReturnJson().toString());
		}
		gameUserData.setFirstLoginTime(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginTime());
		// Copies the bound platform IDs out of the JSONArray into a String array of the same
		// length. An empty array gives an empty String array.
		try {
			int len = MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId().length();
			String value [] = new String[len];
			for(int i = 0 ; i < len ; i++){
				value[i] = MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId().getString(i);
			}
			gameUserData.setBindChannelIds(value);
		} catch (JSONException e) {
			// A JSONException here is rethrown unchecked, so the game callback, the heartbeats and
			// the push-token report below are not reached in that case.
			throw new RuntimeException(e);
		}

		// Wrapped in a try block so a float-view failure is only logged and cannot stop the login
		// callback from reaching the game.
		try {
			MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).loginNoticeListener();
		}catch (Exception e){
			Logs.i("MIDBaseSDKLog", " MIDBaseUnionCallBack LoginSuccess e = " + e.toString());
		}

		// The game callback runs before the completion log and the heartbeats start, so the
		// listener sees the user before any background reporting begins.
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener()
					.MIDBaseSDKLoginCallBack(1, "", gameUserData);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		params.put("cardNo", MIDBaseDataCollector.getInstance().getUserInfo().getIdentityId());
		
		MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("32","sdkclient_USERLOGIN_COMPLETE",params);
		
		// Both heartbeats and the push-token report start only after a successful login or switch.
		// The ISPromptstart reset that follows is shared with every login outcome.
		MIDBaseDataCollector.getInstance().getSDKAccountHeartBeat().startHeartbeat();
		MIDStatisticsEntry.getInstance().startHeartBeatLog();
		MIDBaseDataCollector.getInstance().midPushReportPusToken();
		MIDBaseNativeNoticeManage.ISPromptstart = false;
	}

	/**
	 * Failure path for an account switch. The cleanup mirrors LoginFail, but the channels are told
	 * about a switch, and the game receives status 0 through the switch callback.
	 */
	public static void SwitchingLoginFail(int code, String message) {
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_SWITTCH_ACCOUNT, false);
		Logs.fi("MIDBaseSDKLog", "SwitchingLoginFail code:"+code);
		Logs.i("MIDBaseSDKLog", " MIDBaseUnionCallBack SwitchingLoginFail code = " + code + " message = " + message);

		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_ChangeLoginFail",null);
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener()
					.MIDBaseSDKSwitchLoginCallBack(0,
							message + " code = " + code, null);
		}
		MIDBaseNativeNoticeManage.ISPromptstart = false;
	}

	/**
	 * Mirrors LoginSuccess for an account switch and delivers status 1 through the switch
	 * callback. The "switch" account event is started before the in-progress flag and the spinner
	 * are cleared.
	 */
	public static void SwitchingLoginSuccess(String tokenId, String userInfo) {
		MIDBaseAccountEventNet baseAccountEventNet = new MIDBaseAccountEventNet(MIDBaseDataCollector.getInstance().getmActivity());
		baseAccountEventNet.start("switch");
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_SWITTCH_ACCOUNT, true);
		Logs.fi("MIDBaseSDKLog", "SwitchingLoginSuccess");
		Logs.i("MIDBaseSDKLog", " MIDBaseUnionCallBack SwitchingLoginSuccess userInfo = " + userInfo);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tokenId", tokenId);
		map.put("userID", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_ChangeLoginSuccess",map);
		MIDBaseDataCollector.getInstance().setmRenturnLoginUserInfo(userInfo);
		if(MIDBaseDataCollector.getInstance().getRoleInfo() != null){
			MIDBaseDataCollector.getInstance().setRoleInfo(null);
			MIDBaseDataCollector.getInstance().setRoleInfo( new MIDRoleInfo());
		}
		try {
			JSONObject mJson = new JSONObject(userInfo);
			if (MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType().equals("phone")) {
				mJson.put("userName", MIDBaseDataCollector.getInstance().getUserInfo().getUserPhone());
			}else if(MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType().equals("email")){
				mJson.put("userName", MIDBaseDataCollector.getInstance().getUserInfo().getUserEmail());
			}
			MIDBaseDataCollector.getInstance().setmRenturnLoginUserInfo(mJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MIDGameUserData gameUserData = new MIDGameUserData();
		gameUserData.setChannelid(MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId());
		gameUserData.setLogintype(MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		gameUserData.setNickname(MIDBaseDataCollector.getInstance().getUserInfo().getUserNick());
		gameUserData.setToken(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId());
		gameUserData.setUserServiceCode(MIDBaseDataCollector.getInstance().getServicecode());
		gameUserData.setUid(MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
		gameUserData.setUidV1(MIDBaseDataCollector.getInstance().getUserInfo().getUserID_V1());
		// Unlike LoginSuccess, a JSONException on the bound IDs is swallowed here. The snapshot
		// then goes out without bind channel IDs, and the flow continues.
		try {
			int len = MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId().length();
			String value [] = new String[len];
			for(int i = 0 ; i < len ; i++){
				value[i] = MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId().getString(i);
			}
			gameUserData.setBindChannelIds(value);
		} catch (JSONException e) {
		}
		if( MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginStatus())){
			gameUserData.setFirstLoginStatus(false);
		}else{
			gameUserData.setFirstLoginStatus(!"0".equals(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginStatus()));
		}
		gameUserData.setFirstLoginTime(MIDBaseDataCollector.getInstance().getUserInfo().getFirstLoginTime());
		gameUserData.setUsername(MIDBaseDataCollector.getInstance().getUserInfo().getUserName());
		if(MIDBaseDataCollector.getInstance().getUserInfo().getUserReturnJson() != null){
			gameUserData.setReturnJson(MIDBaseDataCollector.getInstance().getUserInfo().getUserReturnJson().toString());
		}
		try {
			MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).loginNoticeListener();
		}catch (Exception e){
			Logs.i("MIDBaseSDKLog", " MIDBaseUnionCallBack SwitchingLoginSuccess e = " + e.toString());
		}

		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKSwitchLoginCallBack(1, "", gameUserData);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("loginType", MIDBaseDataCollector.getInstance().getUserInfo().getUserLoginType());
		params.put("cardNo", MIDBaseDataCollector.getInstance().getUserInfo().getIdentityId());
		
		MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("32","sdkclient_USERLOGIN_COMPLETE",params);
		
		MIDBaseDataCollector.getInstance().getSDKAccountHeartBeat().startHeartbeat();
		MIDStatisticsEntry.getInstance().startHeartBeatLog();
		MIDBaseDataCollector.getInstance().midPushReportPusToken();
		MIDBaseNativeNoticeManage.ISPromptstart = false;
	}

	/**
	 * Starts the "logout" account event, notifies channels and statistics, then replaces the user
	 * and role info with empty objects. This reset happens before the game callback, so the game
	 * already sees a cleared account when its listener runs.
	 */
	public static void LogoutSuccess() {

		MIDBaseAccountEventNet baseAccountEventNet = new MIDBaseAccountEventNet(MIDBaseDataCollector.getInstance().getmActivity());
		baseAccountEventNet.start("logout");

		Logs.fi("MIDBaseSDKLog", " MIDBaseUnionCallBack LogoutSuccess ");
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_LOGOUT, true);

		MIDStatisticsEntry.getInstance().sendAccountLogout();

		if(MIDBaseDataCollector.getInstance().getUserInfo() != null){
			MIDBaseDataCollector.getInstance().setUserInfo(null);
			MIDBaseDataCollector.getInstance().setUserInfo( new MIDUserInfo());
		}

		if(MIDBaseDataCollector.getInstance().getRoleInfo() != null){
			MIDBaseDataCollector.getInstance().setRoleInfo(null);
			MIDBaseDataCollector.getInstance().setRoleInfo( new MIDRoleInfo());
		}

		// Unlike the login paths, this call is not wrapped in try, so an exception here would
		// prevent the game's logout callback.
		MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).logoutNoticeListener();
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().getUnionSDKListener()
					.MIDBaseSDKLogoutCallBack(1, "");
		}

	}

	/**
	 * Only the channels learn about the failure. No game listener is called and no state is reset.
	 */
	public static void LogoutFail(int code) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUnionCallBack >> LogoutFail  code = " + code);
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_LOGOUT, false);
	}
	
	/**
	 * Variant that takes the order and product IDs from the stored charge info. Both default to
	 * empty strings, and the QR-code flag defaults to false, when no charge info is held.
	 */
	public static void PaymentFail(int code) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUnionCallBack >> PaymentFail  code = " + code);
		MIDBaseDataCollector.isIsExecutePay = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_PAY, false);
		String ssid = "";
		String pbid = "";
		boolean isQRCodePayment = false;
		if(MIDBaseDataCollector.getInstance().getChargeInfo() != null){
			ssid = MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId();
			pbid = MIDBaseDataCollector.getInstance().getChargeInfo().getPropId();
			isQRCodePayment = MIDBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment();
		}
		// 103: payment cancelled
		if (code == 103) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("orderID", MIDSDKUtils.getHeaderValue(ssid));
			params.put("Product", MIDSDKUtils.getHeaderValue(pbid));

			MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("PaymentCancel",params);

			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_PaymentCancel",params);
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("orderID", MIDSDKUtils.getHeaderValue(ssid));
			params.put("Product", MIDSDKUtils.getHeaderValue(pbid));

			MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("payment_fail",params);

			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_PaymentFail",params);
		}
		// The failure custom point and the game callback both sit behind the listener check.
		// Without a listener, no custom point is sent from this overload.
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().SendSDKCustomPoint(
					"sdkclient_rolepay_fail",
					"支付失败",
					"支付",
					"支付",
					" 返回给研发支付失败code:" + code + " order:" + ssid);
			// For a QR-code payment, the game is not called back at all. Instead a localized error
			// tip dialog is shown to the user.
			if(!isQRCodePayment) {
				MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(0, pbid, ssid);
			}else{
				MIDPayErrorTip(MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),"midbase_game_errortip_qrcode_order_error"));
			}
		}
	}

	/**
	 * Variant used when the caller already knows the order and product IDs. Unlike the
	 * one-argument form, the failure custom point is sent even when no game listener is
	 * registered.
	 */
	public static void PaymentFail(int code, String ssid, String pbid) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUnionCallBack >> PaymentFail   code = " + code + "  ssid = " + ssid + " pbid = " + pbid);
		MIDBaseDataCollector.isIsExecutePay = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_PAY, false);
		// 103: payment cancelled
		if (code == 103) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("orderID", MIDSDKUtils.getHeaderValue(ssid));
			params.put("Product", MIDSDKUtils.getHeaderValue(pbid));

			MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("PaymentCancel",params);

			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_PaymentCancel",params);
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("orderID", MIDSDKUtils.getHeaderValue(ssid));
			params.put("Product", MIDSDKUtils.getHeaderValue(pbid));

			MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("payment_fail",params);

			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_PaymentFail",params);
		}

		MIDBaseDataCollector.getInstance().SendSDKCustomPoint(
				"sdkclient_rolepay_fail",
				"支付失败",
				"支付",
				"支付",
				" 返回给研发支付失败code:" + code + " order:" + ssid);

		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			// With no stored charge info, the QR-code check is skipped and the game always
			// receives status 0 with the supplied IDs.
			if(MIDBaseDataCollector.getInstance().getChargeInfo() != null){
				if(!MIDBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {
					MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(0, pbid, ssid);
				}else{
					MIDPayErrorTip(MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),"midbase_game_errortip_qrcode_order_error"));
				}
			}else{
				MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(0, pbid, ssid);
			}
		}

	}

	/**
	 * Handles an order placed whose final result is not known yet. It reports "unknown" analytics,
	 * treats the result as a success towards the channels, triggers the bind-account payment
	 * reminder, and sends status 3 to the game.
	 */
	public static void PaymentOrderSuccess() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUnionCallBack >> PaymentOrderSuccess  ");
		MIDBaseDataCollector.isIsExecutePay = false;
		MIDLoading.stop_Loading();
		String ssid = "";
		String pbid = "";
		boolean isQRCodePayment = false;
		if(MIDBaseDataCollector.getInstance().getChargeInfo() != null){
			ssid = MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId();
			pbid = MIDBaseDataCollector.getInstance().getChargeInfo().getPropId();
			isQRCodePayment = MIDBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderID", MIDSDKUtils.getHeaderValue(ssid));
		params.put("Product", MIDSDKUtils.getHeaderValue(pbid));
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_PaymentUnknown",params);
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_PAY, true);
		MIDAccount.BindAccountPAYRemind(MIDBaseDataCollector.getInstance().getmActivity());
		if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
			MIDBaseDataCollector.getInstance().SendSDKCustomPoint(
					"sdkclient_rolepay_unknown",
					"支付结果未知",
					"支付",
					"支付",
					" 返回给研发支付结果未知  order:" + ssid);
			// QR-code orders again show a dialog, using the order-success string, instead of
			// calling the game.
			if(!isQRCodePayment) {
				MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(3, pbid, ssid);
			}else{
				MIDPayErrorTip(MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),"midbase_game_errortip_qrcode_order_success"));
			}
		}
	}

	/**
	 * Reports a confirmed payment. The success custom point is sent whether or not a listener
	 * exists, and the game receives status 1 with the stored product and order IDs.
	 */
	public static void PaymentSuccess() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUnionCallBack >> PaymentSuccess  ");
		MIDBaseDataCollector.isIsExecutePay = false;
		MIDLoading.stop_Loading();
		MIDChannelsManage.getInstance().callBackGameToChannels(MIDChannelsBaseInterface.CALLBACK_GAME_TYPE_PAY, true);
		MIDAccount.BindAccountPAYRemind(MIDBaseDataCollector.getInstance().getmActivity());
		if (MIDBaseDataCollector.getInstance().getChargeInfo() != null) {
			MIDBaseDataCollector.getInstance().SendSDKCustomPoint(
					"sdkclient_rolepay_success",
					"支付成功",
					"支付",
					"支付",
					" 支付成功 order:" + MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId());

			// A QR-code payment shows the paid tip instead of the game callback. The purchase
			// analytics below still run in both cases.
			if(!MIDBaseDataCollector.getInstance().getChargeInfo().isQRCodePayment()) {
				if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
					MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(1,MIDBaseDataCollector.getInstance().getChargeInfo().getPropId(), MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId());
				}
			}else{
				MIDPayErrorTip(MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),"midbase_game_errortip_qrcode_order_paysuccess"));
			}

			sendPaymentSuccessLog(MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId());

		} else {
			MIDBaseDataCollector.getInstance().SendSDKCustomPoint(
					"sdkclient_rolepay_success",
					"支付成功",
					"支付",
					"支付",
					" 支付成功 order:null");
			if (MIDBaseDataCollector.getInstance().getUnionSDKListener() != null) {
				MIDBaseDataCollector.getInstance().getUnionSDKListener().MIDBaseSDKPayCallBack(1, "", "");
			}
		}
	}

	/**
	 * Forwards a code and its variadic arguments unchanged to the game's extend listener. When
	 * none is registered, it only logs a notice.
	 */
	public static void ExtendListener(String code, String... params) {
		Logs.i("MIDBaseSDKLog", "MIDBaseUnionCallBack >> ExtendListener  ");
		if (MIDBaseDataCollector.getInstance().getBaseExtendListener() != null) {
			MIDBaseDataCollector.getInstance().getBaseExtendListener().extendListener(code, params);
		} else {
			Logs.f("MIDBaseSDKLog", " ExtendListener null ,游戏需要接入 BaseSDKSetExtendListener 接口。");
		}
	}

	/**
	 * Starts the "exit" account event, then posts the exit runnable on the main looper 100 ms
	 * later, so exit handling runs on the UI thread after that event has been started.
	 */
	public static void exitGame(){
		MIDBaseAccountEventNet baseAccountEventNet = new MIDBaseAccountEventNet(MIDBaseDataCollector.getInstance().getmActivity());
		baseAccountEventNet.start("exit");
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(exit, 100);
	}

	/**
	 * Acts only when the agreement view reports isOpen as false and a listener is set. Each such
	 * close logs a close event, while isCallBackAgreement lets the agree or disagree result reach
	 * the game once.
	 */
	public static void AgreementListener(boolean isOpen, boolean isAgree, JSONObject renturnData){
		Logs.fi("MIDBaseSDKLog", " AgreementListener isOpen:"+isOpen+" isAgree:"+isAgree+" isCallBackAgreement:"+ MIDBaseDataCollector.getInstance().isCallBackAgreement);
		if( MIDBaseDataCollector.getInstance().getmAgreementListener() != null){
			if(!isOpen){
				HashMap<String, Object> params = new HashMap<String, Object>();
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("5013","sdkclient_PRIVACY_AGREEMENT_CLOSE",params);
				if(!MIDBaseDataCollector.getInstance().isCallBackAgreement) {
					MIDBaseDataCollector.getInstance().isCallBackAgreement = true;
					MIDBaseDataCollector.getInstance().getmAgreementListener().UserAgreementResult(isAgree, renturnData);
				}
			}
		}
	}

	/**
	 * The bind-end analytics event is sent on every call, even without a registered listener. The
	 * listener then receives either success or fail with the same code and JSON.
	 */
	public static void AccountBindListener(boolean isSuccess, int code, String json){
		Logs.fi("MIDBaseSDKLog", " AccountBindListener code:"+code+" value:"+json+" isSuccess:"+isSuccess);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("isSuccess",isSuccess);
		params.put("code",code);
		params.put("details",MIDSDKUtils.getHeaderValue(json));
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_BindAccountEnd",params);
		if( MIDBaseDataCollector.getInstance().getMIDBaseAccountBindListener() != null){
			if(isSuccess){
				MIDBaseDataCollector.getInstance().getMIDBaseAccountBindListener().MIDBaseBindSuccess(code,json);
			}else{
				MIDBaseDataCollector.getInstance().getMIDBaseAccountBindListener().MIDBaseBindFail(code,json);
			}

		}
	}

	/**
	 * Only called from PaymentSuccess when charge info exists. It sends an ordinal purchase event
	 * for the first through fifth payment, then a general purchase event carrying the price, the
	 * currency, the order and the product.
	 */
	private static void sendPaymentSuccessLog(String ssid) {
		Logs.fi("MIDBaseSDKLog", " sendPaymentSuccessLog sendPayment_analyticslog: " + MIDBaseDataCollector.getInstance().getChargeInfo().toString());
		try {
			// The alternate price and currency take priority, and each falls back to the base
			// value only when empty. For example, an empty other price with a currency price of
			// "4.99" gives a price of 4.99f.
			String currentprice = MIDBaseDataCollector.getInstance().getChargeInfo().getOtherPrice();
			if( MIDSDKUtils.isEmpty(currentprice)){
				currentprice  = MIDBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice();
			}
			Logs.fi("MIDBaseSDKLog", " sendPaymentSuccessLog price  = " + currentprice );
			// A value that is not numeric throws here, before any event is built. The catch below
			// then skips both the ordinal and the general purchase events.
			float price = Float.parseFloat(currentprice);
			String curreny = MIDBaseDataCollector.getInstance().getChargeInfo().getOthercCurrencyType();
			if( MIDSDKUtils.isEmpty(curreny)){
				curreny  = MIDBaseDataCollector.getInstance().getChargeInfo().getCurrencyType();
			}

			// A payment count of 0 through 4 selects first through fifth purchase. Counts of 5 or
			// more, and negative counts, send only the general purchase event.
			if( MIDBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 0){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
				params.put("orderId", ssid);
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("firstPurchase", params);
			}else if( MIDBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 1){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
				params.put("orderId", ssid);
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("secondPurchase", params);
			}else if( MIDBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 2){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
				params.put("orderId", ssid);
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("thirdPurchase", params);
			}else if( MIDBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 3){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
				params.put("orderId", ssid);
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("fourthPurchase", params);
			}else if( MIDBaseDataCollector.getInstance().getChargeInfo().getPaymentNum() == 4){
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
				params.put("orderId", ssid);
				MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("fifthPurchase", params);
			}

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("price",  price );
			params.put("userId",MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
			params.put("orderId", ssid);
			params.put("currency", curreny );
			params.put("contentId", MIDBaseDataCollector.getInstance().getChargeInfo().getPropId());
			MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("purchase", params);

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Shows a confirm-only MIDTip with the given message on the collector's activity. The cancel
	 * text is null, and both click handlers do nothing.
	 */
	private static void MIDPayErrorTip(String errortip){

		new MIDTip(MIDBaseDataCollector.getInstance().getmActivity(), true, MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_dialog_confirm"), null, errortip, new MIDTip.OnTipClickListener() {
			@Override
			public void onClickConfirm() {

			}

			@Override
			public void onClickCancel() {

			}
		}).show();
	}

}
