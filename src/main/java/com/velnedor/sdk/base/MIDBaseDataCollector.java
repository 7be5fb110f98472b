/*
 * Holds the SDK's process-wide state in one lazily created singleton: the current activity and
 * application, the user, role, game and charge beans, local and server init data, and device facts
 * gathered into a phone-info map. Setup runs in order: setApplication or init starts background ID
 * lookups, then setActivity must come before initBaseData or initBaseDataparseLocal, which parse
 * local config, create the network initializer whose callback drives login or init success, and
 * fill the phone-info map on the UI thread. getNetHeader and getServicecode later read that shared
 * state to build request headers and an encoded device and session string. The other methods cover
 * login verification, agreement and GDPR consent replay, prompt display, push reporting, share
 * invites and custom log events.
 */
package com.velnedor.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.Listener.MIDBaseAccountBindListener;
import com.velnedor.sdk.base.Listener.MIDBaseExtendListener;
import com.velnedor.sdk.base.Listener.MIDBaseForumListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKActivityDetilsListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKNoticeListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKPushListener;
import com.velnedor.sdk.base.Listener.MIDBaseUserAgreementListener;
import com.velnedor.sdk.base.abtest.MIDBaseABTestManage;
import com.velnedor.sdk.base.account.MIDAccountEntry;
import com.velnedor.sdk.base.account.MIDAccountGetDeviceUniqueId;
import com.velnedor.sdk.base.account.MIDAccountHeartBeat;
import com.velnedor.sdk.base.account.net.MIDBaseAccountNet;
import com.velnedor.sdk.base.account.net.MIDBaseLoginVerify;
import com.velnedor.sdk.base.account.prompt.MIDPromptWebview;
import com.velnedor.sdk.base.account.ui.MIDAccountLogin;
import com.velnedor.sdk.base.aceConfig.MIDAceDecivesInfo;
import com.velnedor.sdk.base.analytics.MIDAnalyticsChannelsManage;
import com.velnedor.sdk.base.bean.MIDBaseDeviceInfo;
import com.velnedor.sdk.base.bean.MIDChanelsAuthentiInfo;
import com.velnedor.sdk.base.bean.MIDChargeInfo;
import com.velnedor.sdk.base.bean.MIDGameInfo;
import com.velnedor.sdk.base.bean.MIDGameUpdateInfo;
import com.velnedor.sdk.base.bean.MIDInitDataInfo;
import com.velnedor.sdk.base.bean.MIDInitDataLocalInfo;
import com.velnedor.sdk.base.bean.MIDInitFloatViewInfo;
import com.velnedor.sdk.base.bean.MIDPropInfo;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.bean.MIDStartMode;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.c.MIDBaseCrashInfo;
import com.velnedor.sdk.base.callback.InitNetCallback;
import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.init.MIDInitNet;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.nativeNotice.MIDBaseNativeNoticeDetiles;
import com.velnedor.sdk.base.ndklibrary.MIDBaseJniLIbrary;
import com.velnedor.sdk.base.push.MIDPushNetReportDevice;
import com.velnedor.sdk.base.push.MIDPushNetReportLabel;
import com.velnedor.sdk.base.push.MIDPushUserLabel;
import com.velnedor.sdk.base.share.MIDShareCallback;
import com.velnedor.sdk.base.share.MIDShareLoginChannelsManage;
import com.velnedor.sdk.base.share.MIDShareParams;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.base.utils.MIDSDKGetOaidInfo;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKSystemInfo;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.notch.MIDHasNotchInScreen;
import com.velnedor.sdk.utils.phonestate.MIDGetAdvertisingIdClient;
import com.velnedor.sdk.utils.phonestate.MIDPhoneState;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

/**
 * SDK 存储的数据
 */
public class MIDBaseDataCollector {
	/**
	 * Most methods dereference this without a null check (getNetHeader, initBaseData,
	 * getScreenSize, getCurrentDeviceInfo and others), so setActivity has to run before them.
	 */
	private Activity mActivity;
	/**
	 * 当前BaseSDK的用户基本信息
	 */
	private MIDUserInfo userInfo;
	/**
	 * Holds the login verification in flight; loginCheck and switchloginCheck set it and both of
	 * their callbacks reset it to null, so it is non-null only while a request is pending.
	 */
	private MIDBaseLoginVerify mLoginAuth = null;

	/**
	 * Cache filled by GetUserRandomDeviceId; once it is non-empty that method returns it straight
	 * away without reading preferences.
	 */
	private String deviceUniqueId;
	/**
	 * 从客户玩家端上传过来的角色相关信息
	 */
	private MIDRoleInfo roleInfo;
	
	/**
	 * 当前用户对应游戏相关的信息
	 */
	private MIDGameInfo mGameInfo;
	
	/**
	 * SDK的所有初始化数据
	 */
	private MIDInitDataInfo netInitData;
	
	/**
	 * SDK本地一些静态配置信息
	 */
	private MIDInitDataLocalInfo localInitData;
	/**
	 * Filled from the floatingbar.cfg asset by parseLocalFloatViewData; its useFloatView flag is
	 * false when that asset cannot be read.
	 */
	private MIDInitFloatViewInfo localFloatViewInitData;
	/**
	 * 计费相关信息
	 */
	private MIDChargeInfo mChargeInfo;
	/**
	 * 初始化 网络请求参数
	 */
	public HashMap<String, String> mNetHeaderMap;
	/**
	 * Registry of loaded channel SDK ids mapped to a description, kept by addChannelsSDK and
	 * removeChannelsSDK and queried by checkChannelsSDK.
	 */
	public  HashMap<String, String> mLoadSdkChannels;
	/**
	 * Extra header pairs added through addHreaderDataEx; getNetHeader copies them in last, so one
	 * of these replaces a built-in header that has the same name.
	 */
	private HashMap<String, String> mHreaderDataEx;
	private int currentUserLoginType = 1;
	/**
	 * 本地获取到手机的相关信息
	 */
	public HashMap<String, String> mMapPhoneInfo;
	private String mHoustonDevicesId;
	/**
	 * Lazily read from preferences by getBytesHumeChannelID, whose default is the literal string
	 * "null"; getNetHeader turns that literal into an empty header value.
	 */
	private String mHumeChannelID;
	private MIDInitNet mMIDInitNet;
	private MIDGameUpdateInfo mUpdateInfo;
	private MIDBaseUserAgreementListener mAgreementListener;
	/**
	 * "0" marks a lookup that failed or was skipped; an empty value means no lookup has finished
	 * yet, which is what lets initMapPhoneInfo and getGoogleAdvertisingId start one.
	 */
	private String GoogleAdvertisingId;
	/**
	 * Shared guard between initMapPhoneInfo and getGoogleAdvertisingId: while true neither starts
	 * another lookup thread; the worker thread clears it after its attempts.
	 */
	private boolean GoogleAdvertisingIdGetIng = false;
	private boolean isGetOPenVersion;
	/**
	 * In-memory OAID; setmOaid also persists it under MIDBASESAVEOAID when non-empty, and getOaid
	 * reloads it from there first.
	 */
	private String Oaid;
	/**
	 * Login and UI behaviour flags; the last two are read from manifest meta-data by initBaseData,
	 * with true as their default.
	 */
	private boolean isBaseSDKOfficialLogin = false;
	private boolean isShowAutoLoginUi = true;
	private boolean isGuestUpgrade = true;
	private String UbiDnaId;
	//活跃统计
	private MIDAccountHeartBeat mMIDAccountHeartBeat;
	private Application mApplication;
	public MIDJsWebviewBase mMIDJsWebviewBase;
	private Locale mUserLocale;
	private MIDBaseSDKNoticeListener mMIDBaseSDKNoticeListener;
	/**
	 * Selects the region branch in getNetHeader; set from application meta-data in setApplication
	 * and read again from the activity's meta-data in initBaseData, which overwrites the earlier
	 * value.
	 */
	private boolean MIDBaseIsOversea;
	private String mRenturnLoginUserInfo;
	private int GameRoleLoginType;
	/**
	 * Cache for getApkSignMD5; an empty result is recomputed on the next call.
	 */
	private String apkSignInfo;//签名信息
	//获取新的Md5的文件值
	private String apkFileMd5;
	private MIDChanelsAuthentiInfo mMIDChanelsAuthentiInfo;
	public boolean isOpenloginWebView = false;
	public boolean isCallBackAgreement = false;
	/**
	 * When true, isOpenAgreement replays the stored consent data through the agreement callback
	 * even when no agreement dialog is needed; initBaseData reads it from meta-data with true as
	 * the default.
	 */
	private boolean isRepeatAgreementCallBack = false;

	private MIDBaseForumListener mMIDBaseForumListener;
	private MIDBaseAccountBindListener mMIDBaseAccountBindListener;
	/**
	 * Handler bound to the main looper, exposed through getThreadMainLooper for posting work onto
	 * the UI thread.
	 */
	private final Handler ThreadMainLooper = new Handler(Looper.getMainLooper());
	public boolean isCloseLoadingView = false;
	public boolean isCloseTokenLoginLoadingView = false;//是否关闭loading view
	public boolean isCloseLoginUIView = false;//是否关闭登录界面
	private String DeviceRootedInfo;
	/**
	 * initBaseData sets this to "1" when the raw root report contains a "1", otherwise "0"; it is
	 * the first field of the deviceExtend header.
	 */
	private String isDeviceRooted = "0"; // 默认非root
	/**
	 * Returned by isEmulator() and sent as the ISEmulator header; nothing in this class changes it
	 * from "-1".
	 */
	private String isEmulator = "-1";//模拟器情况 默认-1
	public static boolean isIsExecutePay = false;
	/**
	 * Cleared when network init fails on the login path, and read then cleared by
	 * showPromptWebview to decide whether a pending login or account switch should resume.
	 */
	public static boolean isExecuteLogin = false;

	private MIDBaseExtendListener mMIDBaseExtendListener;
	private String pushToken;
	public  boolean isBaseNetInitSuccess = false;
	public  boolean isChannelsInitSuccess = false;
	public  boolean isReturnInitCallback = false;//是否return 初始化的回调
	/**
	 * Created by initBaseData only when the stored deep-link JSON has the invite media source;
	 * null otherwise.
	 */
	private MIDStartMode mMIDStartMode = null;
	public static boolean isBaseSDKOfficial = false;//当前是不是wpbase 官方的包
	public boolean isopenLogforprop = false;
	private String appsflyerid;
	private String adjustadid;
	private String firebase_Appinstanceid;
	private String facebook_fbp;
	private String appsflyer_deeplinkobj;
	private String reviseChannelID;

	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile MIDBaseDataCollector instance = null;

	/**
	 * Passed to MIDInitNet. On failure with the login code it resets isExecuteLogin and reports
	 * login failure code 9 with a localized message, leaving the loading view alone; any other
	 * failure code stops the loading view and reports a plain init failure. Success of any code
	 * goes to InitCallbackSuccess.
	 */
	private final InitNetCallback mInitNetCallback = new InitNetCallback() {
		@Override
		public void InitFail(int code) {
			Logs.i("MIDBaseSDKLog", " mInitNetCallback InitFail = " + code);
			if(code == MIDInitNet.INIT_NET_LOGIN){
				isExecuteLogin = false;
				Logs.f("MIDBaseSDKLog"," 初始化失败了。。。。。。。");
				MIDBaseUnionCallBack.LoginFail(9, MIDRhelperUtil.getString(mActivity,"midbase_LoginFail_Login_Error"));
				return;
			}
			MIDLoading.stop_Loading();
			MIDBaseUnionCallBack.InitFail(0,"");
		}

		@Override
		public void InitSuccess(int code) {
			Logs.i("MIDBaseSDKLog", " mInitNetCallback InitSuccess = " + code);
			InitCallbackSuccess(code);
		}
	};

	/**
	 * Stores the token only when the code is 601; other codes are ignored. The stored token is
	 * what midPushReportPusToken later sends.
	 */
	public MIDBaseSDKPushListener mMIDBaseSDKPushListener = new MIDBaseSDKPushListener() {
		@Override
		public void MIDBaseSDKPushToken(int code, String token) {
			if(601 == code){
				midSetPushToken(false, token);
			}
		}
	};
	
	/**
	 * Creates empty beans and maps so getters return non-null objects before any init step; charge
	 * info, update info and the header map stay null until set.
	 */
	public MIDBaseDataCollector() {
		
		userInfo = new MIDUserInfo();
		roleInfo = new MIDRoleInfo();
		mGameInfo = new MIDGameInfo();
		localInitData =new MIDInitDataLocalInfo();
		propsMap = new HashMap<String, MIDPropInfo>();
		netInitData = new MIDInitDataInfo();
		mHreaderDataEx = new HashMap<String, String>();
		mLoadSdkChannels = new HashMap<String, String>();
		mMapPhoneInfo = new HashMap<String, String>();
	}
	
	
	/**
	 * 单例模式设计，保证SDK的存储数据在内存中唯一
	 * @return 返回SDK存储实例
	 */
	public static MIDBaseDataCollector getInstance() {
		// Double-checked locking: the unsynchronized test skips the lock after creation, and the
		// second test inside the lock stops two threads that both saw null from each building an
		// instance.
		if (instance == null) {
			synchronized (MIDBaseDataCollector.class) {
				if (instance == null) {
					instance = new MIDBaseDataCollector();
				}
			}
		}
		return instance;

	}

