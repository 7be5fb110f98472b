/*
 * Bridges the base SDK's channel interface to the AlriTra SDK, with every request sent through the
 * MIDBase_AlriTraPay_Unity singleton and each result coming back later on the callback object
 * registered in Init. Init must run first, because it registers that callback before starting the
 * SDK. A payment needs Analysis_ChargrInfo to store the product id before Pay reads it. A login
 * result goes through LoginVerify, which repacks the user fields and hands them with the platform
 * id to MIDBaseDataCollector.loginCheck. Activity lifecycle events are passed on to UnityInterface
 * using the activity held by MIDBaseDataCollector.
 */
package com.velnedor.android.channels.AlriTraPayLibrary;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.alritra.sdk.sdk_inter_layer_unity.UnityInterface;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.channels.MIDChannelsBaseInterface;
import com.velnedor.sdk.base.view.MIDExit;
import com.velnedor.sdk.base.view.MIDToast;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel adapter. It sends base SDK requests to MIDBase_AlriTraPay_Unity and turns the JSON
 * callbacks from that side into MIDBaseUnionCallBack results.
 */
public class MIDBase_AlriTraPay_Charging extends MIDChannelsBaseInterface {
	/**
	 * Passed to MIDBaseDataCollector.loginCheck as the platform id that goes with the login
	 * parameters.
	 */
	private static final String userPlatformId_AlriTra = "1011";
	/**
	 * mAlriTraSKUID is written by Analysis_ChargrInfo and read by Pay, so it stays null until a
	 * charge info has been parsed; mAlriTraUserId is written by LoginVerify.
	 */
	private String mAlriTraSKUID, mAlriTraUserId;