	/**
	 * Creates the network initializer once and reuses it on later calls; it captures mActivity at
	 * creation, so a later setActivity does not reach an existing initializer.
	 */
	public  void initSDKNet(){
		if(mMIDInitNet == null){
			mMIDInitNet = new MIDInitNet(mActivity,mInitNetCallback);
		}
	}

	/**
	 * Lighter init path: parses local config, creates the network initializer, loads the float-bar
	 * config and starts the A/B test manager, without the root check, deep-link parsing, meta-data
	 * flags or phone-info collection that initBaseData performs.
	 */
	public  void initBaseDataparseLocal(){
		if(localInitData == null){
			localInitData = new MIDInitDataLocalInfo();
		}
		localInitData.parseLocalData();
		initSDKNet();
		parseLocalFloatViewData();
		MIDBaseABTestManage.getInstance().init(mActivity);//测试函数
	}

	/**
	 * Full init path, run after setActivity. It parses local config, derives the root flag, turns
	 * a stored invite deep link into a start mode, creates the network initializer, schedules
	 * phone-info collection on the UI thread, applies manifest meta-data flags and locale, loads
	 * the float-bar config, computes notch parameters, starts the heartbeat object and reloads
	 * stored attribution ids and the repeat-callback flag.
	 */
	public  void initBaseData() {
		if(localInitData == null){
			localInitData = new MIDInitDataLocalInfo();
		}
		localInitData.parseLocalData();
		DeviceRootedInfo = MIDSDKSystemInfo.getInstance().isDeviceRooted();

		// Reset before the check so a repeated call reflects the latest report; any "1" anywhere
		// in the raw string sets the flag, so a report such as "0,1" gives "1".
		isDeviceRooted = "0";
		if(DeviceRootedInfo.contains("1")){
			isDeviceRooted = "1";
		}

		// Skipped when no deep-link JSON was set through setAppsflyer_deeplinkobj. Keys that are
		// absent stay empty strings, and malformed JSON is only logged, leaving the start mode
		// unchanged.
		if(!MIDSDKUtils.isEmpty(appsflyer_deeplinkobj)){
			String mediaSource = "";
			String deepLink = "";
			String deep_link_sub1 = "";
			String deep_link_sub2 = "";
			String deep_link_sub3 = "";
			String deep_link_sub4 = "";
			try {
				JSONObject obj = new JSONObject(appsflyer_deeplinkobj);
				if(obj.has("media_source")){
					mediaSource = obj.getString("media_source");
				}

				if(obj.has("link")){
					deepLink = obj.getString("link");
				}

				if(obj.has("deep_link_sub1")){
					deep_link_sub1 = obj.getString("deep_link_sub1");
				}

				if(obj.has("deep_link_sub2")){
					deep_link_sub2 = obj.getString("deep_link_sub2");
				}

				if(obj.has("deep_link_sub3")){
					deep_link_sub3 = obj.getString("deep_link_sub3");
				}

				if(obj.has("deep_link_sub4")){
					deep_link_sub4 = obj.getString("deep_link_sub4");
				}

				// Only this media source builds a start mode; link becomes the deep-link URL and
				// sub1 to sub4 become the initiator user id, role id, role server id and extended
				// data in that order.
				if("af_app_invites".equals(mediaSource)){//判断是否是邀请码
					mMIDStartMode = new MIDStartMode();
					mMIDStartMode.setDeepLinkStart(true);
					mMIDStartMode.setDeepLinkUrl(deepLink);
					mMIDStartMode.setInitiatorUserID(deep_link_sub1);
					mMIDStartMode.setInitiatorRoleID(deep_link_sub2);
					mMIDStartMode.setInitiatorRoleServerID(deep_link_sub3);
					mMIDStartMode.setInitiatorExtendedData(deep_link_sub4);
				}
			} catch (JSONException e) {
				Logs.i("MIDBaseSDKLog", " initBaseData appsflyer_deeplinkobj e= "+e.toString());
			}

		}

		initSDKNet();
		// Read from the activity's meta-data with false as default, replacing the value
		// setApplication derived from the application.
		MIDBaseIsOversea = getApplicationInfoBoolean("MIDBaseIsOversea");
		// runOnUiThread runs at once when already on the UI thread and otherwise posts, so a
		// getNetHeader call made before the post runs sees an empty phone-info map.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initMapPhoneInfo();
			}
		});


		// Any exception here, including a missing metaData bundle, is swallowed, leaving the
		// remaining flags at their earlier values.
		try {
			ApplicationInfo appinfo = getInstance().getmActivity().getPackageManager()
					.getApplicationInfo(getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			isGetOPenVersion = appinfo.metaData.getBoolean("midbase_OpenGlVER",true);
			isShowAutoLoginUi = appinfo.metaData.getBoolean("midbase_showloginloading",true);
			isGuestUpgrade = appinfo.metaData.getBoolean("midbase_isguestupgrade",true);
			//获取默认的语言代码
			String Default_language = appinfo.metaData.getString("midbase_Default_Locals_language","");
			String Default_country = appinfo.metaData.getString("midbase_Default_Locals_country","");

			// A hidden auto-login loading view sets the login wait time to zero; otherwise the
			// wait uses the constant from MIDBaseConstant. setShowAutoLoginUi applies the same
			// rule later.
			if(!isShowAutoLoginUi){
				MIDAccountLogin.Wait_time = 0;
			}else{
				MIDAccountLogin.Wait_time = MIDBaseConstant.AccountLogin_Auth_Wait_time;
			}

			isGuestUpgrade = appinfo.metaData.getBoolean("midbase_isguestupgrade",true);
			isCloseLoginUIView = appinfo.metaData.getBoolean("midbase_CloseAccountUI",false);
			isCloseLoadingView = appinfo.metaData.getBoolean("midbase_CloseLoading",false);
			isCloseTokenLoginLoadingView = appinfo.metaData.getBoolean("midbase_CloseTokenLoginLoading",false);
			// The manifest default locale is applied only when a language is configured and no
			// user locale has been set yet; an empty country still yields a language-only Locale.
			if(!MIDSDKUtils.isEmpty(Default_language) && getmUserLocale() == null){
				Locale locale = new Locale(Default_language,Default_country);
				MIDBaseSDK.getInstance(getInstance().getmActivity()).MIDBaseUpdateLocale(locale);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		parseLocalFloatViewData();

		MIDHasNotchInScreen.getInstance().getNotchParams(mActivity);//计算是否有刘海屏//landscapetop|portraittop|horizontaltop|horizontalbottom|landscapebottom|portraitbottom
		MIDBaseABTestManage.getInstance().init(mActivity);//测试函数
		mMIDAccountHeartBeat = new MIDAccountHeartBeat();
		//获取appsflyerid
		appsflyerid = (String) MIDSDKSPUtil.get(mActivity,"midbase_sp_appsflyer_id_Key","");
		adjustadid = (String) MIDSDKSPUtil.get(mActivity,"midbase_sp_adjustadid_id_Key","");
		isRepeatAgreementCallBack = (Boolean) MIDSDKUtils.getApplicationInfoMetaData(mActivity,"midbase_isRepeatAgreementCallBack",true);
	}

	/**
	 * On the login code the success starts account login instead of reporting init success.
	 * Afterwards both paths fetch the device unique id, run the prompt check, which may show a
	 * notice or resume a pending login, and ask the channel manager to reorder channels.
	 */
	private void InitCallbackSuccess(int code) {
		if(code == MIDInitNet.INIT_NET_LOGIN){
			MIDAccountEntry.getInstance().SDKAccountLogin();
		}else{
			Logs.i("MIDBaseSDKLog"," 调用初始化成功了");
			MIDBaseUnionCallBack.InitSuccess();
		}

		MIDAccountGetDeviceUniqueId mMIDAccountGetDeviceUniqueId = new MIDAccountGetDeviceUniqueId(getmActivity());
		mMIDAccountGetDeviceUniqueId.GetDeviceUniqueId();
		showPromptWebview();
		MIDChannelsManage.getInstance().Channel_ReplaceOrder();

	}

	/**
	 * Replays the consent JSON saved under sp_agreement_data_Key through callbackUbiGDPR; nothing
	 * happens when nothing is saved, and malformed JSON is only printed.
	 */
	public void initCheckAppsFlyerSend() {
		String agreement_data_ver = (String) MIDSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
		if (!MIDSDKUtils.isEmpty(agreement_data_ver)) {
			JSONObject json = null;
			try {
				json = new JSONObject(agreement_data_ver);
				getInstance().callbackUbiGDPR(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps the two consent flags to tracking and a logged detail code: both "0" stops tracking,
	 * detail -1; both "1" starts tracking, detail 0; only personalizedDiscounts "1" stops
	 * tracking, detail 1; only marketingPurposes "1" stops tracking, detail 2. Missing keys count
	 * as "0". Other numbers, such as "2" with "0", call neither tracking method and log -1. A
	 * non-numeric value throws NumberFormatException, which leaves this method because only
	 * JSONException is caught.
	 */
	public void callbackUbiGDPR(JSONObject json) {
		Logs.i("MIDBaseSDKLog", " callbackUbiGDPR json : " + json.toString());

		try {
			String personalizedDiscounts = "0";
			String marketingPurposes = "0";
			int isAuth = -1;

			if (json.has("personalizedDiscounts")) {
				personalizedDiscounts = json.getString("personalizedDiscounts");
			}

			if (json.has("marketingPurposes")) {
				marketingPurposes = json.getString("marketingPurposes");
			}

			int person_Discounts = Integer.parseInt(personalizedDiscounts);
			int marketing_Purposes = Integer.parseInt(marketingPurposes);
			//都没同意
			if (person_Discounts == 0 && marketing_Purposes == 0) {
				MIDAnalyticsChannelsManage.getInstance().MIDBaseStopTracking();
			} else if (person_Discounts == 1 && marketing_Purposes == 1) {
				MIDAnalyticsChannelsManage.getInstance().MIDBaseStartTracking();
				isAuth = 0;//都授权了
			} else {
				if (person_Discounts == 1) {
					MIDAnalyticsChannelsManage.getInstance().MIDBaseStopTracking();
					isAuth = 1;//停止activity统计
				} else if (marketing_Purposes == 1) {
					MIDAnalyticsChannelsManage.getInstance().MIDBaseStopTracking();
					isAuth = 2;//停止activity统计
				}
			}
			//发送日志
			HashMap<String, Object> paramsMAP = new HashMap<>();
			//上传选择结果
			paramsMAP.put("actId", "chstatus");
			paramsMAP.put("actName", "选择状态");
			paramsMAP.put("categoryId", "global_GDPR");
			paramsMAP.put("categoryName", "全球版 GDPR协议");
			paramsMAP.put("detail", String.valueOf(isAuth));
			// The chosen detail code is sent as a game-info log with category global_GDPR.
			MIDBaseSDK.getInstance(getInstance().mActivity).MIDBaseSDKSendGameInfoLog("5001", "sdkclient_global_GDPR", paramsMAP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When checkOpenPrompt finds something to show, the prompt web view opens at once if the
	 * configured delay is 0; otherwise it opens after that many milliseconds, unless a prompt has
	 * already started by then. With nothing to show, a pending login flag resumes the interrupted
	 * flow: post-flow 1 logs in, 2 switches account, any other value does nothing.
	 */
	private void showPromptWebview(){
		Logs.i("MIDBaseSDKLog", " showPromptWebview start    ");
		if(checkOpenPrompt()){//是否需要打开 公告 或更新界面
			if(getLocalInitData().getPromptNotiDelayed() == 0){
				new MIDPromptWebview(getInstance().getmActivity()).nativeShow(getInstance().getNetInitData().getAccountPromptUrl());
			}else{
				Handler handler = new Handler(Looper.getMainLooper());
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Logs.i("MIDBaseSDKLog", " 开始执行 执行公告接口 ");
						if(MIDPromptWebview.ISPromptstart){return;}
						new MIDPromptWebview(getInstance().getmActivity()).nativeShow(getInstance().getNetInitData().getAccountPromptUrl());
					}
				};
				handler.postDelayed(runnable,getLocalInitData().getPromptNotiDelayed());//delayMillis 延迟时间（毫秒
			}
		}else{
			//没有公告
			Logs.i("MIDBaseSDKLog"," showPromptWebview  没有需要弹出提示，MIDPromptWebview.ISPromptPostFlow："+MIDPromptWebview.ISPromptPostFlow +" isExecuteLogin:"+isExecuteLogin);
			if(isExecuteLogin == true){
				isExecuteLogin = false;
				switch (MIDPromptWebview.ISPromptPostFlow){
					case 1://登录
						// ISPromptOver is set before the account call so the login code treats the
						// prompt step as finished.
						MIDPromptWebview.ISPromptOver = true;
						MIDAccountEntry.getInstance().SDKAccountLogin();
						break;
					case 2://切换账号
						MIDPromptWebview.ISPromptOver = true;
						MIDAccountEntry.getInstance().SDKAccountSwitchAccount();
						break;
				}
			}

		}
	}

	
	/**
	 * Synchronized because one shared map is rewritten on every call. The two content headers are
	 * removed first so an encrypt type from a previous call is not kept when this call passes
	 * none. The order is: common fields, then the region branch, then the extra headers from
	 * addHreaderDataEx, which therefore override anything set earlier.
	 */
	public synchronized HashMap<String,String> getNetHeader(String encrypt_type){
		if(mNetHeaderMap == null){
			mNetHeaderMap = new HashMap<>();
		}
		mNetHeaderMap.remove("Content-Type");
		mNetHeaderMap.remove("content-encrypt-type");
		if(!MIDSDKUtils.isEmpty(encrypt_type)){
			mNetHeaderMap.put("content-encrypt-type",encrypt_type);
		}

		// Pipe-joined SDK, game and resource versions; for example game version 1.2.0 and resource
		// version 5 give "<sdkver>|1.2.0|5", each part passed through getHeaderValue.
		String currentVer = MIDSDKUtils.getHeaderValue(MIDBaseConstant.SDKVER)+"|"+MIDSDKUtils.getHeaderValue(mGameInfo.getGameVersion())+"|"+MIDSDKUtils.getHeaderValue(mGameInfo.getGameResVersion());
		mNetHeaderMap.put("version", currentVer);
		mNetHeaderMap.put("oService",MIDSDKUtils.getHeaderValue(localInitData.getServiceId()));
		// The clock is read separately for the timestamp, the nonce and the signature, so the
		// three inputs can differ by a few milliseconds; the nonce also mixes in a random UUID.
		String timestamps = String.valueOf(MIDSDKUtils.getTimeInMillis());
		String requestNonce = MIDBaseJniLIbrary.getNonce(MIDBaseConstant.SDKVER, String.valueOf( MIDSDKUtils.getTimeInMillis()), UUID.randomUUID().toString());
		String requestSignature = MIDBaseJniLIbrary.getReqSign(mActivity.getAssets(), String.valueOf(MIDSDKUtils.getTimeInMillis()), System.currentTimeMillis());
		mNetHeaderMap.put("requestTimeStamp",timestamps);
		mNetHeaderMap.put("requestNonce", requestNonce);
		mNetHeaderMap.put("requestSignature",requestSignature);
		// serviceId is read from the sdkgameinfo.cfg asset and cut to its first 8 characters, so
		// that key must exist with at least 8 characters, otherwise substring throws.
		Properties props = getPropertieFile("sdkgameinfo.cfg");
		String localeProductId = getPropertyString(props, "serviceId");
		localeProductId = localeProductId.substring(0, 8);
		mNetHeaderMap.put("localeProductId",localeProductId);
		mNetHeaderMap.put("oChannel", MIDSDKUtils.getHeaderValue(localInitData.getChannelId()));
		mNetHeaderMap.put("opid", MIDSDKUtils.getHeaderValue(localInitData.getOpid()));
		mNetHeaderMap.put("workNetType", MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_devicetype")));
		int sub_Type = MIDSDKUtils.getNetWorkSubType(mActivity);
		mNetHeaderMap.put("networkSubType",String.valueOf(sub_Type));
		// User id, name, phone and email are base64-encoded before getHeaderValue; role fields are
		// sent as they are.
		mNetHeaderMap.put("oUser", MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(userInfo.getUserID())));
		mNetHeaderMap.put("useridV1",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(userInfo.getUserID_V1())));
		mNetHeaderMap.put("palmId","0");
		mNetHeaderMap.put("oRole", MIDSDKUtils.getHeaderValue(roleInfo.getPlayerid()));
		mNetHeaderMap.put("oServer",MIDSDKUtils.getHeaderValue(roleInfo.getServerid()));
		mNetHeaderMap.put("roleLevel",MIDSDKUtils.getHeaderValue(roleInfo.getRolelevel()));
		mNetHeaderMap.put("roleVipLevel",MIDSDKUtils.getHeaderValue(roleInfo.getViplevel()));
		mNetHeaderMap.put("actionId","0");
		mNetHeaderMap.put("gameType","0");
		mNetHeaderMap.put("deviceGroupId", MIDSDKUtils.getHeaderValue(localInitData.getDeviceGroupId()));
		mNetHeaderMap.put("localeId",MIDSDKUtils.getHeaderValue(localInitData.getLocaleId()));
		mNetHeaderMap.put("deviceSerial",MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_serial")));
		mNetHeaderMap.put("sessionId", MIDSDKUtils.getHeaderValue(netInitData.getSessionId()));
		mNetHeaderMap.put("oToken",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(netInitData.getSessionId())));
		mNetHeaderMap.put("userName", MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(userInfo.getUserName())));
		mNetHeaderMap.put("User-Agent",MIDSDKUtils.getHeaderValue(mMapPhoneInfo .get("p_info_ua")));
		mNetHeaderMap.put("advertising_id",MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_adid")));
		// Goes through GetUserRandomDeviceId, which returns the cached id or loads or creates and
		// stores one on first use.
		String deviceUniqueId = GetUserRandomDeviceId(getmActivity());
		mNetHeaderMap.put("deviceUniqueID",MIDSDKUtils.getHeaderValue(deviceUniqueId));
		mNetHeaderMap.put("userPhone",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(userInfo.getUserPhone())));
		mNetHeaderMap.put("userEmail",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(userInfo.getUserEmail())));
		mNetHeaderMap.put("deviceIDFV","0");
		// These phone-info entries are put without getHeaderValue, so they carry null when
		// initMapPhoneInfo has not run yet.
		mNetHeaderMap.put("cpuInfo",mMapPhoneInfo.get("p_info_cpuinfo"));
		mNetHeaderMap.put("apkMd5",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(apkFileMd5)));
		mNetHeaderMap.put("signKey",MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(mMapPhoneInfo.get("p_info_apksignkey"))));
		mNetHeaderMap.put("ISEmulator",isEmulator());
		mNetHeaderMap.put("p_info_foldableScreen",mMapPhoneInfo.get("p_info_foldableScreen"));//折叠屏设备标识
		mNetHeaderMap.put("p_info_DeviceTablet",mMapPhoneInfo.get("p_info_DeviceTablet"));//是否平板的设备标识
		mNetHeaderMap.put("p_info_InstallTime",MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_InstallTime")));//游戏安装时间

		mNetHeaderMap.put("logDeviceId",MIDSDKUtils.getLogDeviceId(mActivity));
		String gpuinfo = MIDSDKUtils.GetHeaderGpuInfo();
		mNetHeaderMap.put("gpuinfo",gpuinfo);
		mNetHeaderMap.put("phoneinfojson",mMapPhoneInfo.get("p_info_phoneinfojson"));

		//olanguage 处理
		if(MIDSDKUtils.isEmpty(getHeaderUserLocale())){
			mNetHeaderMap.put("olanguage",MIDSDKUtils.getHeaderValue(""));
		}else{
			mNetHeaderMap.put("olanguage",MIDSDKUtils.getHeaderValue(getHeaderUserLocale()));
		}
		mNetHeaderMap.put("olocalcode",MIDSDKUtils.getHeaderValue(MIDSDKUtils.getLocale()));
		mNetHeaderMap.put("houstonDeviceId",MIDSDKUtils.getHeaderValue(getmHoustonDevicesId()));
		mNetHeaderMap.put("oaid",MIDSDKUtils.getHeaderValue(getmOaid()));
		mNetHeaderMap.put("appsflyerid",MIDSDKUtils.getHeaderValue(appsflyerid));

		mNetHeaderMap.put("deviceOAID",MIDSDKUtils.getHeaderValue(getmOaid()));
		mNetHeaderMap.put("cpuabi",mMapPhoneInfo.get("p_info_cpuabi"));
		mNetHeaderMap.put("cpuabilist",mMapPhoneInfo.get("p_info_cpuabilist"));
		mNetHeaderMap.put("gameVersionCode",getInstance().getGameInfo().getGameVersionCode());
		// The overseas branch sends the readable device identifiers: the ouA string, MAC-based
		// device field, IMEI and Android id. The other branch sends placeholders and instead adds
		// excode, the encrypted bundle built by initMapPhoneInfo, plus sdkheaderversion 2.0.
		if (MIDBaseIsOversea){
			mNetHeaderMap.put("oUa",getOriginalOuaID());

			String device = MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_mac"))+"|0|0";
			mNetHeaderMap.put("device",device);
			mNetHeaderMap.put("deviceIM",MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_imei")));
			mNetHeaderMap.put("deviceAndroidId",MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_androidid")));
		}else {
			//国内版
			mNetHeaderMap.put("oUa","");
			mNetHeaderMap.put("deviceIM","");
			mNetHeaderMap.put("deviceAndroidId","0");
			mNetHeaderMap.put("device","0|0|0");
			mNetHeaderMap.put("sdkheaderversion","2.0");
			String excode = MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_excode"));
			mNetHeaderMap.put("excode",excode);
		}

		//bytesHumeChannelID
		String bytesHumeChannelID = getBytesHumeChannelID();
		// The preference default is the literal "null", which would otherwise be sent as text.
		if(bytesHumeChannelID.equals("null")){
			bytesHumeChannelID = "";
		}
		mNetHeaderMap.put("bytesHumeChannelID",bytesHumeChannelID);
		String IsOpenDevelopment = MIDSDKSystemInfo.getInstance().isOpenDeveloper(getmActivity());
		// Three pipe-joined parts: the derived root flag, the developer-options report and the raw
		// root report, for example "0|<dev>|<raw>".
		mNetHeaderMap.put("deviceExtend",isDeviceRooted+"|"+IsOpenDevelopment+"|"+DeviceRootedInfo);
		mNetHeaderMap.put("sdkDeviceId",netInitData.getmPlatformid());
		// Needs setApplication to have run; mApplication is dereferenced without a check.
		mNetHeaderMap.put("PackageName",mApplication.getPackageName());
		mNetHeaderMap.put("Country_Province",getNetInitData().getLocationCountry()+"_"+getNetInitData().getLocationProvince());
		mNetHeaderMap.put("adjustadid",MIDSDKUtils.getHeaderValue(adjustadid));
		mNetHeaderMap.put("addeviceid",MIDSDKUtils.getHeaderValue(appsflyerid));
		mNetHeaderMap.put("analytice_appinstanceid",MIDSDKUtils.getHeaderValue(firebase_Appinstanceid));
		mNetHeaderMap.put("facebook_fbp",MIDSDKUtils.getHeaderValue(facebook_fbp));

		if (mHreaderDataEx!=null && mHreaderDataEx.size()>0){
			for (Map.Entry<String,String> entry : mHreaderDataEx.entrySet()){
				String key = entry.getKey();
				String value = entry.getValue();
				mNetHeaderMap.put(key,value);
			}
		}
		// A copy made under the lock: requests on other threads rewrite the map (content-encrypt-type too).
		return new HashMap<>(mNetHeaderMap);
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public void setActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Runs on the UI thread from initBaseData. Each value goes through getPhoneInfoValue before
	 * being stored. The entries for model, firmware, screen size, udid, SIM type, phone number and
	 * brand must be stored before excode is built, because getOriginalOuaID reads them back from
	 * this map.
	 */
	public  void initMapPhoneInfo(){
		Logs.fi("MIDBaseSDKLog"," initMapPhoneInfo statr ");
		if(mMapPhoneInfo == null){mMapPhoneInfo = new HashMap<>();}
		String macstr = MIDPhoneState.getInstance().getMacAddress(mActivity);
		String screensize = getScreenSize();//获取分辨率

		// Falls back to the phone-state helper when the display-mode size comes back empty.
		if(MIDSDKUtils.isEmpty(screensize)){
			screensize = MIDPhoneState.getInstance().getScreenSize(getInstance().getmActivity());
		}
		mMapPhoneInfo.put("p_info_imei", MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getIM(mActivity)));
		mMapPhoneInfo.put("p_info_mac",MIDSDKUtils.getPhoneInfoValue(macstr));
		mMapPhoneInfo.put("p_info_ua",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getPhoneUA(mActivity)));
		mMapPhoneInfo.put("p_info_brand",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getPhoneBrand()));
		mMapPhoneInfo.put("p_info_model",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getPhoneModel()));
		mMapPhoneInfo.put("p_info_screensize",MIDSDKUtils.getPhoneInfoValue(screensize));
		mMapPhoneInfo.put("p_info_serial",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getSerial()));
		mMapPhoneInfo.put("p_info_androidid",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getAndroidId(mActivity)));
		mMapPhoneInfo.put("p_info_androidversion",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getAndroidVersion()));
		mMapPhoneInfo.put("p_info_firmwareos",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getFirmwareOS()));//获取系统版本号
		mMapPhoneInfo.put("p_info_udid",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getDeviceUdid(mActivity)));//获取udid
		mMapPhoneInfo.put("p_info_cpuinfo",MIDSDKUtils.getPhoneInfoValue(MIDSDKUtils.GetHeaderCpuInfo()));//cpuinfo
		mMapPhoneInfo.put("p_info_simtype",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getSimType(mActivity))); //运营商
		mMapPhoneInfo.put("p_info_phonenum",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getMobile(mActivity)));//电话号码
		mMapPhoneInfo.put("p_info_devicetype",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getDeviceType(mActivity)));
		mMapPhoneInfo.put("p_info_foldableScreen",MIDSDKUtils.getPhoneInfoValue(MIDSDKUtils.isFoldableScreenDevice(mActivity)?"1":"0"));//是否是折叠屏
		mMapPhoneInfo.put("p_info_DeviceTablet",MIDSDKUtils.getPhoneInfoValue(MIDSDKUtils.isDeviceTablet(mActivity)?"1":"0"));//是否 是平板
		// Stored raw without getPhoneInfoValue; it is 0 when the install time could not be read.
		mMapPhoneInfo.put("p_info_InstallTime",String.valueOf(getInstallTime()));//游戏安装时间

		mMapPhoneInfo.put("p_info_phoneinfojson",MIDSDKUtils.getPhoneInfoValue(MIDPhoneState.getInstance().getPhoneInfo()));// 记录电池电子等设备信息
		mMapPhoneInfo.put("p_info_apkmd5",MIDSDKUtils.getPhoneInfoValue(getApkFileMD5Thread()));//apk的md5文件
		mMapPhoneInfo.put("p_info_apksignkey",MIDSDKUtils.getPhoneInfoValue(getApkSignMD5()));//apk的签名信息
		mMapPhoneInfo.put("p_info_cpuabi",MIDSDKUtils.getPhoneInfoValue(MIDBaseCrashInfo.getInstance(mActivity).GetCpuABI()));
		mMapPhoneInfo.put("p_info_cpuabilist",MIDSDKUtils.getPhoneInfoValue(MIDSDKUtils.GetCpuABIList()));

		// excode joins four encrypted "name:value" strings with "|": device from the MAC, the ouA
		// string, IMEI and Android id.
		String device = MIDSDKUtils.EncryptToDESFromKey("device:" + MIDSDKUtils.getPhoneInfoValue(macstr)+"|0|0");//mac地址
		String oUa = MIDSDKUtils.EncryptToDESFromKey("oUa:" + getOriginalOuaID());//oua
		String im = MIDSDKUtils.EncryptToDESFromKey("deviceIM:"+ MIDSDKUtils.getPhoneInfoValue(mMapPhoneInfo.get("p_info_imei")));//deviceIM
		String androidID = MIDSDKUtils.EncryptToDESFromKey("deviceAndroidId:" + MIDSDKUtils.getPhoneInfoValue(mMapPhoneInfo.get("p_info_androidid")));//android id
		String excode = device+"|"+oUa+"|"+im+"|"+androidID;
		mMapPhoneInfo.put("p_info_excode",excode);


		// Starts a lookup only when no id is cached and none is running. For devices that the
		// system-info helper flags, the id is set to "0" without a lookup; the map gets that "0"
		// on the next call through the else branch.
		if(MIDSDKUtils.isEmpty(GoogleAdvertisingId) && !GoogleAdvertisingIdGetIng){
			Logs.fi("MIDBaseSDKLog"," getGoogleAdvertisingId 判断是不是华为");
			if(MIDSDKSystemInfo.getInstance().isHuawei() ||MIDSDKSystemInfo.getInstance().isEmui()){
				Logs.i("MIDBaseSDKLog","getGoogleAdvertisingId 华为或者是荣耀 或者是鸿蒙系统 不获取谷歌ID ");
				GoogleAdvertisingId = "0";
			}else{
				GoogleAdvertisingIdGetIng = true;
				// Up to three attempts with timeouts of 3000, 6000 and 9000 ms. A success writes
				// both the map entry and the field and stops the loop; each failure sets the field
				// to "0", so three failures leave "0" and no p_info_adid entry.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// 尝试3次，每次超时时间递增
						for (int i = 1; i <= 3; i++) {
							long timeout = i * 3000;
							try {
								String advertisingId = MIDGetAdvertisingIdClient.getInstance().getAdvertisingIdInfo(mActivity, timeout).getId();
								Logs.i("MIDBaseSDKLog", "advertisingId" + advertisingId);
								mMapPhoneInfo.put("p_info_adid",advertisingId);
								GoogleAdvertisingId = advertisingId;
								break;
							} catch (Exception e) {
								Logs.i("MIDBaseSDKLog", "advertisingId GoogleAd Exception" + e.getMessage());
								GoogleAdvertisingId = "0";
							}
						}
						GoogleAdvertisingIdGetIng = false;
					}
				});
				thread.start();

			}
		}else{
			// Also reached while a lookup is still running; then the current field value, possibly
			// empty, is copied and the worker thread overwrites the entry when it succeeds.
			Logs.i("MIDBaseSDKLog"," initMapPhoneInfo GoogleAdvertisingId"+GoogleAdvertisingId);
			mMapPhoneInfo.put("p_info_adid",GoogleAdvertisingId);
		}

		Logs.fi("MIDBaseSDKLog"," initMapPhoneInfo end ");
	}

	/**
	 * Builds "0|model|firmware|screen|udid|sim|base64(phone)|brand" from the phone-info map; with
	 * an empty map every part is whatever getHeaderValue gives for null.
	 */
	public  String getOriginalOuaID(){
		String ouaID = "0"
				+"|" + MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_model"))
				+"|" + MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_firmwareos"))
				+"|" +MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_screensize"))
				+"|" +MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_udid"))
				+"|" +MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_simtype"))
				+"|" +MIDSDKUtils.getHeaderValue(MIDSDKUtils.base64encode(mMapPhoneInfo.get("p_info_phonenum")))
				+"|" +MIDSDKUtils.getHeaderValue(mMapPhoneInfo.get("p_info_brand"));
		return ouaID;
	}

	/**
	 * Properties.load decodes the file as ISO-8859-1, so re-encoding those bytes and decoding them
	 * as UTF-8 recovers UTF-8 text written in the cfg file. A missing key gives null, the getBytes
	 * call throws, the failure is logged and null is returned.
	 */
	public String getPropertyString(Properties props,String key){
		String returnStr =  props.getProperty(key);
		try {
			returnStr = new String(returnStr.getBytes(StandardCharsets.ISO_8859_1),StandardCharsets.UTF_8);
		} catch (Exception e) {
			Logs.fi("MIDBaseSDKLog","getPropertyString, props == " + props + " key = " + key);
		}
		return returnStr;
	}

	/**
	 * Returns an empty Properties when the asset is missing or unreadable, so getPropertyString
	 * then gets null for every key.
	 */
	private Properties getPropertieFile(String propertiesName){
		Properties props = new Properties();
		try (InputStream is = new BufferedInputStream(this.mActivity.getAssets().open(propertiesName))) {
			props.load(is);
			return props;
		} catch (Exception e) {
			e.printStackTrace();
			return props;
		}
	}

	public String getPropCfgKeyValue(String cfgName,String key){
		return MIDSDKUtils.getPropCfgKeyValue(mActivity,cfgName,key);
	}

	/**
	 * setUseFloatView(true) is reached only after the asset has loaded; any exception sets it
	 * false, and values already copied before the failure stay in the bean.
	 */
	public void parseLocalFloatViewData(){
		Logs.d("MIDBaseSDKLog","初始化parseLocalFloatViewData");
		if(localFloatViewInitData == null){localFloatViewInitData = new MIDInitFloatViewInfo();}

		Properties props = new Properties();
		try (InputStream is = new BufferedInputStream(this.mActivity.getAssets().open("floatingbar.cfg"))) {
			props.load(is);
			localFloatViewInitData.setUserCenter(getPropertyString(props,"userCenter"));
			localFloatViewInitData.setNotice(getPropertyString(props,"notice"));
			localFloatViewInitData.setSwitchAccount(getPropertyString(props,"switchAccount"));
			localFloatViewInitData.setLogout(getPropertyString(props,"logout"));
			localFloatViewInitData.setCustomer(getPropertyString(props,"customer"));
			localFloatViewInitData.setForum(getPropertyString(props,"forum"));
			localFloatViewInitData.setLeftOrRight(getPropertyString(props,"leftOrRight"));
			localFloatViewInitData.setMargin(getPropertyString(props,"margin"));
			localFloatViewInitData.setTopSize(getPropertyString(props,"topSize"));
			localFloatViewInitData.setSpacing(getPropertyString(props,"spacing"));
			localFloatViewInitData.setViewOrientation(getPropertyString(props,"viewOrientation"));
			localFloatViewInitData.setUseFloatView(true);
			localFloatViewInitData.setAgreement(getPropertyString(props,"agreement"));
			localFloatViewInitData.setScan(getPropertyString(props,"scanCode"));

			Logs.d("MIDBaseSDKLog","parseLocalFloatViewData=" + localFloatViewInitData.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Logs.f("MIDBaseSDKLog","parseLocalFloatViewData, e == " + e);
			localFloatViewInitData.setUseFloatView(false);
		}
	}

	/**
	 * Same lookup as in initMapPhoneInfo but against the application context and writing only the
	 * field, not the phone-info map. Without an application nothing starts and the guard stays
	 * false, so a later call can retry. It shares GoogleAdvertisingIdGetIng with initMapPhoneInfo,
	 * so only one lookup runs at a time.
	 */
	private  void getGoogleAdvertisingId() {
		Logs.fi("MIDBaseSDKLog", " getGoogleAdvertisingId start GoogleAdvertisingIdGetIng："+GoogleAdvertisingIdGetIng);
		//判断是不是华为的。华为就直接中断 获取google 广告id
		if (MIDSDKUtils.isEmpty(GoogleAdvertisingId) && !GoogleAdvertisingIdGetIng) {

			if (MIDSDKSystemInfo.getInstance().isHuawei() || MIDSDKSystemInfo.getInstance().isEmui()) {
				Logs.i("MIDBaseSDKLog", "getGoogleAdvertisingId 华为或者是荣耀 或者是鸿蒙系统 不获取谷歌ID ");
				GoogleAdvertisingId = "0";
				return;
			}
			if (mApplication != null) {
				GoogleAdvertisingIdGetIng = true;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// 尝试3次，每次超时时间递增
						for (int i = 1; i <= 3; i++) {
							long timeout = i * 3000;
							try {
								MIDGetAdvertisingIdClient mMIDgetAdvertisingIdClient= MIDGetAdvertisingIdClient.getInstance();
								String advertisingId = mMIDgetAdvertisingIdClient.getAdvertisingIdInfo(mApplication, timeout).getId();
								Logs.fi("MIDBaseSDKLog", "getGoogleAdvertisingId advertisingId :  " + advertisingId);
								GoogleAdvertisingId = advertisingId;
								break;
							} catch (Exception e) {
								Logs.i("MIDBaseSDKLog", "getGoogleAdvertisingId advertisingId GoogleAd Exception" + e.getMessage());
								GoogleAdvertisingId = "0";
							}
						}
						GoogleAdvertisingIdGetIng = false;
					}
				});
				thread.start();
			}

		}
	}

	/**
	 * Loads the persisted OAID first and asks the OAID helper only when it is empty; the result
	 * comes back asynchronously through setmOaid, which persists it using the activity. Does
	 * nothing until setApplication has run.
	 */
	public  void getOaid() {
		Logs.fi("MIDBaseSDKLog"," getOaid start... " );
		if(mApplication != null){
			Oaid = (String) MIDSDKSPUtil.get(getApplication(), "MIDBASESAVEOAID", "");

			Logs.i("MIDBaseSDKLog"," getOaid Oaid:" + Oaid);
			if(MIDSDKUtils.isEmpty(Oaid)){
				MIDSDKGetOaidInfo.getInstance().getDeviceIds(getApplication(), new MIDSDKGetOaidInfo.AppIdsUpdater() {
					@Override
					public void OnIdsAvalid(int retCode, String oaid) {
						Logs.fi("MIDBaseSDKLog", "getOaid..." + "errorCode=" + retCode + "@oaid=" + oaid);
						setmOaid(oaid);
					}
				});
			}
		}
	}

	/**
	 * Computes the signature digest from the application once and caches it; setApplication and
	 * init call it early so initMapPhoneInfo finds it ready.
	 */
	public String getApkSignMD5(){
		if(!MIDSDKUtils.isEmpty(apkSignInfo)){
			return apkSignInfo;
		}
		Logs.fi("MIDBaseSDKLog"," getApkSignMD5 start");
		apkSignInfo = MIDSDKUtils.getAppMD5Sign(mApplication);
		Logs.fi("MIDBaseSDKLog"," getApkSignMD5 end");
		return apkSignInfo;
	}

	public String getApkFileMd5(){
		return apkFileMd5;
	}
	/**
	 * Returns the cached value when it is non-empty; otherwise stores and returns an empty string,
	 * so the apkMd5 header and p_info_apkmd5 carry the encoded empty value unless apkFileMd5 holds
	 * something.
	 */
	private  String getApkFileMD5Thread(){
		Logs.fi("MIDBaseSDKLog"," getApkFileMD5Thread start");
		if(!MIDSDKUtils.isEmpty(apkFileMd5)){
			return apkFileMd5;
		}
		Logs.fi("MIDBaseSDKLog"," getApkFileMD5Thread end");
		apkFileMd5 = "";
		return apkFileMd5;
	}

	/**
	 * Pipe-joined MAC, fixed "-" fields, model, firmware, device fields, SDK and game versions and
	 * IMEI. The StringTransformation call that starts with p_info_screensize wraps the rest of the
	 * fields, so that whole tail is transformed as one string. Returns "" when the phone-info map
	 * is null or the build throws.
	 */
	public String getNetSourceInfo() {
		Logs.i("MIDBaseSDKLog", " getNetSourceInfo mMapPhoneInfo = " + mMapPhoneInfo);
		if(mMapPhoneInfo == null){
			Logs.f("MIDBaseSDKLog"," 初始化设备信息错误。 ");
			return "";
		}
		Logs.i("MIDBaseSDKLog", " getNetSourceInfo mMapPhoneInfotoString = " + mMapPhoneInfo);
		String sourceInfo = "";
		try {
			sourceInfo = MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_mac"))+"|-|-|"
					+MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_model"))+"|"
					+ MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_firmwareos"))+"|" + MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_screensize")+"|"
					+ MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_udid"))+"|" + MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_brand"))+"|"
					+ MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei"))+"|0|"
					+ MIDSDKUtils.StringTransformation(MIDBaseConstant.SDKVER)+"|"
					+ MIDSDKUtils.StringTransformation(mGameInfo.getGameVersion())+"|" +
					MIDSDKUtils.StringTransformation(mGameInfo.getGameResVersion()) +"|" +MIDSDKUtils.StringTransformation(mMapPhoneInfo.get("p_info_imei")));
		} catch (Exception e) {
			Logs.i("MIDBaseSDKLog", " getNetSourceInfo e = " + e.getMessage());
		}
		return sourceInfo;
	}


	/**
	 * 判断用户是否已登录
	 */
	public boolean isLogin() {

		if(userInfo == null){
			return false;
		}
		// 网络验证返回成功之后，从服务器拿到的用户id不为空时，则认为用户已经登录成功
		return !MIDSDKUtils.isEmpty(userInfo.getUserID());
	}
	
	/**
	 * Logged-in state is just a non-empty user id, so clearCurrentUserInfo, which installs a fresh
	 * MIDUserInfo, makes isLogin return false.
	 */
	public MIDUserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(MIDUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public MIDRoleInfo getRoleInfo() {
		return roleInfo;
	}
	
	public void setRoleInfo(MIDRoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public MIDChargeInfo getChargeInfo() {
		return mChargeInfo;
	}
	
	public void setChargeInfo(MIDChargeInfo chargeInfo) {
		this.mChargeInfo = chargeInfo;
	}

	public MIDGameInfo getGameInfo() {
		return mGameInfo;
	}

	public void setGameInfo(MIDGameInfo gameInfo) {
		this.mGameInfo = gameInfo;
	}
	
	public MIDInitDataInfo getNetInitData() {
		return netInitData;
	}
	
	public void setNetInitData(MIDInitDataInfo netInitData) {
		this.netInitData = netInitData;
	}

	public MIDInitNet getMIDInitNet() {
		return mMIDInitNet;
	}

	public void setMIDInitNet(MIDInitNet mIDInitNet) {
		this.mMIDInitNet = mIDInitNet;
	}
	public MIDAccountHeartBeat getSDKAccountHeartBeat()
	{
		return mMIDAccountHeartBeat;
	}

	public void setSDKAccountHeartBeat(MIDAccountHeartBeat mAccountHeartBeat) {
		this.mMIDAccountHeartBeat = mAccountHeartBeat;
	}


	/**
	 * 获取更新信息
	 */
	public MIDGameUpdateInfo getUpdateInfo() {
		return mUpdateInfo;
	}

	public void setUpdateInfo(MIDGameUpdateInfo mUpdateInfo) {
		this.mUpdateInfo = mUpdateInfo;
	}

	public HashMap<String, MIDPropInfo> getPropsMap() {
		return propsMap;
	}

	public void setPropsMap(HashMap<String, MIDPropInfo> propsMap) {
		this.propsMap = propsMap;
	}

	//扩展接口
	public void setBaseExtendListener(MIDBaseExtendListener mMIDBaseExtendListener) {
		this.mMIDBaseExtendListener = mMIDBaseExtendListener;
	}
	public MIDBaseExtendListener getBaseExtendListener() {
		return mMIDBaseExtendListener;
	}

	/**
	 * 商品相关信息,在网络初始化后才会拥有
	 */
	private HashMap<String, MIDPropInfo> propsMap;
	
	/**
	 * Returns null for an unknown product id; the map is filled elsewhere once network init has
	 * run.
	 */
	public MIDPropInfo getMIDPropInfo(String PropId) {
		return propsMap.get(PropId);
	}

	/**
	 * 获取本地配置初始化数据
	 */
	public MIDInitDataLocalInfo getLocalInitData() {
		return localInitData;
	}

	/**
	 * 放置本地配置初始化数据
	 * @param localInitData
	 */
	public void setLocalInitData(MIDInitDataLocalInfo localInitData) {
		this.localInitData = localInitData;
	}


	public  MIDInitFloatViewInfo getLocalFloatViewInitData() {
		return localFloatViewInitData;
	}

	public void setLocalFloatViewInitData(MIDInitFloatViewInfo localFloatViewInitData) {
		this.localFloatViewInitData = localFloatViewInitData;
	}


	/**
	 * Reads MIDBaseIsOversea from the application's meta-data; only overseas builds start the
	 * advertising-id lookup and compute the signature and APK digests here. initBaseData later
	 * re-reads the flag from the activity's meta-data.
	 */
	public void setApplication(Application application) {
		this.mApplication = application;

		MIDBaseIsOversea = (boolean) MIDSDKUtils.getApplicationInfoMetaData(application,"MIDBaseIsOversea",false);

		if(MIDBaseIsOversea){
			getGoogleAdvertisingId();
			getApkSignMD5();
			getApkFileMD5Thread();
		}
	}

	public Application getApplication() {return this.mApplication; }
	/**
	 * Runs the same three early steps as the overseas branch of setApplication, whatever the
	 * region; the ad-id lookup still needs mApplication.
	 */
	public void init(){
		getGoogleAdvertisingId();
		getApkSignMD5();
		getApkFileMD5Thread();
	}


	//SDK监听
	private MIDBaseSDKListener mMIDBaseSDKListener;
	
	public MIDBaseSDKListener getUnionSDKListener(){
		return mMIDBaseSDKListener;
	}
	
	public void setUnionSDKListener(MIDBaseSDKListener listener){
		mMIDBaseSDKListener = listener;
	}


	public void setDeviceUniqueId(String deviceUniqueId) {
		this.deviceUniqueId = deviceUniqueId;
	}


	public String getDeviceUniqueId() {
		return deviceUniqueId;
	}

	public void setGameRoleLoginType(int gameRoleLoginType) {
		this.GameRoleLoginType = gameRoleLoginType;
	}

	public int getGameRoleLoginType() {
		return GameRoleLoginType;
	}

	public HashMap<String, String> getMapPhoneInfo() {
		return mMapPhoneInfo;
	}

	/**
	 * The heartbeat object exists only after initBaseData, hence the null check.
	 */
	public void onDestroy(){
		if(mMIDAccountHeartBeat != null){
			mMIDAccountHeartBeat.stopHeartbeat();
		}
	}

	/**
	 * The tests short-circuit left to right: notice switch 1, exit-game tip, an update type other
	 * than 3, then isOpenAgreement. isOpenAgreement runs only when the first three are false, and
	 * it can fire the agreement callback as a side effect.
	 */
	public boolean checkOpenPrompt(){
		if(getNetInitData().getNoticeSwitch() == 1
				|| getNetInitData().isTipExitGame()
				|| (getUpdateInfo() !=null && getUpdateInfo().getUpdateType() != 3)//必须更新
				|| getInstance().isOpenAgreement()
		){
			return true;
		}
		return false;
	}


	public boolean checkActivateCodeSwitch(){
		if(getNetInitData().getOpenActivateWin() == 1 ){
			return true;
		}
		return false;
	}

	public void exitGame() {
		MIDBaseUnionCallBack.exitGame();

	}

	/**
	 * Shows a blocking loading view, then runs verification against the given URL. Success
	 * notifies the channel manager and reports login success with the current session id and the
	 * response JSON; failure passes the server code and text through.
	 */
	public void loginCheck(String _Tip,HashMap<String, String> params, String url){
		MIDLoading.show_Loading(getmActivity(),_Tip,false);
		mLoginAuth = new MIDBaseLoginVerify(getmActivity(),url, new MIDBaseAccountNet.Account_Net_callback() {
			@Override
			public void Success(String desc,JSONObject object) {
				mLoginAuth = null;
				MIDChannelsManage.getInstance().LoginVerifySuccess();
				MIDBaseUnionCallBack.LoginSuccess(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId(),object.toString());
			}

			@Override
			public void Fail(int code, String desc) {
				mLoginAuth = null;
				MIDBaseUnionCallBack.LoginFail(code,desc);
			}
		});
		mLoginAuth.start(params);
	}
	/**
	 * Same flow as loginCheck, but success first replaces the role with an empty MIDRoleInfo so
	 * role data from the previous account is not kept, and failure is always reported with code 10
	 * whatever the server returned.
	 */
	public void switchloginCheck(String _Tip,HashMap<String, String> params, String url){
		MIDLoading.show_Loading(getmActivity(),_Tip,false);
		mLoginAuth = new MIDBaseLoginVerify(getmActivity(),url, new MIDBaseAccountNet.Account_Net_callback() {
			@Override
			public void Success(String desc,JSONObject object) {
				mLoginAuth = null;
				setRoleInfo(null);
				setRoleInfo(new MIDRoleInfo());
				MIDChannelsManage.getInstance().LoginVerifySuccess();
				MIDBaseUnionCallBack.SwitchingLoginSuccess(desc,object.toString());
			}

			@Override
			public void Fail(int code, String desc) {
				mLoginAuth = null;
				MIDBaseUnionCallBack.SwitchingLoginFail(10,desc);
			}
		});
		mLoginAuth.start(params);
	}


	/**
	 * Uses the localized default loading text; switchloginCheck below does the same.
	 */
	public void loginCheck(HashMap<String, String> params, String url){
		String _tip = MIDRhelperUtil.getString(getmActivity(),"midbase_net_logincheck_loading");
		loginCheck(_tip,params,url);
	}

	public void switchloginCheck(HashMap<String, String> params,String url){
		String _tip = MIDRhelperUtil.getString(getmActivity(),"midbase_net_logincheck_loading");
		switchloginCheck(_tip,params,url);
	}

	/**
	 * pcode = ServiceId+ChannelId+deviceGroupId+localeId
	 */
	public String getPcode(){
		// Plain string concatenation with no separators, so ServiceId 1001, ChannelId 20,
		// deviceGroupId 3 and localeId 4 give "10012034"; a null part appears as "null".
		String pcode = getInstance().getLocalInitData().getServiceId() +
							getInstance().getLocalInitData().getChannelId()
							+getInstance().getLocalInitData().getDeviceGroupId()
							+getInstance().getLocalInitData().getLocaleId();

		return pcode;
	}

	/**
	 * Concatenates device, version, user, role, network and GPU fields, each passed through
	 * getServiceCodeValue, appends the MD5 of that concatenation, then base64-encodes the whole.
	 * The timestamp sits inside the hashed text, so two calls give different codes.
	 */
	public String getServicecode(){
		String ret = null;

		String pcode = getPcode();
		String phoneID = MIDSDKUtils.getServiceCodeValue("0");
		String spare = MIDSDKUtils.getServiceCodeValue("-");
		String platformName = MIDSDKUtils.getServiceCodeValue("-");
		String gameversion = MIDSDKUtils.getServiceCodeValue(mGameInfo.getGameVersion());
		String podversion = MIDSDKUtils.getServiceCodeValue(mGameInfo.getGameResVersion());
		String sdkversion = MIDSDKUtils.getServiceCodeValue(MIDBaseConstant.SDKVER);
		getInstance().getGameInfo().getGameVersionCode();
		String connectip = "-";
				// connectip stays "-" only if netInitData is null; otherwise it takes the init IP,
				// which may itself be null.
				if(getNetInitData() != null){
					connectip = getNetInitData().getInitIP();
				}



		String roleid = "";
		String servername = "";
		String serverid = "";
		if(getRoleInfo() != null){
			roleid = getRoleInfo().getRoleId();
			servername = getRoleInfo().getRoleName();
			serverid = getRoleInfo().getServerid();
		}
		// The user agent is base64-encoded with the platform default charset, using the
		// commons-codec encoder instead of MIDSDKUtils.base64encode.
		String UA = mMapPhoneInfo.get("p_info_ua");
		if(UA == null){
			UA = "";
		}

		UA = new String(Base64.encodeBase64(UA.getBytes()));

		String timestamps = String.valueOf(MIDSDKUtils.getTimeInMillis()); //获取当前的时间毫秒数
		StringBuffer buffer = new StringBuffer();
		buffer.append(MIDSDKUtils.getServiceCodeValue(pcode).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_mac")).trim())
				.append(spare)
				.append(platformName)
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_model")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_firmwareos")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_screensize")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_udid")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_brand")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_simtype")).trim())
				.append(phoneID)
				.append(sdkversion)
				.append(gameversion)
				.append(podversion)
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_imei")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_adid")).trim())
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_phonenum")))
				.append(MIDSDKUtils.getServiceCodeValue("3.2.9"))
				.append(MIDSDKUtils.getServiceCodeValue("-"))
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_androidid")))
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_apksignkey")))
				.append(MIDSDKUtils.getServiceCodeValue("-"))
				.append(MIDSDKUtils.getServiceCodeValue("-"))
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getTotalMemorySize()))
				.append(MIDSDKUtils.getServiceCodeValue(String.valueOf(MIDPhoneState.getInstance().getCPUNumber())))
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getMaxCPUFreq()))
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getCPUName()))
				.append(MIDSDKUtils.getServiceCodeValue(getApkFileMd5()) + MIDSDKUtils.getServiceCodeValue("-"))
				.append(platformName)
				.append(MIDSDKUtils.getServiceCodeValue(getUserInfo().getUserID_V1()))
				.append(MIDSDKUtils.getServiceCodeValue(getUserInfo().getUserID()))
				.append(MIDSDKUtils.getServiceCodeValue(MIDSDKUtils.getLogDeviceId(mActivity)))
				.append(MIDSDKUtils.getServiceCodeValue(connectip))
				.append(MIDSDKUtils.getServiceCodeValue(roleid))
				.append(MIDSDKUtils.getServiceCodeValue(servername))
				.append(MIDSDKUtils.getServiceCodeValue(serverid))
				.append(MIDSDKUtils.getServiceCodeValue(UA))
				.append(MIDSDKUtils.getServiceCodeValue(mMapPhoneInfo.get("p_info_cpuabi")))
				.append(MIDSDKUtils.getServiceCodeValue(getmOaid()))
				.append(MIDSDKUtils.getServiceCodeValue("-"))
				.append(MIDSDKUtils.getServiceCodeValue(MIDSDKUtils.getAppVersionCode(getInstance().mApplication)))
				.append(MIDSDKUtils.getServiceCodeValue(adjustadid))
				.append(MIDSDKUtils.getServiceCodeValue(appsflyerid))
				.append(MIDSDKUtils.getServiceCodeValue(getNetInitData().getmPlatformid()))
				.append(MIDSDKUtils.getServiceCodeValue(getApplication().getPackageName()))
				.append(MIDSDKUtils.getServiceCodeValue(getNetInitData().getLocationCountry()+"_"+getNetInitData().getLocationProvince()))
				.append(MIDSDKUtils.getServiceCodeValue(getUserInfo().getUserOtherID()))
				.append(MIDSDKUtils.getServiceCodeValue(timestamps))
				.append(MIDSDKUtils.getServiceCodeValue(""))
				.append(MIDSDKUtils.getServiceCodeValue(appsflyerid))
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getGpuInfo().getGl_vendor()))//GL_VENDOR
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getGpuInfo().getGl_renderer()))//GL_RENDERER
				.append(MIDSDKUtils.getServiceCodeValue(MIDPhoneState.getInstance().getGpuInfo().getGl_version()));//GL_VERSION
		String serverString = buffer.toString();
		// The digest covers serverString only, and the encoded result is serverString followed by
		// the digest field, so the receiver can split them and recompute the hash.
		String md5encode = MIDSDKUtils.md5(serverString);
		md5encode = MIDSDKUtils.getServiceCodeValue(md5encode);
		ret = MIDSDKUtils.base64encode(serverString+md5encode);
		Logs.i("MIDBaseSDKLog", "getServicecode ret = " + ret);
		return ret;
	}


	/**
	 * Event 3 opens the float view and 4 closes it; other event types are ignored.
	 */
	public void consumeGameEvent(int eventType) {
		switch (eventType){
			case 3:
				MIDBaseSDK.getInstance(getInstance().mActivity).MIDBaseSDKFloatViewFunction();
				break;
			case 4:
				MIDBaseSDK.getInstance(getInstance().mActivity).MIDBaseSDKCloseFloatViewFunction();
				break;
		}

	}

	public MIDBaseSDKNoticeListener getMIDBaseSDKNoticeListener() {
		return mMIDBaseSDKNoticeListener;
	}

	public void setMIDBaseSDKNoticeListener(MIDBaseSDKNoticeListener mMIDBaseSDKNoticeListener) {
		this.mMIDBaseSDKNoticeListener = mMIDBaseSDKNoticeListener;
	}

	/**
	 * Uses the role's game server id and role id, or empty strings when no role is set, and hands
	 * the rest to the notice-details request, which reports through the given listener.
	 */
	public void OpenAvtivtyDetils(String AvtivtyID, String Avtivtytype, String Category, MIDBaseSDKActivityDetilsListener listener){
		MIDBaseNativeNoticeDetiles mnoticeDetiles = new MIDBaseNativeNoticeDetiles(getmActivity(),listener);
		String serviceID = "";
		String roleid ="";
		if(getRoleInfo() != null){
			serviceID = getRoleInfo().getGameServerId();
			roleid = getRoleInfo().getRoleId();
		}
		mnoticeDetiles.sendGetNotice(AvtivtyID,serviceID,roleid,Avtivtytype,Category);
	}

	public  int getCurrentUserLoginType() {
		return currentUserLoginType;

	}

	public void setCurrentUserLoginType(int currentUserLoginType) {
		this.currentUserLoginType = currentUserLoginType;
	}

	/**
	 * Returns false when package info or meta-data cannot be read.
	 */
	public Boolean getApplicationInfoBoolean(String key){
		Boolean value = false;
		try {
			// Reads from the activity's package, so it needs setActivity first.
			ApplicationInfo appinfo = getmActivity().getPackageManager()
					.getApplicationInfo(getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			 value = appinfo.metaData.getBoolean(key,false);

			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
	}

	public boolean isMIDBaseIsOversea() {
		return MIDBaseIsOversea;
	}

	public void setMIDBaseIsOversea(boolean MIDBaseIsOversea) {
		this.MIDBaseIsOversea = MIDBaseIsOversea;
	}

	public String getmRenturnLoginUserInfo() {
		return mRenturnLoginUserInfo;
	}

	public void setmRenturnLoginUserInfo(String mRenturnLoginUserInfo) {
		this.mRenturnLoginUserInfo = mRenturnLoginUserInfo;
	}

	public  boolean isBaseSDKOfficialLogin() {
		return isBaseSDKOfficialLogin;
	}

	public  void setBaseSDKOfficialLogin(boolean baseSDKOfficialLogin) {
		isBaseSDKOfficialLogin = baseSDKOfficialLogin;
	}

	public boolean isGetOPenVersion() {
		return isGetOPenVersion;
	}

	public boolean isShowAutoLoginUi() {
		return isShowAutoLoginUi;
	}

	/**
	 * Keeps the login wait time consistent with the flag, using the same rule as initBaseData.
	 */
	public void setShowAutoLoginUi(boolean showAutoLoginUi) {
		isShowAutoLoginUi = showAutoLoginUi;

		if(!isShowAutoLoginUi){
			MIDAccountLogin.Wait_time = 0;
		}else{
			MIDAccountLogin.Wait_time = MIDBaseConstant.AccountLogin_Auth_Wait_time;
		}
	}

	public String getUbiDnaId() {
		return UbiDnaId;
	}

	public void setUbiDnaId(String ubiDnaId) {
		UbiDnaId = ubiDnaId;
	}

	public MIDBaseUserAgreementListener getmAgreementListener() {
		return mAgreementListener;
	}

	public void setmAgreementListener(MIDBaseUserAgreementListener listener) {
		this.mAgreementListener = listener;
	}




	public MIDChanelsAuthentiInfo getMIDChanelsAuthentiInfo() {
		return mMIDChanelsAuthentiInfo;
	}

	public void setMIDChanelsAuthentiInfo(MIDChanelsAuthentiInfo mMIDChanelsAuthentiInfo) {
		this.mMIDChanelsAuthentiInfo = mMIDChanelsAuthentiInfo;
	}

	/**
	 * 获取header的语音 例如 zh-rCN
	 */
	public String getHeaderUserLocale() {
		// Taken from a localized resource string, so it follows the app's current resource locale,
		// not mUserLocale.
		return MIDRhelperUtil.getString(getmActivity(),"midbase_local_olanguage");
	}

	public Locale getmUserLocale() {
		return mUserLocale;
	}

	public  void setmUserLocale(Locale mUserLocale) {
		this.mUserLocale = mUserLocale;
	}

	public String getmHoustonDevicesId() {
		return mHoustonDevicesId;
	}

	public void setmHoustonDevicesId(String mHoustonDevicesId) {
		this.mHoustonDevicesId = mHoustonDevicesId;
	}

	public boolean isGuestUpgrade() {
		return isGuestUpgrade;
	}

	public void setGuestUpgrade(boolean guestUpgrade) {
		isGuestUpgrade = guestUpgrade;
	}

	/**
	 * 清除当前玩家的信息
	 */
	public void clearCurrentUserInfo(){
		if(getInstance().getUserInfo() != null){
			getInstance().setUserInfo(null);
			getInstance().setUserInfo(new MIDUserInfo());
		}

		if(getInstance().getRoleInfo() != null){
			getInstance().setRoleInfo(null);
			getInstance().setRoleInfo(new MIDRoleInfo());
		}
	}

	public String getSDKChannelsID(){
		try {
			// Takes the five characters ending four before the end of SDKVER; for a 12-character
			// "ab1234567890" that is substring(3, 8), giving "23456". A version shorter than 9
			// characters throws and yields "".
			return MIDBaseConstant.SDKVER.substring(MIDBaseConstant.SDKVER.length()-9,MIDBaseConstant.SDKVER.length()-4);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public boolean getOtherLoginisAuth(){
		String sdkChannelsID = getSDKChannelsID();
		Logs.i("MIDBaseSDKLog"," Success  sdkChannelsID: " + sdkChannelsID);
		if(MIDSDKUtils.isEmpty(sdkChannelsID) || sdkChannelsID.equals("10521")
				|| sdkChannelsID.equals("10522")
				|| sdkChannelsID.equals("10523")){

			return true;
		}else {
			return true;
		}

	}

	/**
	 * With the switch "1", the stored version (default "0") is compared with the server version; a
	 * stored "-1" means the stored versions were cleared, so the server version is saved and
	 * treated as already seen. A differing version returns true, meaning the agreement must open,
	 * for example stored "0" against server "3". An equal version, or the switch off, returns
	 * false and, when isRepeatAgreementCallBack is true, first replays the saved consent JSON, or
	 * an empty object, through AgreementListener.
	 */
	public boolean isOpenAgreement(){
		//检查协议
		if(getNetInitData().getAgreementSwitch().equals("1")){
			String agreement_ver = (String) MIDSDKSPUtil.get(getmActivity(), "sp_agreement_version_Key", "0");
			Logs.i("MIDBaseSDKLog"," agreement_ver = "+agreement_ver +" getAgreementVersion "+getNetInitData().getAgreementVersion());
			if("-1".equals(agreement_ver)){//用户是否删除协议版本 ，全删 需要重新获取一边协议版本
				String agreementVersion = getNetInitData().getAgreementVersion();
				MIDSDKSPUtil.put(getmActivity(), "sp_agreement_version_Key" , agreementVersion);
				agreement_ver = agreementVersion;
			}

			if (agreement_ver == null || !agreement_ver.equals(getNetInitData().getAgreementVersion())) {
				return true;
			}else{

				Logs.fi("MIDBaseSDKLog"," 这个版本已经打开过，不在打开，直接返回回调 isRepeatAgreementCallBack:"+isRepeatAgreementCallBack);
				if(!isRepeatAgreementCallBack){return false;}
				//允许反复回调
				String agreement_data_ver = (String) MIDSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
				JSONObject agreementJson = null;
				try {
					if(!MIDSDKUtils.isEmpty(agreement_data_ver)){
						agreementJson = new JSONObject(agreement_data_ver);
					}else{
						agreementJson = new JSONObject();
					}
					MIDBaseUnionCallBack.AgreementListener(false,true,agreementJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}else{//用户不需要勾选
			if(!isRepeatAgreementCallBack){return false;}
			String agreement_data_ver = (String) MIDSDKSPUtil.get(getInstance().getmActivity(), "sp_agreement_data_Key", "");
			JSONObject agreementJson = null;
			try {
				if(!MIDSDKUtils.isEmpty(agreement_data_ver)){
					agreementJson = new JSONObject(agreement_data_ver);
				}else{
					agreementJson = new JSONObject();
				}
				MIDBaseUnionCallBack.AgreementListener(false,true,agreementJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public  String getmOaid() {
		return Oaid;
	}

	/**
	 * Only non-empty values are persisted, so a failed OAID lookup does not erase an earlier
	 * stored value.
	 */
	public void setmOaid(String oaid) {
		Oaid = oaid;
		if(!MIDSDKUtils.isEmpty(Oaid)){
			MIDSDKSPUtil.put(getmActivity(),"MIDBASESAVEOAID",Oaid);
		}
	}

	/**
	 * @function: 按系统版本发送一次埋点
	 * **/
	public void sendAnalyticsSystemVison(){

		// Sends one analytics event per install: the preference flag is set after sending and
		// checked first. Listed API levels map to a key, for example API 28 (P) to "aos9"; any
		// level not listed, older or newer, keeps "aos3".
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		Logs.fi("MIDBaseSDKLog", "currentApiVersion : " + currentApiVersion);
		boolean sendAnalytics = (boolean) MIDSDKSPUtil.get(getInstance().getmActivity(), "midbase_send_analytics", false);
		if(sendAnalytics){
			Logs.fi("MIDBaseSDKLog", "sendAnalyticsSystemVison 已经发送过 ");
			return;
		}
		String customAosLogKey = "aos3";
		switch (currentApiVersion){

			case android.os.Build.VERSION_CODES.M:
				customAosLogKey = "aos6";
				break;
			case android.os.Build.VERSION_CODES.N:
			case android.os.Build.VERSION_CODES.N_MR1:
				customAosLogKey = "aos7";
				break;
			case android.os.Build.VERSION_CODES.O:
			case android.os.Build.VERSION_CODES.O_MR1:
				customAosLogKey = "aos8";
				break;
			case android.os.Build.VERSION_CODES.P://9
				customAosLogKey = "aos9";
				break;
			case android.os.Build.VERSION_CODES.Q://10
				customAosLogKey = "aos10";
				break;
			case android.os.Build.VERSION_CODES.R://11
				customAosLogKey = "aos11";
				break;
			case android.os.Build.VERSION_CODES.S://12
				customAosLogKey = "aos12";
				break;
			case android.os.Build.VERSION_CODES.S_V2://12L
				customAosLogKey = "aos13";
				break;
			case android.os.Build.VERSION_CODES.TIRAMISU://13
				customAosLogKey = "aos14";
				break;
			case android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE:
				customAosLogKey = "aos15";
				break;
			case android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM:
				customAosLogKey = "aos16";
				break;
		}

		Logs.fi("MIDBaseSDKLog", "sendAnalyticsSystemVison customAosLogKey： " + customAosLogKey);
		HashMap<String,Object> map = new HashMap<>();
		MIDBaseSDK.getInstance(getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog(customAosLogKey,map);
		MIDSDKSPUtil.put(getInstance().getmActivity(),"midbase_send_analytics",true);
	}

	/**
	 * Starts from the system display metrics, then refines from the MIDBasedevicesinfo.ini asset
	 * keyed by lowercase, space-free brand. Two brand values are remapped to a shared key before
	 * lookup. When the asset is missing, or the brand's array is empty, a system notch check can
	 * mark the screen type 0; a brand absent from the asset keeps the defaults without that check.
	 */
	public MIDBaseDeviceInfo getCurrentDeviceInfo(){
		MIDBaseDeviceInfo midBaseDeviceInfo = new MIDBaseDeviceInfo();

		String deviceBrand = MIDPhoneState.getInstance().getPhoneBrand().toLowerCase().replace(" ", "");//品牌转小写
		String deviceModel = MIDPhoneState.getInstance().getPhoneModel().toLowerCase().replace(" ", "");//机型转小写 去空格

		midBaseDeviceInfo.setDeviceBrand(deviceBrand);
		midBaseDeviceInfo.setDeviceModel(deviceModel);
		// 默认使用系统返回的分辨率
		DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;

		midBaseDeviceInfo.setWidthPixels(widthPixels);
		midBaseDeviceInfo.setHeightPixels(heightPixels);

		Logs.fi("MIDBaseSDKLog", " getCurrentDeviceInfo deviceBrand:" + deviceBrand + " deviceModel:" + deviceModel);

		//获取本地 分辨率列表
		JSONObject devicesJson = getCurrentDevicesJson();

		if(devicesJson != null){
			try {
				//查找当前设备型号
				if(deviceBrand.equals("mi") || deviceBrand.equals("redmi")){
					deviceBrand = "xiaomi";
				}


				if(devicesJson.has(deviceBrand)){

					//找到品牌 在找到机型的 json数组
					JSONArray brandJsonArray = devicesJson.getJSONArray(deviceBrand);

					if(brandJsonArray.length() > 0){
						//有机型数据
						for(int i = 0 ; i< brandJsonArray.length() ; i++){
							JSONObject object = brandJsonArray.getJSONObject(i);
							// A missing deviceModel or deviceName throws JSONException, which the
							// outer catch handles, so the remaining entries are not examined.
							String midSetBaseDevices_deviceModel = object.getString("deviceModel").toLowerCase().replace(" ", "");
							String midSetBaseDevices_deviceName = object.getString("deviceName").toLowerCase().replace(" ", "");

							String deviceBrandModel = deviceBrand+midSetBaseDevices_deviceModel;
							String deviceBrand_Name = deviceBrand+midSetBaseDevices_deviceName;

							// An entry matches when its model or name equals the device model,
							// alone or prefixed with the brand; for brand "acme" and model
							// "acmex1", an entry with deviceModel "x1" matches. Every matching
							// entry is applied, so the last match wins.
							if(midSetBaseDevices_deviceModel.equals(deviceModel) ||
									midSetBaseDevices_deviceName.equals(deviceModel)  ||
									deviceBrandModel.equals(deviceModel) ||
									deviceBrand_Name.equals(deviceModel)){
								//获取屏幕类型
								midBaseDeviceInfo.setDeviceScreenName(object.getString("deviceScreenName"));
								midBaseDeviceInfo.setDeviceScreenType(object.getInt("deviceScreenType"));

								try{
									// deviceFen holds "width*height", such as "1080*2400" giving
									// width 1080 and height 2400; a bad value leaves the
									// display-metric sizes in place.
									String deviceFb = object.getString("deviceFen");
									String widthFb = deviceFb.split("\\*")[0];
									String hightFb = deviceFb.split("\\*")[1];
									midBaseDeviceInfo.setWidthPixels(Integer.parseInt(widthFb));
									midBaseDeviceInfo.setHeightPixels(Integer.parseInt(hightFb));
								}catch (Exception ignored){}

							}
						}
					}else{
						Logs.fi("MIDBaseSDKLog", " getCurrentDeviceInfo brandJsonArray: null 本地列表没有查找到机型 型号 列表");
						//本地没有该 机型 的配置。通过当前系统分辨率接口判断是否为刘海屏 。只能判断刘海

						if (MIDHasNotchInScreen.getInstance().hasNotchInScreen(getInstance().getmActivity())) {
							midBaseDeviceInfo.setDeviceScreenName("刘海屏");
							midBaseDeviceInfo.setDeviceScreenType(0);
						}
					}

				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			Logs.fi("MIDBaseSDKLog", " getCurrentDeviceInfo devicesJson: null 本地列表没有查找到机型 品牌 配置");
			//本地没有该 机型 的配置。通过当前系统分辨率接口判断是否为刘海屏 。只能判断刘海
			if (MIDHasNotchInScreen.getInstance().hasNotchInScreen(getInstance().getmActivity())) {
				midBaseDeviceInfo.setDeviceScreenName("刘海屏");
				midBaseDeviceInfo.setDeviceScreenType(0);
			}
		}
		return midBaseDeviceInfo;
	}




	/**
	 * @name：getCurrentDevicesJson
	 * @function: 获取本地机型配置
	 * **/
	private JSONObject getCurrentDevicesJson(){
		// Joins the asset's lines without newlines and parses them as one JSON object; an empty
		// file, read failure or bad JSON returns null.
		JSONObject obj = null;
		StringBuilder builder = new StringBuilder();
		try (InputStream in = new BufferedInputStream(this.mActivity.getAssets().open("MIDBasedevicesinfo.ini"))) {
			Reader reader = new InputStreamReader(in);
			BufferedReader bf = new BufferedReader(reader);
			String line;
			while ((line = bf.readLine()) != null) {
				builder.append(line);
			}
			String returnStr = builder.toString();
			if (returnStr != null && !"".equals(returnStr)) {
				obj = new JSONObject(returnStr);
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public MIDBaseAccountBindListener getMIDBaseAccountBindListener() {
		return mMIDBaseAccountBindListener;
	}

	public void setMIDBaseAccountBindListener(MIDBaseAccountBindListener mMIDBaseAccountBindListener) {
		this.mMIDBaseAccountBindListener = mMIDBaseAccountBindListener;
	}


	/**
	 * Because the "null" default is non-empty, it is cached after the first read and the
	 * preference is not read again in this process.
	 */
	public String getBytesHumeChannelID() {
		if(MIDSDKUtils.isEmpty(mHumeChannelID)){
			mHumeChannelID = (String)MIDSDKSPUtil.get(getInstance().getmActivity(), "midbase_sp_bytes_HumeChannelID","null");
		}
		return mHumeChannelID;
	}
	/**
	 * Adding an existing id replaces its description.
	 */
	public void addChannelsSDK(String _sdkid,String _desc){
		Logs.i("MIDBaseSDKLog"," addChannelsSDK  sdkid:"+_sdkid+" des:"+_desc);
		if(mLoadSdkChannels != null){mLoadSdkChannels.put(_sdkid,_desc);}
	}

	public void removeChannelsSDK(String _sdkid){
		Logs.i("MIDBaseSDKLog"," removeChannelsSDK  sdkid:"+_sdkid);
		if(mLoadSdkChannels != null){mLoadSdkChannels.remove(_sdkid);}

	}

	public boolean  checkChannelsSDK(String _sdkid){
		Logs.i("MIDBaseSDKLog"," checkChannelsSDK  sdkid:"+_sdkid + " mLoadSdkChannels:"+mLoadSdkChannels);
		if(mLoadSdkChannels != null){
			boolean isContains = mLoadSdkChannels.containsKey(_sdkid);
			Logs.i("MIDBaseSDKLog"," checkChannelsSDK  sdkid:"+_sdkid + " isContains:"+isContains);
			return isContains;
		}
		return false;
	}

	/**
	 * 发送SDK自定义打点日志
	 */
	public void SendSDKCustomPoint(String actId, String actName, String actType, String actTypeName, String detail ){

		// Sends immediately through the SDK as event 2991; saveSDKCustomPoint below builds the
		// same map but stores it through the statistics entry.
		HashMap<String,Object> map = new HashMap<>();
		map.put("actId",actId);
		map.put("actName",actName);
		map.put("actType",actType);
		map.put("actTypeName",actTypeName);
		map.put("detail",detail);
		MIDBaseSDK.getInstance(getmActivity()).MIDBaseSDKSendGameInfoLog("2991","sdk-custom-point",map);
	}


	public void saveSDKCustomPoint(String actId, String actName, String actType, String actTypeName, String detail ){

		HashMap<String,Object> map = new HashMap<>();
		map.put("actId",actId);
		map.put("actName",actName);
		map.put("actType",actType);
		map.put("actTypeName",actTypeName);
		map.put("detail",detail);
		MIDStatisticsEntry.getInstance().saveGameInfoLog("2991","sdk-custom-point",map);
	}

	/**
	 * 发送SDK DBUG日志
	 */
	public void SendSDKCustomDBUG(String actId,String actName,String actType,String actTypeName,String detail ){
		// Same five fields as the custom point, sent as event 2990 with the debug category.
		HashMap<String,Object> map = new HashMap<>();
		map.put("actId",actId);
		map.put("actName",actName);
		map.put("actType",actType);
		map.put("actTypeName",actTypeName);
		map.put("detail",detail);
		MIDBaseSDK.getInstance(getmActivity()).MIDBaseSDKSendGameInfoLog("2990","sdk-custom-debug",map);
	}

	/**
	 * A repeated key replaces the earlier value; the pairs take effect on the next getNetHeader
	 * call.
	 */
	public void addHreaderDataEx(String Key,String Value){
		if(mHreaderDataEx == null){mHreaderDataEx = new HashMap<>();}
		mHreaderDataEx.put(Key,Value);
	}

	//获取屏幕分辨率
	public String getScreenSize(){
		// Uses the display mode's physical size, which does not depend on orientation or system
		// bars, and formats it as "width*height", for example "1080*2400".
		Logs.i("MIDBaseSDKLog"," getScreenSize ScreenSize: start");
		WindowManager windowManager = (WindowManager) MIDBaseDataCollector.getInstance().getmActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Display.Mode nativeMode = display.getMode();
		int widthPixels = nativeMode.getPhysicalWidth();//获得屏幕宽度
		int heightPixels = nativeMode.getPhysicalHeight();//获得屏幕高度
		Logs.i("MIDBaseSDKLog"," getScreenSize ScreenSize widthPixels :"+widthPixels+"  heightPixels:"+heightPixels);
		String size = widthPixels + "*" + heightPixels;
		return size;
	}

	public String getDeviceRootedInfo() {
		return DeviceRootedInfo;
	}

	public void setDeviceRootedInfo(String deviceRootedInfo) {
		DeviceRootedInfo = deviceRootedInfo;
	}

	public String getIsDeviceRooted() {
		return isDeviceRooted;
	}

	public void setIsDeviceRooted(String isDeviceRooted) {
		this.isDeviceRooted = isDeviceRooted;
	}


	public MIDBaseForumListener getMIDBaseForumListener() {
		return mMIDBaseForumListener;
	}

	public void setMIDBaseForumListener(MIDBaseForumListener mMIDBaseForumListener) {
		this.mMIDBaseForumListener = mMIDBaseForumListener;
	}

	public Handler getThreadMainLooper() {
		return ThreadMainLooper;
	}
	/**
	 * 保存设备随机ID
	 * @param _devicesID
	 */
	private  void SaveQuickUserToken(String _devicesID){

		// Stores the id as {"RandomDeviceId": id} under midbase_sp_ImplicitLogon, which
		// GetUserRandomDeviceId reads back.
		JSONObject dataJson = new JSONObject();
		try {
			dataJson.put("RandomDeviceId",_devicesID);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MIDSDKSPUtil.put(getInstance().getmActivity(), "midbase_sp_ImplicitLogon" ,dataJson.toString());
	}

	/**
	 * Order of lookup: the cached id on the singleton, then the stored JSON, then a new id from
	 * the device-id helper, which is saved. Stored JSON with an empty id is regenerated and saved
	 * again; malformed JSON leaves the id null, and that null is still cached. Any other exception
	 * is logged and null returned.
	 */
	public String GetUserRandomDeviceId(Context context){
		Logs.fi("MIDBaseSDKLog",	" GetUserRandomDeviceId start");
		if(!MIDSDKUtils.isEmpty(getInstance().getDeviceUniqueId())){
			return getInstance().getDeviceUniqueId();
		}
		String _devicesID = null;

		try {
			String userdata = (String) MIDSDKSPUtil.get(context, "midbase_sp_ImplicitLogon", "");
			Logs.i("MIDBaseSDKLog"," SPUtil userdata :"+userdata);
			if(MIDSDKUtils.isEmpty(userdata)){
				//没存储过
				_devicesID = MIDAceDecivesInfo.getInstance().getOMGDeviceID();
				Logs.i("MIDBaseSDKLog"," _devicesID :"+_devicesID);
				SaveQuickUserToken(_devicesID);
			}else{
				try {
					JSONObject userJson = new JSONObject(userdata);
					_devicesID = userJson.getString("RandomDeviceId");
					if(TextUtils.isEmpty(_devicesID)){
						_devicesID = MIDAceDecivesInfo.getInstance().getOMGDeviceID();
						Logs.i("MIDBaseSDKLog"," _devicesID :"+_devicesID);
						SaveQuickUserToken(_devicesID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			getInstance().setDeviceUniqueId(_devicesID);

		} catch (Exception e) {
			Logs.i("MIDBaseSDKLog",e.getMessage());

		}
		return _devicesID;
	}

	public String isEmulator() {
		return isEmulator;
	}

	/**
	 * Only the token is kept; it waits here until midPushReportPusToken sends it.
	 */
	public void midSetPushToken(boolean _enable, String _pushToken){
		this.pushToken = _pushToken;
	}
	/**
	 * Reports nothing until a token has been received; the token is sent under the "firebase"
	 * label, and the callback only logs the result.
	 */
	public void midPushReportPusToken(){
		if(!MIDSDKUtils.isEmpty(pushToken)){
			MIDPushNetReportDevice mMIDPushNetReportDevice = new MIDPushNetReportDevice(getmActivity());
			JSONObject object = null;
			try {
				object = new JSONObject();
				object.put("deviceToken",pushToken);
				mMIDPushNetReportDevice.startReportDevice("firebase",object,mMIDPushNetReportDevice_callback);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}

		}
	}
	private MIDPushNetReportDevice.MIDPushNetReportDevice_callback mMIDPushNetReportDevice_callback = new MIDPushNetReportDevice.MIDPushNetReportDevice_callback() {
		@Override
		public void Response(boolean isSuccess, int code, String dec) {
			Logs.i("MIDBaseSDKLog"," isSuccess:"+isSuccess+" code:"+code +" msg:"+dec);

		}
	};
	private MIDPushNetReportLabel midPushNetReportLabel;
	/**
	 * Skips null or empty lists; each call replaces the previous reporter object.
	 */
	public void MIDBasePushReportLabel(ArrayList<MIDPushUserLabel> array){
		if(array != null && array.size() > 0){
			midPushNetReportLabel = new MIDPushNetReportLabel(getmActivity());
			midPushNetReportLabel.startReportLabel(array, new MIDPushNetReportLabel.MIDPushNetReportLabel_callback() {
				@Override
				public void Response(boolean isSuccess, int code, String dec) {
					Logs.i("MIDBaseSDKLog"," MIDPushNetReportLabel_callback isSuccess:"+isSuccess+" code:"+code +" msg:"+dec);

				}
			});
		}


	}

	/**
	 * The first install time is cached in preferences; when the stored value is 0 it is read from
	 * the package info and saved. Any failure returns 0, so the next call tries again.
	 */
	private long getInstallTime(){
		long installtime = 0;
		try {
			installtime = (long) MIDSDKSPUtil.get(getInstance().getmActivity(),"p_info_InstallTime",0L);
			if(installtime == 0){
				installtime = getInstance().getmActivity().getPackageManager().getPackageInfo(getInstance().getmActivity().getPackageName(), 0).firstInstallTime;//毫秒
				MIDSDKSPUtil.put(getInstance().getmActivity(),"p_info_InstallTime", installtime);
			}

		}catch (Exception e){
		}
		return installtime;
	}

	public void setFirebaseAppInstanceId(String Analytics_AppinstanceIDs){
		Logs.i("MIDBaseSDKLog"," setFirebaseAppInstanceId instanceId:" +Analytics_AppinstanceIDs);
		this.firebase_Appinstanceid = Analytics_AppinstanceIDs;

	}

	public  String getFirebaseAppInstanceId (){
		return firebase_Appinstanceid;
	}
	public String getFacebook_fbp() {
		return facebook_fbp;
	}

	public void setFacebook_fbp(String facebook_fbp) {
		this.facebook_fbp = facebook_fbp;
	}

	/**
	 * Shows a loading view, asks the analytics dispatcher for an invite link carrying the user,
	 * role, server and campaign values, and stops the loading view when the result arrives. A
	 * response of 1 with a link goes on to sharing; any other response, or JSON that cannot be
	 * parsed, reports share failure (8, 0) when a callback was given.
	 */
	public void MIDBaseSDKShareInvite_geturl(String templateID, String text, String ExtendedData, String Campaign, MIDShareCallback callback){

		MIDLoading.show_Loading(getInstance().getmActivity(), MIDRhelperUtil.getString(getInstance().getmActivity(),"midbase_tip_loading"),false);
		HashMap<String, Object> params = new HashMap<>();
		params.put("function_name","getLinkGeneratorUrl");//getLinkGeneratorUrl
		params.put("templateID",templateID);
		params.put("deep_link_value",Campaign);
		params.put("deep_link_sub1",userInfo.getUserID());
		params.put("af_sub1",userInfo.getUserID());
		params.put("deep_link_sub2",roleInfo.getRoleId());
		params.put("af_sub2",roleInfo.getRoleId());
		params.put("deep_link_sub3",roleInfo.getServerid());
		params.put("af_sub3",roleInfo.getServerid());
		params.put("deep_link_sub4",ExtendedData);
		params.put("af_sub4",userInfo.getUserID());
		params.put("referrer_ID",userInfo.getUserID());
		params.put("af_adset",Campaign);
		params.put("af_adset_id",Campaign);
		params.put("af_ad_id",Campaign);
		params.put("af_ad",Campaign);
		params.put("af_c_id",Campaign);
		params.put("Campaign",Campaign);
		params.put("Channel",Campaign);
		MIDAnalyticsChannelsManage.getInstance().ChannelsDispatcher(getInstance().getmActivity(), params, new MIDDispatcherCallBack() {
			@Override
			public void onFinished(String result) {
				Logs.i("MIDBaseSDKLog"," ChannelsDispatcher data:" + result);
				MIDLoading.stop_Loading();
				try {
					JSONObject obj = new JSONObject(result);
					int response = obj.getInt("response");
					if(response == 1){
						String url = obj.getString("link");
						MIDBaseSDKShareInvite_sendmsg(text,url,callback);
					}else{
						if(callback != null){callback.MIDBaseShareFail(8,0);};
					}

				} catch (JSONException e) {
					if(callback != null){callback.MIDBaseShareFail(8,0);};
				}
			}
		});

	}
	/**
	 * The shared text is the message immediately followed by the URL, with no separator, so "Join
	 * " and "X" give "Join X"; a record of the share is then saved as event 5014.
	 */
	private void MIDBaseSDKShareInvite_sendmsg(String text,String url,MIDShareCallback callback){
		MIDShareParams mParmas = new MIDShareParams();
		mParmas.setShareFlag("text");//类型
		mParmas.setShareText(text+url);//分享内容
		MIDShareLoginChannelsManage.getInstance().MIDBaseSendShare(8,mParmas,callback);
		//储存日志
		HashMap<String,Object> paramas = new HashMap<>();
		paramas.put("link",url);
		paramas.put("content",text+url);
		paramas.put("userid",userInfo.getUserID());
		paramas.put("gameserverid",roleInfo.getServerid());
		paramas.put("roleid",roleInfo.getRoleId());
		paramas.put("desc","game_share_invite");
		MIDStatisticsEntry.getInstance().saveGameInfoLog("5014","sdk-link-share",paramas);

	}

	/**
	 * Must be set before initBaseData, which is where the invite start mode is parsed from it.
	 */
	public void setAppsflyer_deeplinkobj(String appsflyer_deeplinkobj) {
		//{"media_source": "Shortcut","link": "google.com","deep_link_sub1": "sub-parameter-value-1","deep_link_sub2": "sub-parameter-value-2","deep_link_sub3": "sub-parameter-value-3"}
		this.appsflyer_deeplinkobj = appsflyer_deeplinkobj;
	}

	public String getReviseChannelID() {
		return reviseChannelID;
	}

	/**
	 * Also writes the channel id into the local init data, so the oChannel header and getPcode use
	 * the revised value while that bean is kept.
	 */
	public void setReviseChannelID(String reviseChannelID) {
		this.reviseChannelID = reviseChannelID;
		if(getLocalInitData() != null){getLocalInitData().setChannelId(reviseChannelID);}

	}
}