	/**
	 * Callbacks expect JSON with an integer "code", where 0 means success. A parse failure reports
	 * failure for init, login and pay. For logout and exit it is just logged, so no result
	 * callback fires.
	 */
	private MIDBase_AlriTraSDK_UnityCallback mMIDBase_AlriTraSDK_UnityCallback = new MIDBase_AlriTraSDK_UnityCallback() {
		@Override
		public void AlriTraIsCertificationEnableCallback(boolean isCertification) {
			Logs.i("MIDBaseSDKLog", " AlriTraCertificationListener 是否需要游戏控制 防沉迷 jsonDataStr："+isCertification);
		}

		// "result" is read with getString even though its value is not used, so a reply of
		// {"code":0} with no "result" key throws and ends in InitFail instead of InitSuccess.
		@Override
		public void AlriTraInitCallBack(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog",
					" mMIDBase_AlriTraSDK_UnityCallback AlriTraInitCallBack jsonDataStr:" + jsonDataStr);
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				int mResult=mJsonObj.getInt("code");
				String mResultStr=mJsonObj.getString("result");
				if(mResult==0){
					// The collector flag is set before InitSuccess, so code that runs from that
					// success callback already sees the channel as initialised.
					MIDBaseDataCollector.getInstance().isChannelsInitSuccess=true;
					MIDBaseUnionCallBack.InitSuccess();
				}else{
					MIDBaseUnionCallBack.InitFail(0,"");
				}


			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog"," 初始化异常， e:"+e.getMessage());
				MIDBaseUnionCallBack.InitFail(0,"");
			}

		}

		// A nonzero code is reported with the code and error text joined, e.g. code 5 with error
		// "x" gives LoginFail(10, "5x"); a zero code moves on to LoginVerify.
		@Override
		public void AlriTraLoginCallBack(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog", " mMIDBase_AlriTraSDK_UnityCallback AlriTraLoginCallBack jsonDataStr:"
					+ jsonDataStr);
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				int mResult=mJsonObj.getInt("code");
				if(mResult!=0){
					String mDatainfo=mJsonObj.getString("error");
					Logs.fi("MIDBaseSDKLog"," 登录异常， code:"+mResult+"  error:"+mDatainfo);
					MIDBaseUnionCallBack.LoginFail(10,mResult + mDatainfo);
					return;
				}
				// The "result" value is taken as a string and LoginVerify parses it again as JSON,
				// so it must itself be a JSON text holding a "result" object.
				String mDatainfo=mJsonObj.getString("result");
				LoginVerify(mDatainfo);
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog"," 登录异常， Json解析异常 e："+e.getMessage());
				MIDBaseUnionCallBack.LoginFail(10,"");
			}
		}

		// Every failure path ends in PaymentFail(102): a nonzero code, and also a reply where
		// "code" or the matching "result" or "error" key is missing.
		@Override
		public void AlriTraPayCallBack(String jsonDataStr) {
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				int mResult=mJsonObj.getInt("code");
				if(mResult==0){
					String mDatainfo=mJsonObj.getString("result");
					Logs.fi("MIDBaseSDKLog"," Pay 支付成功 result:"+mDatainfo);
					MIDBaseUnionCallBack.PaymentSuccess();
				}else{
					String mDatainfo=mJsonObj.getString("error");
					Logs.fi("MIDBaseSDKLog"," Pay 支付失败 code:"+mResult+" error:"+mDatainfo);
					MIDBaseUnionCallBack.PaymentFail(102);
				}
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog", "注销失败："+e.getMessage());
				MIDBaseUnionCallBack.PaymentFail(102);
			}
		}

		// Bind checks, account binding and local product info replies are received but not acted
		// on.
		@Override
		public void AlriTraCheckBindCallBack(String jsonDataStr) {

		}

		@Override
		public void AlriTraBindAccountCallBack(String jsonDataStr) {

		}

		@Override
		public void AlriTraGetLocalProductInfoCallBack(String jsonDataStr) {

		}

		// Toasts appear only when "is_limited" is true, with the text chosen by
		// login_limited_code; a missing key is only logged, so nothing is shown and no login
		// result is sent.
		@Override
		public void AlriTraCertificationListener(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog", " AlriTraCertificationListener 监听防沉迷信息 jsonDataStr:" + jsonDataStr);
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				boolean mResult=mJsonObj.getBoolean("is_limited");
				if(mResult){
					int mDatainfo=mJsonObj.getInt("login_limited_code");
					if(mDatainfo==30003){	//要求实名认证
						MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity() , "请输入实名信息！！！！！", Toast.LENGTH_SHORT);
					}else if(mDatainfo==30004){ //未成年限制登录时间
						MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "未成年禁止在22-8点游戏", Toast.LENGTH_SHORT);
					}else if(mDatainfo==30005){ //疲劳
						MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "超过平常日在线时间限制", Toast.LENGTH_SHORT);
					}else if(mDatainfo==31000){ //游客 22-8 不可以登入
						MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "游客禁止在22-8点游戏", Toast.LENGTH_SHORT);
					}else{
						MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "登录显示", Toast.LENGTH_SHORT);
					}
				}
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog", "监听防沉迷信息 数据异常："+e.getMessage());
			}
		}

		// This is where the result of logout() arrives; only code 0 reports LogoutSuccess, and any
		// other code sends no callback at all.
		@Override
		public void AlriTraAutoLogoutCallback(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog", " AlriTraAutoLogoutCallback 注销成功");
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				int mResult=mJsonObj.getInt("code");
				if(mResult==0){
					MIDBaseUnionCallBack.LogoutSuccess();
				}
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog", "注销失败："+e.getMessage());
			}
		}

		@Override
		public void AlriTraCertificateCallback(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog", " AlriTraCertificateCallback 设置实名制信息");
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				if(mJsonObj.getInt("code")==0){
					Logs.i("MIDBaseSDKLog", "设置实名制信息成功");
				}else{
					Logs.i("MIDBaseSDKLog", "设置实名制信息失败 error："+mJsonObj.getString("error"));
				}
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog", "设置实名制信息失败："+e.getMessage());
			}

		}

		// Code 0 exits the game through the base SDK, code 1 shows the base SDK's own exit dialog,
		// and any other code is taken as a cancelled exit.
		@Override
		public void AlriTraExitGame(String jsonDataStr) {
			Logs.i("MIDBaseSDKLog", " AlriTraExitGame 退出游戏");
			JSONObject mJsonObj=null;
			try {
				mJsonObj=new JSONObject(jsonDataStr);
				int mResult=mJsonObj.getInt("code");
				if(mResult==0){
					Logs.i("MIDBaseSDKLog", "退出游戏");
					//退出游戏
					MIDBaseUnionCallBack.exitGame();
				}else if(mResult==1){
					Logs.i("MIDBaseSDKLog", "SDK自己的退出游戏");
					// The dialog is built inside runOnUiThread because Android views must be
					// created on the UI thread, and this callback may arrive on another thread.
					MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							//退出游戏框
							Logs.i("MIDBaseSDKLog", "runOnUiThread show ");
							new MIDExit(MIDBaseDataCollector.getInstance().getmActivity()).show();
						}
					});
				}else{
					Logs.i("MIDBaseSDKLog", "退出游戏 取消");
				}
			} catch (JSONException e) {
				Logs.fi("MIDBaseSDKLog", "退出游戏异常："+e.getMessage());
			}
		}
	};

	public MIDBase_AlriTraPay_Charging() {
	}

	/**
	 * The callback is registered before the init request, so the init reply has a listener waiting
	 * for it when it comes back.
	 */
	@Override
	public void Init() {
		MIDBase_AlriTraPay_Unity.getInstance().setMIDBase_AlriTraSDK_UnityCallback(mMIDBase_AlriTraSDK_UnityCallback);
		//初始化 SDK
		MIDBase_AlriTraPay_Unity.getInstance().callUnityInitAlriTraSDK("123");

	}

	/**
	 * Returns true as soon as the request has been sent; the real outcome comes later in
	 * AlriTraPayCallBack, and the role id and order id are read from the collector at the moment
	 * of the call.
	 */
	@Override
	public boolean Pay() {
		Logs.i("MIDBaseSDKLog", " Pay start ");
		//调用途游支付
		MIDBase_AlriTraPay_Unity.getInstance().callUnityPay(mAlriTraSKUID,"auto",MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId(),MIDBaseDataCollector.getInstance().getChargeInfo().getOrderId());
		return true;
	}

	/**
	 * Clears the collector's static isExecuteLogin flag before asking the SDK to log in; the
	 * result comes back through AlriTraLoginCallBack.
	 */
	@Override
	public boolean Login() {

		Logs.i("MIDBaseSDKLog", " Login start ");
		MIDBaseDataCollector.isExecuteLogin = false;
		MIDBase_AlriTraPay_Unity.getInstance().callUnityLogin("auto");
		return true;

	}

	/**
	 * Only "jwttoken" is required, since the other fields use optString and fall back to an empty
	 * string. For example, {"result":{"userId":"u1","jwttoken":"t"}} gives userId "u1", jwttoken
	 * "t", four empty fields, and ty_sdk_isdebug "0" unless the custom key reads "true" in any
	 * case.
	 */
	private void LoginVerify(String json) {
		JSONObject mJsonObject=null;
		try {
			boolean mExtendflag=false;
			mJsonObject=new JSONObject(json);
			//用户信息
			JSONObject mResultObject=mJsonObject.getJSONObject("result");
			mAlriTraUserId = mResultObject.optString("userId");
			String mJwttoken = mResultObject.getString("jwttoken");
			String mUserName = mResultObject.optString("userName");
			String mToken = mResultObject.optString("token");
			String mAuthorCode = mResultObject.optString("authorCode");
			String mUserCode = mResultObject.optString("usercode");
			//是否调试模式
			String mty_sdk_isdebug = UnityInterface.getCustomKeyValue("ty_sdk_isdebug", "false");
			mExtendflag = Boolean.parseBoolean(mty_sdk_isdebug);
			HashMap<String,String> mTempParam=new HashMap<String,String>();
			mTempParam.put("userId",mAlriTraUserId);
			mTempParam.put("jwttoken",mJwttoken);
			mTempParam.put("userName",mUserName);
			mTempParam.put("token",mToken);
			mTempParam.put("authorCode",mAuthorCode);
			mTempParam.put("usercode",mUserCode);
			mTempParam.put("ty_sdk_isdebug",mExtendflag?"1":"0");
			//传递参数，登录验证
			MIDBaseDataCollector.getInstance().loginCheck(mTempParam,userPlatformId_AlriTra);

		} catch (JSONException e) {
			Logs.fi("MIDBaseSDKLog", "LoginVerify "+" e:"+e.getMessage());
			MIDBaseUnionCallBack.LoginFail(10,"");
		}
	}

	@Override
	public void SwitchAccount() {
		Logs.i("MIDBaseSDKLog", " SwitchAccount start ");
		// This channel offers no account switch: the switch ends as failed, which frees the login lock.
		MIDBaseUnionCallBack.SwitchingLoginFail(10,"");
	}

	/**
	 * Sends the request only; LogoutSuccess is reported later by AlriTraAutoLogoutCallback.
	 */
	@Override
	public void logout() {
		Logs.i("MIDBaseSDKLog", " logout start ");

		MIDBase_AlriTraPay_Unity.getInstance().callUnityLogout("");
	}

	/**
	 * Returns true at once; whether the game really exits is decided in AlriTraExitGame.
	 */
	@Override
	public boolean Exit() {
		Logs.i("MIDBaseSDKLog", " Exit start ");
		MIDBase_AlriTraPay_Unity.getInstance().callunitySDKExitGame("");
		return true;
	}

	/**
	 * A missing "productId" returns false and leaves mAlriTraSKUID as it was, so a later Pay would
	 * use the product id from the previous charge, or null.
	 */
	@Override
	public boolean Analysis_ChargrInfo(JSONObject mObject) {
		Logs.i("MIDBaseSDKLog", " Analysis_ChargrInfo data:" + mObject);
		try {
			mAlriTraSKUID = mObject.getString("productId");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void openServiceQuestion() {
		Logs.i("MIDBaseSDKLog", " openServiceQuestion start ");
	}

	/**
	 * onCreate, onStart, onResume, onPause, onStop, onRestart, onNewIntent and onActivityResult
	 * each pass the collector's activity on to the matching UnityInterface call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		UnityInterface.onActivityCreate(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void ShowFloatFrame() {

	}

	@Override
	public void CloseFloatFrame() {

	}

	@Override
	public void onStart() {
		UnityInterface.onActivityStart(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void onResume() {
		UnityInterface.onActivityResume(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void onPause() {
		UnityInterface.onActivityPause(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void onStop() {
		UnityInterface.onActivityStop(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void onRestart() {
		UnityInterface.onActivityRestart(MIDBaseDataCollector.getInstance().getmActivity());
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logs.i("MIDBaseSDKLog", "onNewIntent()");
		UnityInterface.onNewIntent(MIDBaseDataCollector.getInstance().getmActivity(), intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.i("MIDBaseSDKLog", " onActivityResult requestCode =" + requestCode
				+ ",resultCode = " + resultCode + ",data = " + data);
		UnityInterface.onResult(MIDBaseDataCollector.getInstance().getmActivity(), requestCode, resultCode, data);
	}

	/**
	 * Configuration changes and permission results are not passed on to UnityInterface.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logs.i("MIDBaseSDKLog", " do onRequestPermissionsResult ");

	}

	@Override
	public void Destroyed() {

	}

	/**
	 * Logout is reported as available, while account switching, customer service and the user
	 * center are reported as unavailable; this matches SwitchAccount, which always fails.
	 */
	@Override
	public boolean isLogoutEnable() {
		return true;
	}

	@Override
	public void sendGameEvent(String ID, String json, HashMap<String, Object> map) {
		Logs.i("MIDBaseSDKLog", " sendGameEvent logID："+ID);
	}

	/**
	 * The base class handles the role info first, and this channel adds only a log line.
	 */
	@Override
	public void sendRoleInfo(int ID, String role_id, String role_level, String server_name) {

		super.sendRoleInfo(ID, role_id, role_level, server_name);
		Logs.i("MIDBaseSDKLog", " sendRoleInfo type: " + ID);
		
	}

	@Override
	public boolean isSwitchAccountEnable() {
		return false;
	}

	@Override
	public boolean isServiceQuestion() {
		return false;
	}

	@Override
	public void Goto_UserCenter() {

	}

	@Override
	public boolean isUserCenterEnable() {
		return false;
	}

	/**
	 * Both info-list methods return true once the request has been sent to the Unity bridge,
	 * without waiting for any reply.
	 */
	@Override
	public boolean MIDBaseOpenPersonalInfolist() {
		Logs.i("MIDBaseSDKLog", " MIDBaseOpenPersonalInfolist 用户信息 start");
		MIDBase_AlriTraPay_Unity.getInstance().callunityShowCollectUserInfo("");
		return true;
	}

	@Override
	public boolean MIDBaseOpenThirdInfolist() {
		Logs.i("MIDBaseSDKLog", " MIDBaseOpenThirdInfolist 三方清单 start");
		MIDBase_AlriTraPay_Unity.getInstance().callunityShowCollectThirdInfo("");
		return true;
	}

}
