/*
 * Central entry point that a game calls for the whole SDK. It is a singleton that forwards each
 * call to per-feature manager singletons for channels, analytics, push, share, verification, ads,
 * account, pay and statistics. Shared state lives in MIDBaseDataCollector, and every getInstance
 * call stores the passed activity there as the current activity. MIDBaseSDKInit must run first: it
 * may show a local agreement dialog, then MainLooperInit registers the game listener, prepares
 * base data and managers, and starts network init on the main thread. Login, switch-account, pay
 * and exit ignore repeat taps through flags that a delayed main-handler task clears.
 */
package com.velnedor.sdk.base.Interface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.velnedor.sdk.base.Listener.MIDBaseAccountBindListener;
import com.velnedor.sdk.base.Listener.MIDBaseBillingConfigResponseListener;
import com.velnedor.sdk.base.Listener.MIDBaseCheckAllowedCommentListener;
import com.velnedor.sdk.base.Listener.MIDBaseExtendListener;
import com.velnedor.sdk.base.Listener.MIDBaseForumListener;
import com.velnedor.sdk.base.Listener.MIDBaseForumPageListener;
import com.velnedor.sdk.base.Listener.MIDBaseGameNoticeListener;
import com.velnedor.sdk.base.Listener.MIDBaseGiftCodeListener;
import com.velnedor.sdk.base.Listener.MIDBaseLaunchCommentListener;
import com.velnedor.sdk.base.Listener.MIDBaseQuestionnaireUrlListener;
import com.velnedor.sdk.base.Listener.MIDBaseReceivePreRewardListener;
import com.velnedor.sdk.base.Listener.MIDBaseResetConfigLoginListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKActivityDetilsListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKNoticeListener;
import com.velnedor.sdk.base.Listener.MIDBaseSDKPushListener;
import com.velnedor.sdk.base.Listener.MIDBaseUpdatePCDNPathListener;
import com.velnedor.sdk.base.Listener.MIDBaseUserAgreementListener;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseSnidMapping;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.Pay.MIDPayEntry;
import com.velnedor.sdk.base.Pay.Official.MIDOfficialPay;
import com.velnedor.sdk.base.Verification.MIDVerificationCallback;
import com.velnedor.sdk.base.Verification.MIDVerificationChannelsManage;
import com.velnedor.sdk.base.account.MIDAccount;
import com.velnedor.sdk.base.account.MIDAccountEntry;
import com.velnedor.sdk.base.account.net.MIDBaseAccountNet;
import com.velnedor.sdk.base.account.net.MIDBaseLoginVerify;
import com.velnedor.sdk.base.account.prompt.MIDPromptWebview;
import com.velnedor.sdk.base.account.ui.MIDAccountLoginWebview;
import com.velnedor.sdk.base.ads.applovin.MIDAdsApplovinBannerListener;
import com.velnedor.sdk.base.ads.applovin.MIDAdsApplovinCoreListener;
import com.velnedor.sdk.base.ads.applovin.MIDAdsApplovinListener;
import com.velnedor.sdk.base.ads.applovin.MIDAdsChannelsManage;
import com.velnedor.sdk.base.analytics.MIDAnalyticsChannelsManage;
import com.velnedor.sdk.base.bean.MIDBaseDeviceInfo;
import com.velnedor.sdk.base.bean.MIDPhoneNotchInfo;
import com.velnedor.sdk.base.bean.MIDProductData;
import com.velnedor.sdk.base.bean.MIDPushLocalData;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.bean.MIDUserInfoDatabase;
import com.velnedor.sdk.base.c.MIDBaseCrashHandler;
import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.base.callback.MIDPreDownloadCallBack;
import com.velnedor.sdk.base.callback.MIDSelectServerCallBack;
import com.velnedor.sdk.base.channels.MIDChannelsBaseInterface;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.base.init.MIDInitNet;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;
import com.velnedor.sdk.base.jswebview.MIDWebViewEntry;
import com.velnedor.sdk.base.nativeNotice.MIDBaseNativeNoticeManage;
import com.velnedor.sdk.base.notice.MIDBaseActivityNotice;
import com.velnedor.sdk.base.notice.MIDBaseGameNotice;
import com.velnedor.sdk.base.opservice.MIDOpServiceEntry;
import com.velnedor.sdk.base.push.MIDPushChannelsManage;
import com.velnedor.sdk.base.push.MIDPushUserLabel;
import com.velnedor.sdk.base.question.MIDBaseQuestion;
import com.velnedor.sdk.base.share.MIDShareCallback;
import com.velnedor.sdk.base.share.MIDShareLoginChannelsManage;
import com.velnedor.sdk.base.share.MIDShareParams;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.base.utils.MIDLocaleUtils;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKSystemInfo;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.utils.MIDScreenUtils;
import com.velnedor.sdk.base.view.MIDBase_LocalAgreementGlobal_NativeView;
import com.velnedor.sdk.base.view.MIDBase_LocalAgreement_NativeView;
import com.velnedor.sdk.base.view.MIDExit;
import com.velnedor.sdk.base.view.MIDTip;
import com.velnedor.sdk.base.view.MIDToast;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.MIDPermission.MIDPermissions;
import com.velnedor.sdk.utils.MIDPermission.OnPermissionCallback;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only getInstance creates the shared object. The constructor is protected, so only a subclass or
 * same-package code can build another one.
 */
public class MIDBaseSDK {

	/**
	 * volatile is needed for the double-checked locking in getInstance, so that another thread
	 * never sees a half-built instance through this field.
	 */
	private static volatile MIDBaseSDK instance = null;
	/**
	 * Kept as a field so that the confirm callback created in OpenPrePrivacyProtocol can dismiss
	 * the same dialog it belongs to. Only that method assigns it.
	 */
	private MIDBase_LocalAgreement_NativeView mLocalAgreement_View;
	/**
	 * Stays false until MainLooperInit reads the manifest meta-data, so calls made before init
	 * send no check log. After init it is true unless the meta-data value is exactly "NO".
	 */
	private boolean useCheckLog = false;
	/**
	 * Bound to the main looper, so runnables posted from any thread run on the UI thread, in the
	 * order they were posted.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Shared by MIDBaseSDKShowLoginView and SDKSwitchAccount, so a login tap also blocks a
	 * switch-account tap for the same 1500 ms window, and the reverse.
	 */
	private boolean isClickLogin = false;
	/**
	 * Set by MIDBaseSDKPay and cleared 1500 ms later by a posted runnable. It is separate from the
	 * static MIDBaseDataCollector.isIsExecutePay guard.
	 */
	private boolean isClickPayment = false;
	/**
	 * Debounce flag for MIDBaseSDKExitGame. Its window is 800 ms, shorter than the login and pay
	 * windows.
	 */
	private boolean isClickExit = false;

	/**
	 * Runs once per process. Only the activity passed to the first getInstance call reaches
	 * MIDEvent.getInstance; later activities reach the data collector through setActivity.
	 */
	protected MIDBaseSDK(Activity activity) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDK start ");
		MIDEvent.getInstance(activity);
	}

	/**
	 * The null check is repeated inside the class lock, so two threads that race past the first
	 * check still create only one instance.
	 */
	public static MIDBaseSDK getInstance(Activity activity) {

		if (instance == null) {
			synchronized (MIDBaseSDK.class) {
				if (instance == null) {
					instance = new MIDBaseSDK(activity);
				}
			}
		}
		// Runs on every call, including the internal calls that pass getmActivity() back in. The
		// activity passed by the most recent caller becomes the current activity for all later
		// work.
		instance.setActivity(activity);
		return instance;
	}

	private void setActivity(Activity activity) {
		MIDBaseDataCollector.getInstance().setActivity(activity);
	}

	/**
	 * Does nothing when logging was forced on by the system property during init
	 * (isopenLogforprop), so the game cannot turn off forced logs. A toast is shown only when
	 * logging is switched on.
	 */
	public void setLogs(boolean useLogs) {
		if (!MIDBaseDataCollector.getInstance().isopenLogforprop) {
			Logs.isShowLog = useLogs;
			if (useLogs) {
				MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), MIDRhelperUtil.getString(
						MIDBaseDataCollector.getInstance().getmActivity(), "midbase_tip_setlog_true"), Toast.LENGTH_SHORT);
			}
		}
	}


	/**
	 * Init entry point. It reads a debug system property, initializes the data collector and
	 * clears isReturnInitCallback. It then applies the limit check and the optional data wipe, and
	 * picks one of three paths: the agreement dialog, a direct MainLooperInit, or a MainLooperInit
	 * posted to the main thread.
	 */
	public void MIDBaseSDKInit(final String gameResVer, final MIDBaseSDKListener MIDInitListener) {
		// The thread is checked at entry. A caller on the main thread gets MainLooperInit run
		// synchronously; any other thread has it posted.
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit isMainThread = " + isMainThread);
		String debugBaseSDKProp = MIDSDKUtils.getprop("debug.mid.MIDbase.openlog.app");

		String packageName = MIDBaseDataCollector.getInstance().getApplication().getPackageName();
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit debugBaseSDKProp:" + debugBaseSDKProp);
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit getPackageName:" + packageName);
		// Forced logging turns on only when the property value equals this app's package name
		// exactly. isEmpty is checked first, so a missing property never reaches equals.
		if (!MIDSDKUtils.isEmpty(debugBaseSDKProp) && debugBaseSDKProp.equals(packageName)) {
			MIDBaseDataCollector.getInstance().isopenLogforprop = true;
			Logs.isShowLog = true;
			Logs.i("MIDBaseSDKLog", " attachBaseContext debugBaseSDKProp:" + debugBaseSDKProp);
		}
		// The collector is initialized and its init-callback flag cleared before the limit check
		// below, so these two steps happen even when init then stops.
		MIDBaseDataCollector.getInstance().init();
		MIDBaseDataCollector.getInstance().isReturnInitCallback = false;
		// An init-data limit value of "21" returns here. This happens before any listener is
		// registered and before MainLooperInit, so this call never reaches the game's listener.
		if (MIDBaseDataCollector.getInstance().getNetInitData() != null && "21".equals(MIDBaseDataCollector.getInstance().getNetInitData().getIsLimit())) {
			Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit 初始化被限制了 限制类型为21, 不让进游戏，" +
					" 在调用初始化也没用:" + MIDBaseDataCollector.getInstance().getNetInitData().getTipExitGameText());
			return;
		}

		// When the manifest flag MIDBaseClearData is true, the three stored preference values are
		// blanked on every init call, not only the first.
		boolean isClearData = (boolean) MIDSDKUtils.getApplicationInfoMetaData(MIDBaseDataCollector.getInstance().getmActivity(), "MIDBaseClearData", false);
		if (isClearData) {
			Logs.i("MIDBaseSDKLog", " MIDBaseSDKInit clearData  data");
			MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_ImplicitLogon", "");
			MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "mid_sdk_logdeviceid", "");
			MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_SDKPlatFormID", "");
		}
		// Called for its side effect; the return value is discarded.
		MIDBaseDataCollector.getInstance().getOaid();

		// These three values decide whether the agreement dialog is shown: the stored agreed flag,
		// the manifest switch, and a stored agreement version that defaults to "0".
		boolean isagree = (boolean) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_localInitagreement_agreen", false);
		boolean isShowAgreemwnt = (boolean) MIDSDKUtils.getApplicationInfoMetaData(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_localInit_agreement", false);
		String agreementVersion = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
		Logs.i("MIDBaseSDKLog", " MIDBaseSDKInit isAgree = " + isagree +
				" isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreementVersion);
		// 首次打开游戏且尚未同意时 打开隐私协议
		if (isShowAgreemwnt && !isagree && ("0".equals(agreementVersion) || "".equals(agreementVersion))) {
			//展示隐私协议
			MIDBaseDataCollector.getInstance().initBaseDataparseLocal();
			// The dialog is used only when the manifest enables it, the user has not agreed, and
			// the stored version is "0" or empty. For example, enabled, not agreed and version "0"
			// shows the dialog; version "3" skips it even without agreement. On this path
			// MainLooperInit runs later, from the confirm callback.
			OpenPrePrivacyProtocol(gameResVer, MIDInitListener);
		} else if (isMainThread) {
			MainLooperInit(gameResVer, MIDInitListener);
		} else {
			// The posted runnable keeps the original arguments through the final parameters, so a
			// background caller's listener still reaches MainLooperInit.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					MainLooperInit(gameResVer, MIDInitListener);
				}
			});
		}
	}

	/**
	 * Builds and shows the local agreement dialog on the main thread. Confirming stores the agreed
	 * flag, dismisses the dialog and continues with MainLooperInit. A false confirm does nothing
	 * here, so init stays pending.
	 */
	public void OpenPrePrivacyProtocol(final String gameResVer, final MIDBaseSDKListener MIDInitListener) {
		Logs.fi("MIDBaseSDKLog", "OpenPrePrivacyProtocol  gameResVer:" + gameResVer);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new dialog is built on each call and replaces the field, so repeated calls
				// leave the field pointing at the latest one.
				mLocalAgreement_View = new MIDBase_LocalAgreement_NativeView(MIDBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				mLocalAgreement_View.show_view(new MIDBase_LocalAgreement_NativeView.OnClickListener_Agreement() {
					@Override
					public void onClickConfirm(boolean isConfirm) {
						if (isConfirm) {
							//保存同意隐私协议的状态
							MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_sp_localInitagreement_agreen", true);
							mLocalAgreement_View.dismiss();
							MainLooperInit(gameResVer, MIDInitListener);
						}
					}
				});
				// Reports to the agreement listener right after show_view returns, before the user
				// has tapped anything.
				MIDBaseUnionCallBack.AgreementListener(true, true, null);
			}
		});
	}

	/**
	 * Main-thread part of init. It returns before any work when the listener is null. Otherwise it
	 * registers the listener, prepares base data, the crash handler, game info, statistics and the
	 * channel managers, starts network init, and sends the init and open analytics events.
	 */
	private void MainLooperInit(final String gameResVer, final MIDBaseSDKListener MIDInitListener) {

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit MainLooperInit start ");

		if (MIDInitListener == null) {
			Logs.f("MIDBaseSDKLog", "MIDBaseSDKInit  listener == null");
			return;
		}

		try {
			// Reads this app's own manifest meta-data. If the application has no meta-data bundle,
			// the getString call throws, the catch absorbs it, and useCheckLog keeps its earlier
			// value.
			ApplicationInfo appInfo = MIDBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(MIDBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null) {
				String useCheckLog_value = appInfo.metaData.getString("useCheckLog");
				// Only the exact value "NO" disables check logs. A missing key, or any other text
				// such as "no", leaves them enabled.
				if (useCheckLog_value != null && "NO".equals(useCheckLog_value)) {
					useCheckLog = false;
				} else {
					useCheckLog = true;
				}
				Logs.i("MIDBaseSDKLog", "useCheckLog" + " == " + useCheckLog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit MainLooperInit 开始注册基础事件回调接口 ");
		//重置滚动字幕
		MIDPromptWebview.ISPromptstart = false;
		//用户基础数据项的回调
		MIDBaseDataCollector.getInstance().setUnionSDKListener(MIDInitListener);

		//初始化基础数据
		MIDBaseDataCollector.getInstance().initBaseData();

		//初始化捕捉异常工具
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit MainLooperInit 初始化捕捉异常工具 ");
		// The crash handler is set up after initBaseData and before game info is filled in, so the
		// version fields below are set only after it has started.
		MIDBaseCrashHandler.getInstance().init_xcrash(MIDBaseDataCollector.getInstance().getmActivity());
		//设置基本的游戏数据
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKInit MainLooperInit 设置基本的游戏数据 ");
		// The game resource version comes from the caller. The version name is trimmed before it
		// is stored; the version code is read from the package.
		MIDBaseDataCollector.getInstance().getGameInfo().setGameResVersion(gameResVer);
		String baseVersion = MIDSDKUtils.getAppVersion(MIDBaseDataCollector.getInstance().getmActivity()).trim();
		MIDBaseDataCollector.getInstance().getGameInfo().setGameVersion(baseVersion);
		MIDBaseDataCollector.getInstance().getGameInfo().setGameVersionCode(MIDSDKUtils.getAppVersionCode(MIDBaseDataCollector.getInstance().getmActivity()));
		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，初始化日志统计模块，将启动日志添加到数据库 ");
		//初始化日志
		MIDStatisticsEntry.getInstance().initStatisticsLog(MIDBaseDataCollector.getInstance().getmActivity());

		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，sdk初始化被调用打点 ");


		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，游戏端发送第三方的日志 初始化   ");
		MIDAnalyticsChannelsManage.getInstance().init();

		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，启动崩溃日志上传&检查服务   ");
		MIDShareLoginChannelsManage.getInstance().init(MIDBaseDataCollector.getInstance().getmActivity());

		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕， 发送检查日志  ");
		MIDPushChannelsManage.getInstance().init(MIDBaseDataCollector.getInstance().getmActivity());
		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕， 启动的时候发送系统版本日志。  ");
		MIDBaseDataCollector.getInstance().sendAnalyticsSystemVison();

		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕， 渠道初始化是否成功 不成功初始化渠道SDK。  ");
		// Channel SDK init is skipped once isChannelsInitSuccess is set, so a repeated
		// MIDBaseSDKInit does not start the channel SDK again.
		if (!MIDBaseDataCollector.getInstance().isChannelsInitSuccess) {
			MIDChannelsManage.getInstance().init();
		}

		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，准备发起联网 biubiubiu..... ");
		// Network init is started with INIT_NET_INIT only while isBaseNetInitSuccess is false. A
		// second init after a success does not contact the network again.
		if (!MIDBaseDataCollector.getInstance().isBaseNetInitSuccess) {
			MIDBaseDataCollector.getInstance().getMIDInitNet().startInit(MIDInitNet.INIT_NET_INIT);
		}
		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕，发送检查日志， 初始化接口调用完成 ");

		// The payload becomes a JSON string such as
		// {"gameType":"1","gameVer":"1.4.0","gameVerCode":...,"gameResVer":"20"}, which
		// sendCheckLog wraps under "params".
		if (useCheckLog) {
			JSONObject object = new JSONObject();
			try {
				object.put("gameType", "1");
				object.put("gameVer", MIDBaseDataCollector.getInstance().getGameInfo().getGameVersion());
				object.put("gameVerCode", MIDBaseDataCollector.getInstance().getGameInfo().getGameVersionCode());
				object.put("gameResVer", gameResVer);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendCheckLog("MIDBase_Init", object.toString());
		}
		Logs.i("MIDBaseSDKLog", " " + " 基础数据设置完毕 发送检查日志接口 调用完成  通知三方渠道 SDK 发送 app open 日志 ");
		// "open" is sent with an empty map and "sdkcustom_initStart" with null, both through the
		// analytics manager. This happens after network init has been started, not after it
		// finishes.
		HashMap<String, Object> parlist = new HashMap<>();
		MIDBaseSDK
				.getInstance(MIDBaseDataCollector.getInstance().getmActivity())
				.MIDBaseSDKSendAnalyticsInfoLog("open", parlist);

		MIDBaseSDKSendAnalyticsInfoLog("sdkcustom_initStart", null);

		Logs.i("MIDBaseSDKLog", " 通知三方渠道 SDK 发送 app open 日志,设置推送token ");
		// The push listener held by the collector is attached last, after the push manager was
		// initialized earlier in this method.
		MIDPushChannelsManage.getInstance().setPushListener(MIDBaseDataCollector.getInstance().mMIDBaseSDKPushListener);
	}


	/**
	 * Opens the login flow with a 1500 ms debounce. For a tap at time t, a second tap at t+1000 is
	 * ignored and a tap at t+1600 is accepted. The login itself is posted to the main thread.
	 */
	public void MIDBaseSDKShowLoginView() {

		// 日志
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKShowLoginView  ");

		if (isClickLogin) {
			Logs.i("MIDBaseSDKLog", "MIDBaseSDKShowLoginView isClickLogin == true ");
			return;
		}
		isClickLogin = true;
		// postAtTime takes an absolute time on the SystemClock.uptimeMillis base, which is why the
		// delay is added to uptimeMillis and not to wall-clock time.
		mMainHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				Logs.i("MIDBaseSDKLog", "MIDBaseSDKShowLoginView isClickLogin == false ======== ");
				isClickLogin = false;
			}
		}, SystemClock.uptimeMillis() + 1500);

		// Login always runs on the main thread, even when this method is called from a game
		// thread.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// 登录流程打印sdk品宣定义的点
				sdkLogin();
			}
		});
	}

	/**
	 * Sends the login-start statistics event 3004, a custom point and an analytics
	 * "sdkcustom_LoginStart" with LoginType "auto" before the checkLogin gate. These start events
	 * are therefore recorded even when login does not proceed.
	 */
	private void sdkLogin() {
		Logs.fi("MIDBaseSDKLog", " sdkLogin starts  ");
		MIDStatisticsEntry.getInstance().sendSdkEventLog("3004","sdk-login-start",null);
		MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_login_call",
				"游戏调用登录", "注册登录",
				"注册登录", " 调用登录接口");
		HashMap<String, Object> parlist = new HashMap<String, Object>();
		parlist.put("LoginType", "auto");
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("", "sdkcustom_LoginStart", parlist);

		// checkLogin with INIT_NET_LOGIN decides whether login may start. When it returns false,
		// no account login, user-info clear or check log follows.
		if (MIDAccountEntry.getInstance().checkLogin(MIDInitNet.INIT_NET_LOGIN)) {

			// The account login is started before clearCurrentUserInfo runs, and both calls happen
			// synchronously on the main thread.
			MIDAccountEntry.getInstance().SDKAccountLogin();
			MIDBaseDataCollector.getInstance().clearCurrentUserInfo();

			if (useCheckLog) {
				sendCheckLog("MIDBase_Login", "");
			}
		}
	}

	public boolean isAutomLogin (){
		Logs.fi("MIDBaseSDKLog", " isAutomLogin  ");

		return MIDAccount.isAutomLogin();
	}

	/**
	 * The "ubiOpen" event carrying the id as user_id is sent before the id is stored in the
	 * collector.
	 */
	public void MIDBaseSDKSetUbiDnaId(String dnaId) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSetUbiDnaId dnaId： " + dnaId);
		HashMap<String, Object> ubiDnaId = new HashMap<>();
		ubiDnaId.put("user_id", dnaId);
		MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("ubiOpen", ubiDnaId);
		MIDBaseDataCollector.getInstance().setUbiDnaId(dnaId);
	}


	/**
	 * Reports role data. A null role shows a toast; with no logged-in account it returns silently.
	 * sendType is parsed from the role, and values above 3 are rejected with a toast. A login type
	 * also updates the consecutive-day counter, and a logout type resets the stored role to an
	 * empty object.
	 */
	public void MIDBaseSDKRoleInfo(final MIDRoleInfo roleinfo) {//角色信息接口
		if (roleinfo == null) {
			MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "角色信息设置错误，对象为空", Toast.LENGTH_LONG);
			return;
		}
		Logs.i("MIDBaseSDKLog", " roleinfo: " + roleinfo.toString());

		if (!MIDBaseDataCollector.getInstance().isLogin()) {
			Logs.fi("MIDBaseSDKLog", " 当前没有账户登录信息");
			return;
		}

		// An unparsable or null send type is caught and leaves 0. For example, "abc" is processed
		// as type 0 and is not rejected.
		int sendType = 0;
		try {
			sendType = Integer.parseInt(roleinfo.getSendtype());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.fi("MIDBaseSDKLog", " sendType = " + sendType);
		// Only the upper bound is checked, so 0 to 3 and negative numbers continue.
		if (sendType > 3) {
			MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), "角色信息设置错误，数据上报类型错误 sendType = " + sendType, Toast.LENGTH_LONG);
			return;
		}
		// The consecutive-start-day bookkeeping runs before the role data is passed to the account
		// entry, and only for the login send type.
		if (sendType == MIDBaseConstant.GAME_ROLE_TYPE_LOGIN) {
			sendStartAppDayLog();
		}

		try {
			// An exception from the account entry is caught and logged, and the logout reset or
			// check log below still runs.
			MIDAccountEntry.getInstance().MIDAccountSetGameInfo(sendType, roleinfo);
		} catch (Exception e) {
			e.printStackTrace();
			Logs.i("MIDBaseSDKLog", " e = " + e.getMessage());
		}

		if (sendType == MIDBaseConstant.GAME_ROLE_TYPE_LOGOUT) {
			// A logout report replaces the stored role with a fresh MIDRoleInfo and sends no check
			// log. Every other accepted type sends one when check logs are enabled.
			MIDBaseDataCollector.getInstance().setRoleInfo(new MIDRoleInfo());

		} else {

			if (useCheckLog) {
				JSONObject object = new JSONObject();
				try {
					object.put("sendType", sendType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendCheckLog("MIDBaseSDKRoleInfo", object.toString());
			}
		}

	}

	/**
	 * Sends role data as the login type without the logged-in check, the sendType parsing, the day
	 * counter or a check log. A null role is ignored.
	 */
	public void MIDBaseSDKRoleInfoLogin(final MIDRoleInfo roleinfo) {//角色信息接口
		if (roleinfo == null) {
			return;
		}
		try {
			MIDAccountEntry.getInstance().MIDAccountSetGameInfo(MIDBaseConstant.GAME_ROLE_TYPE_LOGIN, roleinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs out through the account entry at once, on the caller's thread, with no debounce.
	 */
	public void MIDBaseSDKLogout() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKLogout start ");

		MIDAccountEntry.getInstance().MIDAccountLogout();

		if (useCheckLog) {
			sendCheckLog("MIDBase_Logout", "");
		}
	}

	/**
	 * Only posts SDKSwitchAccount to the main thread, so the debounce check below always happens
	 * on the main thread.
	 */
	public void MIDBaseSDKSwitchAccount() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSwitchAccount ");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				SDKSwitchAccount();
			}
		});
	}

	/**
	 * Switch-account flow. It shares isClickLogin with MIDBaseSDKShowLoginView, sends the same
	 * 3004 start event and custom point, and uses the analytics key "sdkcustom_ChangeLoginStart"
	 * with no parameters. The switch starts only when checkLogin allows it.
	 */
	private void SDKSwitchAccount() {
		Logs.fi("MIDBaseSDKLog", " SDKSwitchAccount start ");

		if (isClickLogin) {
			Logs.i("MIDBaseSDKLog", "MIDBaseSDKSwitchAccount isClickLogin == true ");
			return;
		}
		isClickLogin = true;
		mMainHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				isClickLogin = false;
			}
		}, SystemClock.uptimeMillis() + 1500);

		MIDStatisticsEntry.getInstance().sendSdkEventLog("3004","sdk-login-start",null);
		MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_login_call",
				"游戏调用登录", "注册登录",
				"注册登录", " 调用切换登录接口");
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_ChangeLoginStart",null);
		if (MIDAccountEntry.getInstance().checkLogin(MIDInitNet.INIT_NET_LOGIN)) {

			MIDAccountEntry.getInstance().SDKAccountSwitchAccount();
			if (useCheckLog) {
				sendCheckLog("MIDBase_SwitchAccount", "");
			}
		}
	}

	/**
	 * Opens the account center synchronously on the caller's thread, then sends the check log.
	 */
	public void MIDBaseSDKShowUserCenter() {// 进入个人中心
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKShowUserCenter ");
		MIDAccountEntry.getInstance().MIDAccountGoCenter();

		if (useCheckLog) {
			sendCheckLog("MIDBase_GoCenter", "");
		}
	}

	/**
	 * The float view opens 100 ms later on the main thread, while the check log is sent at once.
	 * The log therefore comes before the view appears.
	 */
	public void MIDBaseSDKFloatViewFunction() { // 打开浮标
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKFloatViewFunction ");
		mMainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				MIDAccountEntry.getInstance().MIDFloatViewFunction();

			}
		}, 100);

		if (useCheckLog) {
			sendCheckLog("MIDBase_FloatViewFunction", "");
		}
	}

	public void MIDBaseSDKCloseFloatViewFunction() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKCloseFloatViewFunction ");

		// Unlike opening, closing runs synchronously on the caller's thread with no delay.
		MIDAccountEntry.getInstance().MIDCloseFloatViewFunction();

		if (useCheckLog) {
			sendCheckLog("MIDBase_FloatViewFunctionClose", "");
		}
	}

	/**
	 * The bind page address is the SDK page URL from network init data followed by
	 * "/ucenter/bind", shown in the singleton login web view.
	 */
	public void MIDBaseSDKBindAccount() { // 绑定账号
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKBindAccount ");
		String url = MIDBaseDataCollector.getInstance().getNetInitData().getSdkPageUrl() + "/ucenter/bind";
		MIDAccountLoginWebview.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).show_webview(url, null);
	}

	/**
	 * Payment entry with a 1500 ms debounce. Statistics event 3005 is sent before the null check,
	 * so a null product is still recorded with detail "null" before the toast.
	 */
	public void MIDBaseSDKPay(final MIDProduct product) { // 支付接口

		Logs.fi("MIDBaseSDKLog", " product: " + (product == null ? " null " : product.toString()));
		if (isClickPayment) {
			Logs.i("MIDBaseSDKLog", "MIDBaseSDKPay isClickPayment == true ");
			return;
		}
		isClickPayment = true;
		mMainHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				isClickPayment = false;
			}
		}, SystemClock.uptimeMillis() + 1500);
		HashMap<String, Object> map = new HashMap<>();
		map.put("detail", product != null ? product.toString() : "null");
		MIDStatisticsEntry.getInstance().sendSdkEventLog("3005", "sdk-pay-start", map);
		if (product == null) {
			MIDToast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), " 道具信息为空。", Toast.LENGTH_LONG);
			return;
		}
		// Static flag shared through MIDBaseDataCollector. This method only sets it, and while it
		// is true every later call returns at this point after the debounce and the 3005 event.
		if (MIDBaseDataCollector.isIsExecutePay) {
			Logs.e("MIDBaseSDKLog", "MIDPayFormSdk IsExecute == true");
			return ;
		}
		MIDBaseDataCollector.isIsExecutePay = true;
		// An empty description is filled from the product name, so the pay flow always receives a
		// description when a name exists.
		if (MIDSDKUtils.isEmpty(product.getProductDesc())) {
			product.setProductDesc(product.getProductName());
		}
		// The pay UI starts on the UI thread. The analytics and check logs below are sent without
		// waiting for the payment result.
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDPayEntry.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDPayFormSdk(product, false);
			}
		});


		HashMap<String, Object> PaymentStartMap = new HashMap<String, Object>();
		PaymentStartMap.put("userId", MIDBaseDataCollector.getInstance().getUserInfo().getUserID());
		// The product's extension field is sent as orderId in the PaymentStart event.
		PaymentStartMap.put("orderId", product.getExtension());
		MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("PaymentStart", PaymentStartMap);

		if (useCheckLog) {
			sendCheckLog("MIDBase_Pay", product.toString());
		}
	}

	/**
	 * Sends one game event to both the SDK statistics log and the channel SDK. A null value map is
	 * accepted; it only changes what is logged.
	 */
	public void MIDBaseSDKSendGameInfoLog(String logID, String logKey, HashMap<String, Object> logValue) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSendGameInfoLog logID:" + logID + " logKey : " + logKey);
		if (logValue == null) {
			Logs.i("MIDBaseSDKLog", " MIDBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: null");
		} else {
			Logs.i("MIDBaseSDKLog", " MIDBaseSDKSendGameInfoLog_value logID:" + logID + " logKey : " + logKey + " logValue: " + logValue.toString());
		}
		MIDStatisticsEntry.getInstance().sendGameInfoLog(logID, logKey, logValue);
		MIDChannelsManage.getInstance().MIDChannelSendGameEvent(logID, logKey, logValue);
	}

	/**
	 * Passes the attribute map straight to the statistics entry.
	 */
	public void MIDBaseSDKSetSpecAttr(HashMap<String, String> logValue) {
		MIDStatisticsEntry.getInstance().setSpecialAttributes(logValue);
	}

	/**
	 * Clears whatever MIDBaseSDKSetSpecAttr stored in the statistics entry.
	 */
	public void MIDBaseSDKCleanSpecAttr() {
		MIDStatisticsEntry.getInstance().cleanSpecialAttributes();
	}

	/**
	 * Sends through the analytics manager with an empty first argument. Internal code also uses
	 * this path for "open", "PaymentStart" and the login_day events.
	 */
	public void MIDBaseSDKSendAnalyticsInfoLog(String logKey, HashMap<String, Object> logValue) {
		Logs.fi("MIDBaseSDKLog", "logKey : " + logKey);
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("", logKey, logValue);
	}

	/**
	 * Routes analytics to a single channel. Channel 11 goes through the map form of
	 * MIDBaseSDKChannelExtend instead of the analytics manager.
	 */
	public void MIDBaseSDKSendAnalyticsInfoLog_channels(int channel, String logKey, HashMap<String, Object> logValue) {
		Logs.fi("MIDBaseSDKLog", "channel:" + channel + " logKey : " + logKey + "  logValue : " + (logValue == null ? "" : logValue.toString()));

		// 11 为华为渠道，走渠道扩展接口
		if (channel == 11) {
			// The value map comes first, followed by the method key and the log key as extra
			// arguments, matching the HashMap overload below.
			MIDBaseSDKChannelExtend(logValue, "MethodName_Huawei_analytics", logKey);
		} else {
			MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog_channels(channel, "", logKey, logValue);
		}
	}

	public void MIDBaseSDKOpenFrame() { // 打开渠道悬浮框
		// Whether a frame appears depends on the channel manager.
		MIDChannelsManage.getInstance().ShowFloatFrame();
	}

	public void MIDBaseSDKCloseFrame() {
		MIDChannelsManage.getInstance().CloseFloatFrame();
	}

	/**
	 * Updates only the stored resource version; it does not re-run any init step.
	 */
	public void MIDBaseSDKsetGameResVersion(String gameResVersion) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKsetGameResVersion gameResVersion:" + gameResVersion);
		MIDBaseDataCollector.getInstance().getGameInfo().setGameResVersion(gameResVersion);
	}


	/**
	 * Exit with an 800 ms debounce. On the main thread the channel manager gets the first chance;
	 * if its Exit returns false, the SDK's own MIDExit dialog is shown.
	 */
	public void MIDBaseSDKExitGame() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKExitGame ");

		if(isClickExit){
			Logs.i("MIDBaseSDKLog", "MIDBaseSDKExitGame isClickExit == true ");
			return;
		}

		isClickExit = true;
		mMainHandler.postAtTime(new Runnable() {
			@Override
			public void run() {
				isClickExit = false;
			}
		}, SystemClock.uptimeMillis() + 800);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!MIDChannelsManage.getInstance().Exit()) {
					new MIDExit(MIDBaseDataCollector.getInstance().getmActivity()).show();
				}
			}
		});


		if (useCheckLog) {
			sendCheckLog("MIDBase_ExitGame", "");
		}
	}

	/**
	 * A null listener shows a localized toast and stops, because the exchange result could not be
	 * delivered. Otherwise the exchange runs on the UI thread.
	 */
	public void MIDBaseSDKGiftCodeExchange(final String code, final String continuation, final String extendParam, final MIDBaseGiftCodeListener pListener) {

		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKGiftCodeExchange, start ");

		if (pListener == null) {
			Toast.makeText(MIDBaseDataCollector.getInstance().getmActivity(), MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_tip_callbackerror"), Toast.LENGTH_SHORT).show();
			return;
		}

		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MIDPayEntry.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDPayExchangeGiftCode(code, continuation, extendParam, pListener);
			}
		});
	}

	/**
	 * String-argument extension. A null array or empty first argument returns "". The key
	 * "MIDBaseSDK_loadchannels_sdkid" registers a channel SDK from args[1] and args[2], so
	 * ("MIDBaseSDK_loadchannels_sdkid","a","b") calls addChannelsSDK("a","b") and returns "". Any
	 * other key is passed to the channel manager.
	 */
	public String MIDBaseSDKChannelExtend(String... args) {
		if (args != null && !MIDSDKUtils.isEmpty(args[0])) {
			if (args[0].equals("MIDBaseSDK_loadchannels_sdkid")) {
				MIDBaseDataCollector.getInstance().addChannelsSDK(args[1], args[2]);
				return "";
			} else {
				return MIDChannelsManage.getInstance().Channel_Extend(args);
			}
		}
		return "";
	}

	/**
	 * Map-based extension. It is passed to the channel manager without any of the checks done by
	 * the String overload.
	 */
	public String MIDBaseSDKChannelExtend(HashMap<String, Object> value, Object... args) {
		return MIDChannelsManage.getInstance().Channel_Extend(value, args);
	}

	/**
	 * Stored in the collector; this class does not call it.
	 */
	public void MIDBaseSDKSetExtendListener(MIDBaseExtendListener Extendlistener) {

		MIDBaseDataCollector.getInstance().setBaseExtendListener(Extendlistener);
	}


	/**
	 * When isBaseSDKOfficial is set this returns true without asking the channel. Otherwise the
	 * channel manager decides. The three checks that follow use the same pattern.
	 */
	public boolean isUserCenterEnable() {
		if (MIDBaseDataCollector.isBaseSDKOfficial) {
			return true;
		}
		return MIDChannelsManage.getInstance().isUserCenterEnable();
	}


	public boolean isSwitchAccountEnable() {

		if (MIDBaseDataCollector.isBaseSDKOfficial) {
			return true;
		}
		return MIDChannelsManage.getInstance().isSwitchAccountEnable();
	}

	public boolean MIDSDKGetIsAgreement() {
		if (MIDBaseDataCollector.isBaseSDKOfficial) {
			return true;
		}
		return MIDChannelsManage.getInstance().IsAgreement();
	}


	public boolean isLogoutEnable() {

		if (MIDBaseDataCollector.isBaseSDKOfficial) {
			return true;
		}
		return MIDChannelsManage.getInstance().isLogoutEnable();
	}

	/**
	 * Returns true if the channel has its own service-question page, or else if the network init
	 * data's customer-service switch is "1". Any other switch value, including null, gives false.
	 */
	public boolean isFeedbackEnable() {

		if (MIDChannelsManage.getInstance().MIDChannelIsServiceQuestion()) {
			return true;
		}

		String CustomerSwitch = MIDBaseDataCollector.getInstance().getNetInitData().getCustomerServiceSwitch();
		if ("1".equals(CustomerSwitch)) {
			return true;
		}

		return false;

	}

	/**
	 * The channel type is copied into a final local so the UI-thread runnable can use it.
	 */
	public void MIDBaseSDKSendShare(int SendChannel, final MIDShareParams logValue, final MIDShareCallback callback) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKSendShare type：" + SendChannel);

		final int type = SendChannel;
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDShareLoginChannelsManage.getInstance().MIDBaseSendShare(type, logValue, callback);
			}
		});
	}

	/**
	 * Same as the overload above, but without a channel type, so the share manager chooses.
	 */
	public void MIDBaseSDKSendShare(final MIDShareParams logValue, final MIDShareCallback callback) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKSendShare ");

		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDShareLoginChannelsManage.getInstance().MIDBaseSendShare(logValue, callback);
			}
		});
	}

	/**
	 * Share tied to a task id, run on the UI thread with both arguments copied into finals.
	 */
	public void MIDBaseSendShareTask(int type, String taskid, final MIDShareParams logValue, final MIDShareCallback callback) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSendShareTask type：" + type);
		final int SendChannel = type;
		final String TaskID = taskid;
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDShareLoginChannelsManage.getInstance().MIDBaseSendShareTask(SendChannel, TaskID, logValue, callback);
			}
		});
	}

	public void MIDBaseSendShareTask(String taskid, final MIDShareParams logValue, final MIDShareCallback callback) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSendShareTask taskid：" + taskid);
		final String TaskID = taskid;
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDShareLoginChannelsManage.getInstance().MIDBaseSendShareTask(TaskID, logValue, callback);
			}
		});
	}

	/**
	 * A user counts as a guest only when isTour() returns exactly 1.
	 */
	public boolean MIDBaseCheckUserisgGuest() {

		if (1 == MIDBaseDataCollector.getInstance().getUserInfo().isTour()) {
			return true;
		}

		return false;
	}

	/**
	 * Starts binding through the channel manager; the listener receives the result.
	 */
	public void MIDBaseChannelBindAccount(MIDBaseAccountBindListener listener) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseChannelBindAccount ");
		MIDChannelsManage.getInstance().bindAccount(listener);
	}

	/**
	 * Only stores the listener; nothing is started here.
	 */
	public void MIDBaseSetBindAccountListener(MIDBaseAccountBindListener listener) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSetChannelBindAccount start");
		MIDBaseDataCollector.getInstance().setMIDBaseAccountBindListener(listener);
	}

	/**
	 * Opens customer service on the main thread. The channel's own service page wins when
	 * available; otherwise the SDK service opens only if the switch is "1". With neither, nothing
	 * happens.
	 */
	public void MIDBaseSDKFeedback() {// 登录后打开自身客服界面
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKFeedback, start ");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (MIDChannelsManage.getInstance().MIDChannelIsServiceQuestion()) {
					MIDChannelsManage.getInstance().MIDChannelOpenServiceQuestion();
					return;
				}
				Logs.d("MIDBaseSDKLog", "mCustomerView getCustomerServiceSwitch:" + MIDBaseDataCollector.getInstance().getNetInitData().getCustomerServiceSwitch());
				String CustomerSwitch = MIDBaseDataCollector.getInstance().getNetInitData().getCustomerServiceSwitch();
				if ("1".equals(CustomerSwitch)) {
					Logs.d("MIDBaseSDKLog", "mCustomerView getAihelpFloatOpen:" + MIDBaseDataCollector.getInstance().getLocalInitData().getAihelpFloatOpen());
					MIDOpServiceEntry.getInstance().EnterServiceQuestion();
				}
			}
		});
	}

	public void MIDBaseSDKOpenSpecificWebView(final String webUrl) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKOpenSpecificWebView, webUrl : "+ webUrl);

		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDWebViewEntry.getInstance().OpenSpecificWebView(webUrl);
			}
		});
	}

	/**
	 * The four Bundle fields are read inside the UI-thread runnable. A missing key gives null for
	 * that argument.
	 */
	public void MIDBaseSDKGoSnsShare(final int thirdType,final Bundle content) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKGoSnsShare, thirdType : " + thirdType);
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String message_title = content.getString("message_title");
				String message_content = content.getString("message_content");
				String local_img_path = content.getString("local_img_path");
				String net_url = content.getString("net_url");
				MIDChannelsManage.getInstance().GoSnsShare(thirdType, message_title, message_content, local_img_path, net_url);
			}
		});
	}

	/**
	 * Builds a new MIDBaseGameNotice with the current activity on each call.
	 */
	public void MIDBaseSDKGetGameNotice(int noticeType, MIDBaseGameNoticeListener listener){
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKGetGameNotice, noticeType : " + noticeType);
		new MIDBaseGameNotice(MIDBaseDataCollector.getInstance().getmActivity()).getGameNotice(noticeType, listener);
	}

	/**
	 * Runs on the caller's thread, unlike MIDBaseSDKOpenNotice, which posts to the main thread.
	 */
	public void MIDBaseSDKQueryNotice(MIDBaseActivityNotice.ActivityNoticeListener listener) {
		MIDBaseActivityNotice.getInstance().isNotice(MIDBaseDataCollector.getInstance().getmActivity(), listener);
	}

	public void MIDBaseSDKOpenNotice() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKOpenNotice, start");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDBaseActivityNotice.getInstance().OpenNoticeWebView(MIDBaseDataCollector.getInstance().getmActivity());
			}
		});
	}

	/**
	 * 返回当前调用渠道SDK的对象
	 */
	public MIDChannelsBaseInterface MIDBaseSDKGetChannelsObject() {
		return MIDChannelsManage.getInstance().getChannelsObject();
	}

	/**
	 * 返回服务码
	 */
	public String MIDBaseSDKgetServicecode() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDKgetServicecode statrt");
		return MIDBaseDataCollector.getInstance().getServicecode();
	}

	/**
	 * Delivers the CDN path list to the listener on the main thread. It runs inline when already
	 * there, otherwise it posts. A null listener returns at once.
	 */
	public void MIDBaseSDKgetUpdateCDNPath(final MIDBaseUpdatePCDNPathListener listener) {
		if (listener == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			getUpdateCDNPath(listener);
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					getUpdateCDNPath(listener);
				}
			});
		}
	}

	/**
	 * Looks for the CDN list in network init data, then stored preferences, then local init data.
	 * Each of the first two counts as missing when empty or 3 characters or fewer; for example
	 * "{}" falls through. The local value is then checked only for emptiness. An empty result or
	 * invalid JSON calls getPathFail(501); otherwise getPathSuccess gets the parsed object.
	 */
	private void  getUpdateCDNPath(final MIDBaseUpdatePCDNPathListener listener) {
		String CdnPathList = MIDBaseDataCollector.getInstance().getNetInitData().getCdnPathList();
		if (MIDSDKUtils.isEmpty(CdnPathList)||CdnPathList.length()<=3) {
			CdnPathList = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "sp_cdnPathlList_Key", "");
			if (MIDSDKUtils.isEmpty(CdnPathList)||CdnPathList.length()<=3) {
				CdnPathList = MIDBaseDataCollector.getInstance().getLocalInitData().getCdnPathList();
			}
		}

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKgetUpdateCDNPath 33 CdnPathList = " + CdnPathList);
		if(MIDSDKUtils.isEmpty(CdnPathList)){
			listener.getPathFail(501);
			return;
		}

		// An empty final value never reaches JSON parsing; it failed at the isEmpty check above.
		JSONObject obj = null;
		try {
			obj = new JSONObject(CdnPathList);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.getPathFail(501);
			return;
		}
		listener.getPathSuccess(obj);
	}

	public void MIDBaseSDKResetConfigLogin(String gameBizCode, String openId, MIDBaseResetConfigLoginListener listener){
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKResetConfigLogin  start ");
	}

	public void MIDBaseSDKCloudGameExit(){
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKCloudGameExit  start ");
	}

	/**
	 * Wraps a function name and its JSON string into a map with "function" and "params" keys, and
	 * records it as game info log "114" with key "sdk-debug".
	 */
	private void sendCheckLog(String functoon, String json) {
		Logs.fi("MIDBaseSDKLog", "function == " + functoon + ", json == " + json);

		HashMap<String, Object> mHashMap = new HashMap<>();
		mHashMap.put("function", functoon);
		mHashMap.put("params", json);
		MIDStatisticsEntry.getInstance().sendGameInfoLog("114", "sdk-debug", mHashMap);
	}

	/**
	 * Read from the SDK config through getCfgValue, as are the channel name, device group, opid
	 * and locale getters below.
	 */
	public String getServiceId() {
		return MIDSDKUtils.getCfgValue("serviceId");
	}

	/**
	 * A non-empty channel id from local init data takes priority. The config value is used when
	 * local data is absent or its id is empty.
	 */
	public String getChannelId() {
		if (MIDBaseDataCollector.getInstance().getLocalInitData() != null && !MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId())){
			return MIDBaseDataCollector.getInstance().getLocalInitData().getChannelId();
		}
		return MIDSDKUtils.getCfgValue("channelId");
	}

	public String getChannelName() {
		return MIDSDKUtils.getCfgValue("channelName");
	}

	public String getDeviceGroupId() {
		return MIDSDKUtils.getCfgValue("deviceGroupId");
	}

	/**
	 * Maps the configured serviceId to a snid through MIDBaseSnidMapping.
	 */
	public String getsnId() {

		String snid = MIDBaseSnidMapping.getInstance().getSnidForServiceId(getServiceId());
		Logs.fi("MIDBaseSDKLog", "snid=" + snid);
		return snid;
	}

	public String getOpId() {
		return MIDSDKUtils.getCfgValue("opid");
	}

	/**
	 * Read with getInfoValue, from section "game", key "about".
	 */
	public String getGameAbout() {
		return MIDSDKUtils.getInfoValue("game", "about");
	}

	public String getLocaleId() {
		return MIDSDKUtils.getCfgValue("localeId");
	}

	/**
	 * Returns the channel manager's answer unchanged.
	 */
	public boolean channelsDispatcher(Activity activity, HashMap<String,Object> mCustomMap, MIDDispatcherCallBack dispatcherCallBack) {
		return MIDChannelsManage.getInstance().ChannelsDispatcher(activity, mCustomMap, dispatcherCallBack);
	}

	@Deprecated
	public void MIDBaseSDKOpenWebviewWithNavbar(String webUrl) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSDKOpenWebviewWithNavbar ");
		MIDBaseSDKOpenSpecificWebView(webUrl);
	}

	/**
	 * An empty URL is ignored inside the posted runnable. A valid one opens a new
	 * MIDSpecifyingWebView with the boolean argument set to true.
	 */
	public void MIDBaseSDKOpenWebview(final String url) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSDKOpenWebview url:" + url);

		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!MIDSDKUtils.isEmpty(url)) {
					new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(), true).show_webview(url);
				}
			}
		});
	}

	/**
	 * Same as the one-argument version, but the caller supplies the boolean that the other form
	 * fixes at true.
	 */
	public void MIDBaseSDKOpenWebview(final String url, final boolean netBgRefresh) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSDKOpenWebview url:" + url);

		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!MIDSDKUtils.isEmpty(url)) {
					new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(), netBgRefresh).show_webview(url);
				}
			}
		});
	}

	/**
	 * Verification always starts on the UI thread through the verification manager.
	 */
	public void MIDBaseStartVerification(final String extend, final MIDVerificationCallback callback) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseStartVerification extend = " + extend + " callback = " + callback);
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDVerificationChannelsManage.getInstance().startVerification(extend, callback);
			}
        });
	}

	/**
	 * The process value is handed to the collector as it is.
	 */
	public void MIDBaseSendGameProcess(int process) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSendGameProcess event = " + process);
		MIDBaseDataCollector.getInstance().consumeGameEvent(process);
	}

	public void MIDBaseSetSDKNoticeListener(MIDBaseSDKNoticeListener listener) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSetSDKNoticeListener listener =  " + listener);
		MIDBaseDataCollector.getInstance().setMIDBaseSDKNoticeListener(listener);
	}

	/**
	 * Shows the native login notice on the UI thread; the next overload limits it to one role
	 * server.
	 */
	public void MIDBaseOpenLoginNotice() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseOpenLoginNotice  ");

		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDBaseNativeNoticeManage.getInstance().showNotice();
			}
		});
	}

	public void MIDBaseOpenLoginNotice(final String roleServerId) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseOpenLoginNotice roleServerId： " + roleServerId);

		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDBaseNativeNoticeManage.getInstance().showNotice(roleServerId);
			}
		});
	}

	/**
	 * Shows the native game notice on the UI thread.
	 */
	public void MIDBaseOpenActivityNotice() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseOpenActivityNotice  ");
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDBaseNativeNoticeManage.getInstance().showGameNotice();
			}
		});
	}

	/**
	 * The four parameters are effectively final, so the runnable can capture them without explicit
	 * final modifiers.
	 */
	public void MIDBaseOpenAvtivtyDetils(String activityId, String roleLl, String roleVipLl, MIDBaseSDKActivityDetilsListener listener) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseOpenAvtivtyDetils  ");
		MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MIDBaseDataCollector.getInstance().OpenAvtivtyDetils(activityId,roleLl,roleVipLl,listener);
			}
		});
	}

	public void MIDBaseSetPushStatus(boolean status) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseSetPushStatus status = " + status);
		MIDChannelsManage.getInstance().setPushStatus(status);
	}

	public boolean MIDBaseGetPushStatus() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseGetPushStatus ");
		return MIDChannelsManage.getInstance().getPushStatus();
	}

	/**
	 * Stores the labels through the collector, then reports each one as an analytics user property
	 * through MIDBaseReportLabel.
	 */
	public void MIDBasePushReportLabel(final ArrayList<MIDPushUserLabel> labels) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBasePushReportLabel ");
		MIDBaseDataCollector.getInstance().MIDBasePushReportLabel(labels);
		MIDBaseReportLabel(labels);

	}

	/**
	 * A null or empty list is logged and skipped. Otherwise each label sets labelCode to
	 * labelValue on the analytics manager, in list order.
	 */
	public void MIDBaseReportLabel(final ArrayList<MIDPushUserLabel> labels) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, MIDBaseReportLabel ");
		if (labels == null || labels.size() == 0) {
			Logs.e("MIDBaseSDKLog", " MIDBaseReportLabel list is empty ");
			return;
		}
		for (MIDPushUserLabel item : labels) {
			MIDAnalyticsChannelsManage.getInstance().setUserProperty(item.labelCode, item.labelValue);
		}

	}


	/**
	 * A null locale is ignored. The new locale is applied to the current activity and then stored,
	 * so onResume can apply it again later.
	 */
	public void MIDBaseUpdateLocale(Locale pNewUserLocale) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseUpdateLocale   start ");
		if (pNewUserLocale != null) {
			Logs.fi("MIDBaseSDKLog", "MIDBaseUpdateLocale   pNewUserLocale:" + pNewUserLocale.toString());
			MIDLocaleUtils.baseUpdateLocale(MIDBaseDataCollector.getInstance().getmActivity(), pNewUserLocale);
			MIDBaseDataCollector.getInstance().setmUserLocale(pNewUserLocale);
		}
	}


	public void MIDBaseSetAgreementListener(MIDBaseUserAgreementListener listener) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSetAgreementListener, start");

		MIDBaseDataCollector.getInstance().setmAgreementListener(listener);
	}


	/**
	 * On the main thread, if the channel does not open its own agreement, the agreement listener
	 * is called with false as its first argument.
	 */
	public void MIDBaseOpenUserAgreement() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseOpenUserAgreement, start");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!MIDChannelsManage.getInstance().openUserAgreement()) {
					MIDBaseUnionCallBack.AgreementListener(false, true, null);
				}
			}
		});
	}

	/**
	 * Uses the same three inputs and the same test as MIDBaseSDKInit. It returns false only when
	 * init would show the agreement dialog, and true in every other case.
	 */
	public boolean MIDBaseCheckUserAgreement(){
		boolean isagree = (boolean) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(),
				"midbase_sp_localInitagreement_agreen", false);
		boolean isShowAgreemwnt = (boolean) MIDSDKUtils.getApplicationInfoMetaData(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_localInit_agreement", false);
		String agreementVersion = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "sp_agreement_version_Key", "0");
		Logs.i("MIDBaseSDKLog", " MIDBaseSDKInit isAgree = " + isagree +
				" isShowAgreemwnt = " + isShowAgreemwnt + " agreement_ver = " + agreementVersion);
		if(isShowAgreemwnt && !isagree && (agreementVersion.equals("0") || agreementVersion.equals(""))){
			return  false;
		}else {
			return  true;
		}

	}


	/**
	 * Passes the pause event to the channel, share, analytics, verification and push managers in
	 * that order, then sends an optional check log. onStart, onRestart, onNewIntent and onStop use
	 * the same order.
	 */
	public void onPause() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onPause");
		MIDChannelsManage.getInstance().onPause();
		MIDShareLoginChannelsManage.getInstance().onPause();
		MIDAnalyticsChannelsManage.getInstance().onPause();
		MIDVerificationChannelsManage.getInstance().onPause();
		MIDPushChannelsManage.getInstance().onPause();

		if (useCheckLog) {
			sendCheckLog("onPause", "");
		}
	}

	public void onStart() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onStart");
		MIDChannelsManage.getInstance().onStart();
		MIDShareLoginChannelsManage.getInstance().onStart();
		MIDAnalyticsChannelsManage.getInstance().onStart();
		MIDVerificationChannelsManage.getInstance().onStart();
		MIDPushChannelsManage.getInstance().onStart();

		if (useCheckLog) {
			sendCheckLog("onStart", "");
		}
	}


	/**
	 * The stored user locale is applied again before any manager sees the resume, so channel UIs
	 * resume with the chosen language.
	 */
	public void onResume() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onResume");

		if (MIDBaseDataCollector.getInstance().getmUserLocale() != null) {
			MIDLocaleUtils.updateLocale(MIDBaseDataCollector.getInstance().getmActivity(), MIDBaseDataCollector.getInstance().getmUserLocale());
		}

		MIDChannelsManage.getInstance().onResume();
		MIDShareLoginChannelsManage.getInstance().onResume();
		MIDAnalyticsChannelsManage.getInstance().onResume();
		MIDVerificationChannelsManage.getInstance().onResume();
		MIDPushChannelsManage.getInstance().onResume();

		if (useCheckLog) {
			sendCheckLog("onResume", "");
		}
	}

	public void onRestart() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onRestart");

		MIDChannelsManage.getInstance().onRestart();
		MIDShareLoginChannelsManage.getInstance().onRestart();
		MIDAnalyticsChannelsManage.getInstance().onRestart();
		MIDVerificationChannelsManage.getInstance().onRestart();
		MIDPushChannelsManage.getInstance().onRestart();

		if (useCheckLog) {
			sendCheckLog("onRestart", "");
		}
	}

	/**
	 * Back presses reach only the channel and verification managers.
	 */
	public void onBackPressed() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onBackPressed");

		MIDChannelsManage.getInstance().onBackPressed();
		MIDVerificationChannelsManage.getInstance().onBackPressed();

		if (useCheckLog) {
			sendCheckLog("onBackPressed", "");
		}
	}


	public void onNewIntent(Intent intent) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onNewIntent");

		MIDChannelsManage.getInstance().onNewIntent(intent);
		MIDShareLoginChannelsManage.getInstance().onNewIntent(intent);
		MIDAnalyticsChannelsManage.getInstance().onNewIntent(intent);
		MIDVerificationChannelsManage.getInstance().onNewIntent(intent);
		MIDPushChannelsManage.getInstance().onNewIntent(intent);

		if (useCheckLog) {
			sendCheckLog("onNewIntent", "");
		}

	}


	public void onStop() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onStop");

		MIDChannelsManage.getInstance().onStop();
		MIDShareLoginChannelsManage.getInstance().onStop();
		MIDAnalyticsChannelsManage.getInstance().onStop();
		MIDVerificationChannelsManage.getInstance().onStop();
		MIDPushChannelsManage.getInstance().onStop();

		if (useCheckLog) {
			sendCheckLog("onStop", "");
		}
	}

	/**
	 * After the five managers, the statistics module and the collector are also destroyed. The
	 * optional check log is sent after both teardown calls.
	 */
	public void onDestroy() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onDestroy");

		MIDChannelsManage.getInstance().Destroyed();
		MIDShareLoginChannelsManage.getInstance().Destroyed();
		MIDAnalyticsChannelsManage.getInstance().Destroyed();
		MIDVerificationChannelsManage.getInstance().Destroyed();
		MIDPushChannelsManage.getInstance().Destroyed();
		MIDStatisticsEntry.getInstance().destroyStatistics();
		MIDBaseDataCollector.getInstance().onDestroy();

		if (useCheckLog) {
			sendCheckLog("onDestroy", "");
		}
	}


	/**
	 * A file-chooser result with OK or CANCELED goes only to the collector's JS web view when one
	 * exists, and then returns. No manager and no official pay sees it. Any other result reaches
	 * the five managers, the check log, and finally official pay.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onActivityResult "+" requestCode = "+requestCode+" resultCode = "+resultCode);


		if (MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER == requestCode && (Activity.RESULT_OK==resultCode||Activity.RESULT_CANCELED ==resultCode)) {
			if (MIDBaseDataCollector.getInstance().mMIDJsWebviewBase!=null){
				MIDBaseDataCollector.getInstance().mMIDJsWebviewBase.onActivityResult(requestCode, resultCode, data);
			}
			return;
		}

		MIDChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
		MIDShareLoginChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
		MIDAnalyticsChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
		MIDVerificationChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);
		MIDPushChannelsManage.getInstance().onActivityResult(requestCode, resultCode, data);

		if (useCheckLog) {
			sendCheckLog("onActivityResult", "");
		}
		MIDOfficialPay.getInstance().onActivityResultPay(requestCode,resultCode,data);
	}

	/**
	 * Only the channel and verification managers receive the saved-state bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onSaveInstanceState");

		MIDChannelsManage.getInstance().onSaveInstanceState(outState);
		MIDVerificationChannelsManage.getInstance().onSaveInstanceState(outState);

		if (useCheckLog) {
			sendCheckLog("onSaveInstanceState", "");
		}
	}


	/**
	 * The locale is adjusted for the new configuration first, when a current activity exists. Four
	 * managers follow; the push manager is not included.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onConfigurationChanged");

		if (MIDBaseDataCollector.getInstance().getmActivity() != null) {
			MIDLocaleUtils.onConfigurationChangedLocale(newConfig, MIDBaseDataCollector.getInstance().getmActivity());
		}

		MIDChannelsManage.getInstance().onConfigurationChanged(newConfig);
		MIDShareLoginChannelsManage.getInstance().ConfigurationChanged(newConfig);
		MIDAnalyticsChannelsManage.getInstance().ConfigurationChanged(newConfig);
		MIDVerificationChannelsManage.getInstance().onConfigurationChanged(newConfig);

		if (useCheckLog) {
			sendCheckLog("onConfigurationChanged", "");
		}
	}

	/**
	 * Permission results reach the channel, verification and analytics managers only.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onRequestPermissionsResult requestCode + " + requestCode);


		MIDChannelsManage.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		MIDVerificationChannelsManage.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		MIDAnalyticsChannelsManage.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (useCheckLog) {
			sendCheckLog("onRequestPermissionsResult", "");
		}
	}


	/**
	 * Only the channel manager is told; no check log is sent for this event.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onWindowFocusChanged hasFocus + " + hasFocus);

		MIDChannelsManage.getInstance().onWindowFocusChanged(hasFocus);
	}

	/**
	 * Forwards the base context to the channel and verification managers. useCheckLog is false
	 * until MainLooperInit has run, so a check log here depends on init having already happened.
	 */
	public void attachBaseContext(Context baseContext) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, attachBaseContext ");

		MIDChannelsManage.getInstance().attachBaseContext(baseContext);
		MIDVerificationChannelsManage.getInstance().attachBaseContext(baseContext);

		if (useCheckLog) {
			sendCheckLog("attachBaseContext", "");
		}
	}


	/**
	 * Passes the create bundle to the same five managers as onStart, in the same order.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, onCreate ");

		MIDChannelsManage.getInstance().onCreate(savedInstanceState);
		MIDShareLoginChannelsManage.getInstance().onCreate(savedInstanceState);
		MIDAnalyticsChannelsManage.getInstance().onCreate(savedInstanceState);
		MIDVerificationChannelsManage.getInstance().onCreate(savedInstanceState);
		MIDPushChannelsManage.getInstance().onCreate(savedInstanceState);

		if (useCheckLog) {
			sendCheckLog("onCreate", "");
		}
	}

	/**
	 * Both managers see the key event, but their results are ignored and false is returned, so the
	 * game's own dispatch decides whether the event is consumed.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, dispatchKeyEvent ");

		MIDChannelsManage.getInstance().dispatchKeyEvent(keyEvent);
		MIDVerificationChannelsManage.getInstance().dispatchKeyEvent(keyEvent);

		return false;
	}

	/**
	 * Same pattern as dispatchKeyEvent: the touch event is shown to both managers and false is
	 * returned.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSDK, dispatchTouchEvent ");

		MIDChannelsManage.getInstance().dispatchTouchEvent(ev);
		MIDVerificationChannelsManage.getInstance().dispatchTouchEvent(ev);

		return false;
	}


	/**
	 * The notification data is passed to the push manager as it is.
	 */
	public void MIDPushAddLocalNotification(MIDPushLocalData data) {
		Logs.fi("MIDBaseSDKLog", "MIDPushAddLocalNotification, MIDPushLocalData = " + data.toString());

		MIDPushChannelsManage.getInstance().addLocalNotification(data);
	}

	public void MIDPushRemoveLocalNotification(String pushID) {
		Logs.fi("MIDBaseSDKLog", "MIDPushRemoveLocalNotification, pushID = " + pushID);

		MIDPushChannelsManage.getInstance().RemoveLocalNotification(pushID);
	}

	public void MIDPushClearAllNotification() {
		Logs.fi("MIDBaseSDKLog", "MIDPushClearAllNotification ");

		MIDPushChannelsManage.getInstance().ClearAllNotification();
	}

	/**
	 * Removes one local push by id through removeLocalPush, which is a separate call from
	 * RemoveLocalNotification above.
	 */
	public void MIDPushRemoveLocalPush(String pushID) {
		Logs.fi("MIDBaseSDKLog", "MIDPushClearAllNotification ");

		MIDPushChannelsManage.getInstance().removeLocalPush(pushID);
	}

	public void MIDPushRemoveAllLocalPush() {
		Logs.fi("MIDBaseSDKLog", "MIDPushRemoveAllLocalPush ");

		MIDPushChannelsManage.getInstance().removeAllLocalPush();
	}

	/**
	 * The token is requested here; the result arrives through the listener set with
	 * MIDPushSetPushListener.
	 */
	public void MIDPushGetPushToken() {
		Logs.fi("MIDBaseSDKLog", "MIDPushGetPushToken start");
		MIDPushChannelsManage.getInstance().getPushToken();
	}

	/**
	 * Replaces the push listener that MainLooperInit attached from the collector.
	 */
	public void MIDPushSetPushListener(MIDBaseSDKPushListener listener) {
		Logs.fi("MIDBaseSDKLog", "setPushListener start");
		MIDPushChannelsManage.getInstance().setPushListener(listener);
	}


	/**
	 * The id is first sent as the analytics user id through MIDBaseSDKSetUbiDnaId, which also
	 * stores it there. It is then stored again as the device id.
	 */
	public void MIDBaseSetHoustonDevices_id(String devicesid) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseSetHoustonDevices_id devicesid:" + devicesid);
		MIDBaseSDKSetUbiDnaId(devicesid);
		MIDBaseDataCollector.getInstance().setmHoustonDevicesId(devicesid);
	}

	/**
	 * Sent through the String extension path under a fixed method key, with the placement name as
	 * the only argument.
	 */
	public void MIDBaseToTabJoyAd(final String placementName) {
		Logs.fi("MIDBaseSDKLog", "MIDBaseToTabJoyAd placementName:" + placementName);
		MIDBaseSDKChannelExtend("MIDBaseToTapJoyAd", placementName);
	}

	public void MIDBaseOpenNaverCafeHome() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseToTabJoyAd MIDBaseOpenNaverCafeHome");
		// Sent through the String extension path with only the method key.
		MIDBaseSDKChannelExtend("MIDBaseOpenNaverCafeHome");
	}

	/**
	 * Shows the global agreement view on the main thread. Its confirm callback is empty, and the
	 * agreement listener is called with true right after showing, whatever the user chooses.
	 */
	public void MIDBaseOpenAgreement() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseOpenAgreement start");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				new MIDBase_LocalAgreementGlobal_NativeView(MIDBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).show_view(new MIDBase_LocalAgreementGlobal_NativeView.OnClickListener_Agreement() {
					@Override
					public void onClickConfirm(boolean isConfirm) {

					}
				});
				MIDBaseUnionCallBack.AgreementListener(true, true, null);
			}
		});

	}

	/**
	 * Fetches device info from the collector and logs its text form before returning it.
	 */
	public MIDBaseDeviceInfo MIDBaseGetCurrentDeviceInfo() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseGetCurrentDeviceInfo start");
		MIDBaseDeviceInfo info = MIDBaseDataCollector.getInstance().getCurrentDeviceInfo();
		Logs.fi("MIDBaseSDKLog", "MIDBaseGetCurrentDeviceInfo info:" + info.toString());
		return info;
	}

	/**
	 * Returns "" when no network init data exists yet; otherwise the IP reported by network init.
	 * The country and province getters below follow the same rule.
	 */
	public String MIDBaseGetClientIP() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseGetClientIP start");
		if (MIDBaseDataCollector.getInstance().getNetInitData() == null) {
			return "";
		}
		return MIDBaseDataCollector.getInstance().getNetInitData().getInitIP();
	}

	public String MIDBaseGetClientIPCountry() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseGetClientIPCountry start");
		if (MIDBaseDataCollector.getInstance().getNetInitData() == null) {
			return "";
		}
		return MIDBaseDataCollector.getInstance().getNetInitData().getLocationCountry();
	}

	public String MIDBaseGetClientIPProvince() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseGetClientIPProvince start");
		if (MIDBaseDataCollector.getInstance().getNetInitData() == null) {
			return "";
		}
		return MIDBaseDataCollector.getInstance().getNetInitData().getLocationProvince();
	}

	/**
	 * Shows an order-error tip on the main thread after recording a debug point. Confirming logs
	 * the account out; cancelling does nothing.
	 */
	public void MIDBaseShowOrderErrorTip() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseShowOrderErrorTip start");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("SDK_OrderErrorTip", "下单异常提示框","","","");
				String message = MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_game_errortip_order_tip");
				new MIDTip(MIDBaseDataCollector.getInstance().getmActivity(), true,
						MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_dialog_confirm"), null,
						message, new MIDTip.OnTipClickListener() {
					@Override
					public void onClickConfirm() {
						Logs.fi("MIDBaseSDKLog", " MIDBaseShowOrderErrorTip onClickConfirm");
						MIDAccount.logout();

					}

					@Override
					public void onClickCancel() {

					}
				}).show();
			}
		});

	}

	/**
	 * Tracks consecutive days on which the game was started, using three stored values: the last
	 * start time, the streak length (default 1) and the highest milestone sent. The current time
	 * is always saved at the end, so the first call only stores a timestamp.
	 */
	private void sendStartAppDayLog() {
		long saveTime = (long) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_startAppKey", 0L);
		int saveday = (int) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuity_startAppDay_Key", 1);
		Logs.i("MIDBaseSDKLog", " sendStartAppDayLog saveTime:" + saveTime);
		HashMap<String, Object> parlist = new HashMap<String, Object>();
		if (saveTime > 0) {
			Date saveDate = new Date(saveTime);
			Date currentDate = new Date(System.currentTimeMillis());
			// Compared as calendar days by MIDSDKUtils.differentDays. A difference of 0 or less
			// leaves the streak unchanged.
			int differentDays = MIDSDKUtils.differentDays(saveDate, currentDate);
			Logs.i("MIDBaseSDKLog", " sendStartAppDayLog saveDate:" + saveDate.toString()
					+ " currentDate:" + currentDate.toString() + " differentDays:" + differentDays
					+ " 已经连续天数:" + saveday);
			if (differentDays == 1) {
				int continuitystartAppday = (int) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuitystartApp_LogDay_Key", 0);
				Logs.i("MIDBaseSDKLog", " sendContinuityStartApp :" + continuitystartAppday);
				// For example, a last start yesterday with streak 1 gives tempDay 2. That sends
				// login_day_2 only if 2 equals SEND_CONTINUITY_STARTAPP_LOG_2 and the stored
				// milestone is below it.
				int tempDay = saveday + 1;
				if (tempDay == MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_2) {
					// The stored milestone only moves to the value just sent and is never reset
					// with the streak. Each milestone event is therefore sent at most once while
					// the stored value is at or above it.
					if (continuitystartAppday < MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_2) {
						Logs.fi("MIDBaseSDKLog", " 发送连续2天启动登录 ");
						MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("login_day_2", parlist);
						MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(),
								"midbase_hk_continuitystartApp_LogDay_Key", MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_2);
					}
				} else if (tempDay == MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_3) {

					if (continuitystartAppday < MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_3) {
						Logs.fi("MIDBaseSDKLog", " 发送连续3天启动登录 ");
						MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("login_day_3", parlist);
						MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuitystartApp_LogDay_Key", MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_3);
					}

				} else if (tempDay == MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_7) {
					if (continuitystartAppday < MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_7) {
						Logs.fi("MIDBaseSDKLog", " 发送连续7天启动登录 ");
						MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("login_day_7", parlist);
						MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuitystartApp_LogDay_Key", MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_7);
					}
				} else if (tempDay == MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_15) {
					if (continuitystartAppday < MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_15) {
						Logs.fi("MIDBaseSDKLog", " 发送连续15天启动登录 ");
						MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("login_day_15", parlist);
						MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuitystartApp_LogDay_Key", MIDBaseConstant.SEND_CONTINUITY_STARTAPP_LOG_15);
					}
				}

				// Saved on every one-day step, whether or not a milestone matched.
				MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuity_startAppDay_Key", tempDay);
			} else if (MIDSDKUtils.differentDays(saveDate, currentDate) > 1) {
				Logs.fi("MIDBaseSDKLog", " 相差多天，时间重置 ");
				MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_continuity_startAppDay_Key", 1);
			}
		}
		MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_hk_startAppKey", System.currentTimeMillis());
	}


	/**
	 * A new MIDBaseQuestion is built on the main thread for each call, and the questionnaire opens
	 * directly.
	 */
	public void MIDBaseOpenQuestionnaire(final String QuestionId, final String roleLv, final String roleVipLv, final HashMap<String, String> ex) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseOpenQuestionnaire QuestionId:" + QuestionId);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				new MIDBaseQuestion().openQuestion(QuestionId, roleLv, roleVipLv, ex);
			}
		});
	}

	/**
	 * Same as MIDBaseOpenQuestionnaire, but the URL goes to the listener instead of being opened.
	 */
	public void MIDBaseGetQuestionnaireUrl(final String QuestionId, final String roleLv, final String roleVipLv, final HashMap<String, String> ex, final MIDBaseQuestionnaireUrlListener listener) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseGetQuestionnaireUrl QuestionId:" + QuestionId);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				new MIDBaseQuestion().getQuestion(QuestionId, roleLv, roleVipLv, ex, listener);
			}
		});
	}

	/**
	 * An account counts as bound when user info exists and its bind platform id is non-null and
	 * non-empty.
	 */
	public boolean MIDBaseIsCurrentAccounBinded() {
		if (MIDBaseDataCollector.getInstance().getUserInfo() != null
				&& MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId() != null
				&& MIDBaseDataCollector.getInstance().getUserInfo().getUserBindPlatformId().length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The scan activity is loaded by class name, so this class has no compile-time dependency on
	 * the scan module. If the class is absent, the failure is logged and nothing opens.
	 */
	public void MIDBaseOpenScan() {
		Logs.fi("MIDBaseSDKLog", "MIDBaseOpenScan start");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Class<?> cls = Class.forName("com.velnedor.sdk.base.qrcode.MIDBase_QrcodeActivity");
					Intent intent = new Intent(MIDBaseDataCollector.getInstance().getmActivity(), cls);
					MIDBaseDataCollector.getInstance().getmActivity().startActivity(intent);
				} catch (ClassNotFoundException e) {
					Logs.f("MIDBaseSDKLog", " MIDBaseOpenScan 请检查是否存在扫码插件库. 或者联系技术支持.");
				}
			}
		});

	}


	/**
	 * 返回当前渠道SDK 是否支持预下载
	 */
	public boolean MIDBasegetPreDownloadIsSupport() {
		Logs.fi("MIDBaseSDKLog", " getPreDownloadIsSupport  return flase ");
		boolean isSupport = MIDChannelsManage.getInstance().getPreDownloadIsSupport();
		Logs.i("MIDBaseSDKLog", " MIDBase_Charging getPreDownloadIsSupport  isSupport : " + isSupport);
		return isSupport;
	}

	/**
	 * 获取预先下载增量包数据
	 */
	public void MIDBasegetPreDownloadQueryList(String fileName, String fileMd5) {
		Logs.fi("MIDBaseSDKLog", " MIDBasegetPreDownloadQueryList fileName：" + fileName + " fileMd5：" + fileMd5);
		MIDChannelsManage.getInstance().getPreDownloadQueryList(fileName, fileMd5);
	}

	/**
	 * 开始读取预先下载的文件流
	 */
	public void MIDBaseopenPreDownloadInputStream_begin(Uri fileUri) {
		// Call this before reading the pre-downloaded stream, and
		// MIDBaseopenPreDownloadInputStream_end once reading is finished.
		Logs.fi("MIDBaseSDKLog", " MIDBaseopenPreDownloadInputStream_begin fileUri：" + fileUri);
		MIDChannelsManage.getInstance().openPreDownloadInputStream_begin(fileUri);
	}

	/**
	 * 当文件流信息读取完毕时，调用此接口
	 */
	public void MIDBaseopenPreDownloadInputStream_end() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseopenPreDownloadInputStream_end ");
		MIDChannelsManage.getInstance().openPreDownloadInputStream_end();
	}

	/**
	 * 资源更新结果提交接口
	 */
	public void MIDBasesubmitPreDownloadUpdateResult(int status, String fileName) {
		// Forwards the update status and file name to the channel manager.
		Logs.fi("MIDBaseSDKLog", " MIDBasesubmitPreDownloadUpdateResult status : " + status + " fileName:" + fileName);
		MIDChannelsManage.getInstance().submitPreDownloadUpdateResult(status, fileName);
	}

	/**
	 * 预下载回调接口，当前仅打印日志
	 */
	public void MIDBasesetPreDownloadCallBack(MIDPreDownloadCallBack callback) {
		Logs.fi("MIDBaseSDKLog", " setPreDownloadCallBack callback : " + callback);

	}

	@Deprecated
	public void MIDBaseReceivePreReward(String productId, String extendParams, String pOrderId, MIDBaseReceivePreRewardListener listener) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseReceivePreReward preType : " + productId);
	 	MIDPayEntry.getInstance(MIDBaseDataCollector.getInstance().getmActivity())
				.MIDPayReceivePreReward(productId,extendParams,pOrderId,listener);
	}

	/**
	 * Builds the forum link from the protocol and host of the user-center URL, dropping any port
	 * or path, plus a fixed redirect path. productId is the first 8 characters of the local
	 * serviceId; for example "1234567890" gives "12345678". A malformed base URL is caught and no
	 * web view opens.
	 */
	public void  MIDBaseOpenForum(){
		try {
			URL connect =new URL(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl());
			String urlStr = connect.getProtocol() + "://" + connect.getHost();
			String bbsUrl = urlStr+ "/api/v2/sdk/user/bbs/redirect";
			String serverID = MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId().substring(0, 8);
			String initPramaData = "?sessionId=" + MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()+
			"&productId=" + serverID +
					"&localeId=" + MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId();
			bbsUrl =  bbsUrl + initPramaData;
			Logs.i("MIDBaseSDKLog", " MIDBaseOpenForum bbsUrl:" + bbsUrl);
			MIDWebViewEntry.getInstance().OpenForumWebView(bbsUrl,false);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the no-argument form. A non-empty custom_params is base64-encoded and added as
	 * customparas; an empty one gives the same link as the overload above.
	 */
	public void  MIDBaseOpenForum(String custom_params){
		try {
			URL connect =new URL(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl());
			String urlStr = connect.getProtocol() + "://" + connect.getHost();
			String bbsUrl = urlStr+ "/api/v2/sdk/user/bbs/redirect";
			String serverID = MIDBaseDataCollector.getInstance().getLocalInitData().getServiceId().substring(0, 8);
			String initPramaData = "";
			if (MIDSDKUtils.isEmpty(custom_params)) {
				initPramaData = "?sessionId=" + MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()+
						"&productId=" + serverID +
						"&localeId=" + MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId();
			}else {
				initPramaData = "?sessionId=" + MIDBaseDataCollector.getInstance().getNetInitData().getSessionId()+
						"&productId=" + serverID +
						"&localeId=" + MIDBaseDataCollector.getInstance().getLocalInitData().getLocaleId()+
						"&customparas=" + MIDSDKUtils.base64encode(custom_params);
			}
			bbsUrl =  bbsUrl + initPramaData;
			Logs.i("MIDBaseSDKLog", " MIDBaseOpenForum bbsUrl:" + bbsUrl);
			MIDWebViewEntry.getInstance().OpenForumWebView(bbsUrl,false);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The channel gets the first chance. If it does not handle the request, the personal-info list
	 * URL opens in a web view, full-screen in landscape and not full-screen otherwise.
	 */
	public void MIDBaseOpenPersonalInfolist(){
		Logs.fi("MIDBaseSDKLog", " MIDBaseOpenPersonalInfolist start");
		if(!MIDChannelsManage.getInstance().MIDBaseOpenPersonalInfolist()){
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (MIDSDKUtils.IsLandscape(MIDBaseDataCollector.getInstance().getmActivity())) {
						new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(),
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, false
						).show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getPersonalInfolistUrl());
					} else {
						new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(),
								android.R.style.Theme_Translucent_NoTitleBar, false
						).show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getPersonalInfolistUrl());
					}
				}
			});
		}
	}
	/**
	 * Same decision as the personal-info list, using the third-party list URL.
	 */
	public void MIDBaseOpenThirdInfolist(){
		Logs.fi("MIDBaseSDKLog", " MIDBaseOpenThirdInfolist start");
		if(!MIDChannelsManage.getInstance().MIDBaseOpenThirdInfolist()){
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (MIDSDKUtils.IsLandscape(MIDBaseDataCollector.getInstance().getmActivity())) {
						new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(),
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, false
						).show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getThirdInfolist());
					} else {
						new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(),
								android.R.style.Theme_Translucent_NoTitleBar, false
						).show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getThirdInfolist());
					}
				}
			});
		}
	}

	/**
	 * Read synchronously from the channel manager; the log text does not match the method name.
	 */
	public boolean MIDBaseChannels_isForumPageEnable() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseChannels_getForumPage orientation ");
		return MIDChannelsManage.getInstance().isForumPageEnable();
	}

	/**
	 * Both values are captured for the main-thread call into the channel manager.
	 */
	public void MIDBaseChannels_initForumPage(final int orientation, final MIDBaseForumPageListener listener) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseChannels_initForumPage orientation:" + orientation + " listener:" + listener);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDChannelsManage.getInstance().initForumPage(orientation, listener);
			}
		});

	}

	/**
	 * Opens the forum page from the main thread.
	 */
	public void MIDBaseChannels_openForumPage() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseChannels_openForumPage ");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDChannelsManage.getInstance().openForumPage();
			}
		});
	}

	/**
	 * Scene check and scene open are both posted, so they run in the order they were called.
	 */
	public void MIDBaseChannels_checkScene(final String sceneID) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseChannels_checkScene sceneId:" + sceneID);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDChannelsManage.getInstance().checkScene(sceneID);
			}
		});
	}

	public void MIDBaseChannels_openScene(final String sceneID) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseChannels_openScene sceneId:" + sceneID);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDChannelsManage.getInstance().openScene(sceneID);
			}
		});
	}

	/**
	 * 设置论坛回调
	 */
	public void  MIDBaseSetForumListener(MIDBaseForumListener listener){
		Logs.fi("MIDBaseSDKLog", " setMIDBaseForumListener listener:" + listener);
		MIDBaseDataCollector.getInstance().setMIDBaseForumListener(listener);
	}

	/**
	 * 检查单个权限是否已授予
	 */
	public boolean MIDBaseCheckPermission( String permis){
		Logs.fi("MIDBaseSDKLog", " MIDBaseCheckPermission permiss:" + permis);
		return MIDPermissions.isGranted(MIDBaseDataCollector.getInstance().getmActivity(),permis);
	}

	/**
	 * 检查多个权限是否已授予
	 */
	public boolean MIDBaseCheckPermissions( String... permiss){
		Logs.fi("MIDBaseSDKLog", " MIDBaseCheckPermissions permiss");
		return MIDPermissions.isGranted(MIDBaseDataCollector.getInstance().getmActivity(),permiss);
	}


	/**
	 * 申请单个权限
	 */
	public void MIDBaseRequestPermission(String permis,  OnPermissionCallback OnPermissionCallback){
		// Check mode is turned off before each request; the request is built for the current
		// activity.
		MIDPermissions.setCheckMode(false);
		MIDPermissions.with(MIDBaseDataCollector.getInstance().getmActivity())
				.permission(permis).request(OnPermissionCallback);
	}

	/**
	 * 申请多个权限
	 */
	public void MIDBaseRequestPermissions( String[] permiss,  OnPermissionCallback callback){
		MIDPermissions.setCheckMode(false);
		MIDPermissions.with(MIDBaseDataCollector.getInstance().getmActivity())
				.permission(permiss).request(callback);
	}


	/**
	 * A null callback returns at once. The web view is created and the callback attached before
	 * the list check, so a null list calls onSelectServerFail(23). Otherwise each product becomes
	 * an object in {"productList":[{"id":..,"extendParams":..,"customVersion":..}]} and the
	 * select-server page opens.
	 */
	public void MIDBaseSelectServerData(ArrayList<MIDProductData> productlist, MIDSelectServerCallBack callBack){
		Logs.fi("MIDBaseSDKLog", " MIDBaseSelectServerData");
		if(callBack == null){
			return;
		}
		MIDAccountLoginWebview loginWebview = new MIDAccountLoginWebview(MIDBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		loginWebview.setSelectServerCallBack(callBack);
		if(productlist == null){
			callBack.onSelectServerFail(23);
			return;
		}
		JSONObject obj = new JSONObject();

		JSONArray productListArray = new JSONArray();

		// A JSON error is caught and the object is still passed on, holding whatever was added
		// before the error.
		try {
			for (int i = 0; i < productlist.size(); i++) {
				JSONObject item = new JSONObject();
				MIDProductData productData = productlist.get(i);
				item.put("id", productData.getId());
				item.put("extendParams", productData.getExtendParams());
				item.put("customVersion", productData.getCustomVersion());
				productListArray.put(item);
			}
			obj.put("productList", productListArray);
			Logs.i("MIDBaseSDKLog", " MIDBaseSelectServerData...productList:" + obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		loginWebview.setRouterParams(obj);
		loginWebview.show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getAccountSelectServer(), null);



	}

    /**
     * Joins brand and sale name with a single space, for example "Brand Model".
     */
    public String getDeviceName(){
       return  MIDSDKSystemInfo.getInstance().getDeviceBrand() + " "+MIDSDKSystemInfo.getInstance().getDeviceSaleName() ;
    }

	public String getDeviceCpuName(){
		return  MIDSDKSystemInfo.getInstance().getDeviceCpu();
	}

	public String getDeviceMemory(){
		return MIDSDKSystemInfo.getInstance().getDeviceMemory();
	}

	/**
	 * Returns the notch data from MIDScreenUtils as it is.
	 */
	public MIDPhoneNotchInfo  MIDBaseGetDeviceNotchInfo(){
		Logs.fi("MIDBaseSDKLog", " getDeviceNotchInfo");
       return MIDScreenUtils.getPhoneNotchInfoBean();
	}
	/**
	 * Like every ad call below, this is posted to the main thread. The current activity is read
	 * when the runnable runs, not when the call is made.
	 */
	public void MIDAdsShowDebug() {
		Logs.fi("MIDBaseSDKLog", " MIDAdsShowDebug");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDAdsShowDebug();
			}
		});
	}


	/**
	 * The listener is attached on the main thread, so ad calls posted before this one run before
	 * it is attached.
	 */
	public void setMIDAdsApplovinListener(MIDAdsApplovinListener mMIDAdsApplovinListener) {
		Logs.fi("MIDBaseSDKLog", " setMIDAdsApplovinListener:listener:" + mMIDAdsApplovinListener);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().setMIDAdsApplovinListener(mMIDAdsApplovinListener);
			}
		});
	}


	/**
	 * Only loads the rewarded ad; MIDShowRewardedAd shows it, and MIDLoadShowRewardedAd does both.
	 */
	public void MIDLoadRewardedAd(final String rewardAdid) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadRewardedAd:adid:" + rewardAdid);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadRewardedAd(MIDBaseDataCollector.getInstance().getmActivity(), rewardAdid);
			}
		});
	}

	public void MIDShowRewardedAd() {
		Logs.fi("MIDBaseSDKLog", " MIDShowRewardedAd");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowRewardedAd(MIDBaseDataCollector.getInstance().getmActivity());
			}
		});
	}

	/**
	 * Placement form of the show call; the ad manager receives the placement unchanged.
	 */
	public void MIDShowRewardedAd(final String placement) {
		Logs.fi("MIDBaseSDKLog", " MIDShowRewardedAd:placement:" + placement);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowRewardedAd(MIDBaseDataCollector.getInstance().getmActivity(), placement);
			}
		});
	}

	public void MIDLoadShowRewardedAd(final String rewardAdid) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadShowRewardedAd:adid:" + rewardAdid);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadShowRewardedAd(MIDBaseDataCollector.getInstance().getmActivity(), rewardAdid);
			}
		});
	}

	public void MIDLoadShowRewardedAd(final String rewardAdid, final String placement) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadShowRewardedAd:adid:" + rewardAdid + " placement:" + placement);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadShowRewardedAd(MIDBaseDataCollector.getInstance().getmActivity(), rewardAdid, placement);
			}
		});
	}

	/**
	 * Read synchronously, unlike the posted load and show calls. A show posted just before may not
	 * be reflected yet.
	 */
	public boolean MIDisPlayRewardVideo() {
		Logs.fi("MIDBaseSDKLog", " MIDisPlayRewardVideo ");
		return MIDAdsChannelsManage.getInstance().isPlayRewardVideo();
	}


	public void setMIDAdsApplovinCoreListener(MIDAdsApplovinCoreListener mMIDAdsApplovinCoreListener) {
		Logs.fi("MIDBaseSDKLog", " setMIDAdsApplovinCoreListener:listener:" + mMIDAdsApplovinCoreListener);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().setMIDAdsApplovinCoreListener(mMIDAdsApplovinCoreListener);
			}
		});
	}

	/**
	 * Interstitial counterpart of MIDLoadRewardedAd, and likewise posted to the main thread.
	 */
	public void MIDLoadInterstitialAd(final String adid) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadInterstitialAd:adid:" + adid);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadInterstitialAd(MIDBaseDataCollector.getInstance().getmActivity(), adid);
			}
		});
	}

	public void MIDShowInterstitialAd() {
		Logs.fi("MIDBaseSDKLog", " MIDShowInterstitialAd");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowInterstitialAd(MIDBaseDataCollector.getInstance().getmActivity());
			}
		});
	}

	public void MIDShowInterstitialAd(final String placement) {
		Logs.fi("MIDBaseSDKLog", " MIDShowInterstitialAd:placement:" + placement);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowInterstitialAd(MIDBaseDataCollector.getInstance().getmActivity(), placement);
			}
		});
	}

	public void MIDLoadShowInterstitialAd(final String adid) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadShowInterstitialAd:adid:" + adid);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadShowInterstitialAd(MIDBaseDataCollector.getInstance().getmActivity(), adid);
			}
		});
	}

	public void MIDLoadShowInterstitialAd(final String rewardAdid, final String placement) {
		Logs.fi("MIDBaseSDKLog", " MIDLoadShowInterstitialAd:adid:" + rewardAdid + " placement:" + placement);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDLoadShowInterstitialAd(MIDBaseDataCollector.getInstance().getmActivity(), rewardAdid, placement);
			}
		});
	}

	/**
	 * Synchronous status read, like MIDisPlayRewardVideo.
	 */
	public boolean MIDisPlayInterstitialVideo() {
		Logs.fi("MIDBaseSDKLog", " MIDisPlayInterstitialVideo ");
		return MIDAdsChannelsManage.getInstance().isPlayInterstitialVideo();
	}

	public void setMIDAdsApplovinBannerListener(MIDAdsApplovinBannerListener mMIDAdsApplovinBannerListener) {
		Logs.fi("MIDBaseSDKLog", " setMIDAdsApplovinBannerListener:listener:" + mMIDAdsApplovinBannerListener);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().setMIDAdsApplovinBannerListener(mMIDAdsApplovinBannerListener);
			}
		});
	}

	/**
	 * All seven layout values are passed to the ad manager unchanged; the three-argument overload
	 * below leaves the margins out.
	 */
	public void MIDShowBannerAd(final String adid, final int gravity, final int BackgroundColor, final int marginTop, final int marginBottom,
								final int marginLeft, final int marginRight) {
		Logs.fi("MIDBaseSDKLog", " MIDShowBannerAd:adid:" + adid +  " gravity:" + gravity + " BackgroundColor:" + BackgroundColor +
				" marginTop:" + marginTop + " marginBottom:" + marginBottom + " marginLeft:" + marginLeft + " marginRight:" + marginRight);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowBannerAd(MIDBaseDataCollector.getInstance().getmActivity(), adid,
						gravity, BackgroundColor, marginTop, marginBottom, marginLeft, marginRight );
			}
		});
	}

	public void MIDShowBannerAd(final String adid, final int gravity, final int BackgroundColor) {
		Logs.fi("MIDBaseSDKLog", " MIDShowBannerAd:adid:" + adid +  " gravity:" + gravity + " BackgroundColor:" + BackgroundColor);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDShowBannerAd(MIDBaseDataCollector.getInstance().getmActivity(), adid,gravity, BackgroundColor);
			}
		});
	}

	/**
	 * Auto-refresh start and stop, load and close are all posted, so they reach the ad manager in
	 * call order.
	 */
	public void MIDBannerStartAutoRefresh() {
		Logs.fi("MIDBaseSDKLog", " MIDBannerStartAutoRefresh");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDBannerStartAutoRefresh();
			}
		});
	}

	public void MIDBannerstopAutoRefresh() {
		Logs.fi("MIDBaseSDKLog", " MIDBannerstopAutoRefresh");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDBannerstopAutoRefresh();
			}
		});
	}

	public void MIDBannerLoad() {
		Logs.fi("MIDBaseSDKLog", " MIDBannerLoad");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDBannerLoad();
			}
		});
	}

	public void MIDBannerClose() {
		Logs.fi("MIDBaseSDKLog", " MIDBannerClose");
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				MIDAdsChannelsManage.getInstance().MIDBannerClose();
			}
		});
	}

	/**
	 * 上传游戏日志文件
	 * filePath : 需要上传的日志文件路径
	 * errorInfo：错误相关信息
	 */
	public void MIDBaseSendLogWithFile(String filePath, String errorInfo) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSendGameException filePath:" + filePath );
		// A null error text is replaced through getNotNull, and the upload is stamped with the
		// current time string from getTimeDate.
		MIDBaseCrashHandler.getInstance().sendGameCrashLogs(MIDBaseDataCollector.getInstance().getmActivity(),
				MIDSDKUtils.getNotNull(errorInfo), filePath,MIDSDKUtils.getTimeDate());

	}

	/**
	 * Replaces the primary clip with a plain-text clip labelled "text".
	 */
	public void MIDBaseCopyStringtoPasteboard(String value){
		ClipboardManager cmb = (ClipboardManager)MIDBaseDataCollector.getInstance().getmActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text",value));
	}

	/**
	 * 根据传入的域名返回主机的ip地址，主机不可访问或出错时返回空字符串
	 */
	public String getIPAddress(String netAddress){
		// The lookup and the reachability probe run synchronously on the caller's thread. The
		// probe can block up to its 5000 ms timeout on top of the lookup time.
		String ipAddress = "";
		try {
			InetAddress inetAddress = InetAddress.getByName(netAddress);
			boolean reachable = inetAddress.isReachable(5000);
			// An unreachable host or any exception leaves the initial empty string, so callers get
			// "" on every failure.
			if (reachable){
				ipAddress = inetAddress.getHostAddress();
				Logs.fi("MIDBaseSDKLog", " getIPAddress，主机可以访问");
			}else {
				Logs.fi("MIDBaseSDKLog", " getIPAddress，主机不可以访问");
			}
			Logs.fi("MIDBaseSDKLog", " getIPAddress，inetAddress:" + inetAddress.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Logs.fi("MIDBaseSDKLog", " getIPAddress e:" + e.toString());
		}

		return ipAddress;
	}

	/**
	 * "quickLogin" goes straight to MIDAccount.QUickLogin. Any other type is sent to the channel
	 * extension as its method name, and the channel's first callback argument is handed to
	 * MIDBaseSDKSpecifyLoginData. The analytics start event is sent first in both cases.
	 */
	public void MIDBaseSDKSpecifyLogin(String logintype) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSpecifyLogin method:" + logintype);
		HashMap<String, Object> parlist = new HashMap<String, Object>();
		parlist.put("LoginType", MIDSDKUtils.getHeaderValue(logintype));
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_LoginStart",parlist);
		if("quickLogin".equals(logintype)){
			MIDAccount.QUickLogin();
		}else {
			MIDChannelsManage.getInstance().Channel_Extend(logintype, null, new MIDBaseExtendListener() {
				@Override
				public void extendListener(String eventName, String... args) {
					Logs.i("MIDBaseSDKLog", " MIDBASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK 调用FB登录 arg[0]" + args[0]);
					MIDBaseSDKSpecifyLoginData(args[0]);
				}
			});
		}
	}

	/**
	 * Expects JSON such as {"status":"0","data":"..."}. Status "0" passes data to
	 * MIDBaseLoginVerify. Empty input, another status or bad JSON reports LoginFail(10,"").
	 */
	private void MIDBaseSDKSpecifyLoginData(String arg) {
		Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyLoginData start");
		if(MIDSDKUtils.isEmpty(arg)){
			MIDBaseUnionCallBack.LoginFail(10,"");
			return;
		}
		try {
			JSONObject resultJson = new JSONObject(arg);
			// 校验返回数据的状态
			String status = resultJson.getString("status");
			if("0".equals(status)) {
				String data = resultJson.getString("data");
				new MIDBaseLoginVerify(MIDBaseDataCollector.getInstance().getmActivity(), "", new MIDBaseAccountNet.Account_Net_callback() {
					@Override
					public void Fail(int code, String desc) {
						Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyLoginData baseLoginVerify Fail code:" + code);
						MIDBaseUnionCallBack.LoginFail(code,desc);
					}

					@Override
					public void Success(String action, JSONObject result) {
						Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyLoginData baseLoginVerify Success ");
						MIDBaseDataCollector.getInstance().getUserInfo().setUserLoginFlag(0);
						MIDBaseDataCollector.getInstance().getUserInfo().setUserOtherLoginType();
						MIDUserInfoDatabase.save(MIDBaseDataCollector.getInstance().getmActivity(), MIDBaseDataCollector.getInstance().getUserInfo());
						MIDBaseUnionCallBack.LoginSuccess(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId(), result.toString());
					}
				}).Response(data);
			} else {
				MIDBaseUnionCallBack.LoginFail(10,"");
			}

		} catch (JSONException e) {
			Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyLoginData JSONException catch e: " + e.getMessage());
			MIDBaseUnionCallBack.LoginFail(10,"");
		}
	}


	/**
	 * Requires a logged-in account; otherwise the bind listener gets false, 0 and the localized
	 * fail text. The bind type is used as the channel extension method name, and the channel's
	 * first callback argument goes to MIDBaseSDKSpecifyBindData.
	 */
	public void MIDBaseSDKSpecifyBind(String bindtype) {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSpecifyBind method:" + bindtype);
		HashMap<String, Object> parlist = new HashMap<String, Object>();
		parlist.put("LoginType", MIDSDKUtils.getHeaderValue(bindtype));
		MIDAnalyticsChannelsManage.getInstance().MIDBaseSendAnalyticsInfoLog("","sdkcustom_BindAccountStart",null);

		if (!MIDBaseDataCollector.getInstance().isLogin()) {
			Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSpecifyBind 没有登录，绑定失败");
			MIDBaseUnionCallBack.AccountBindListener(false,0,
					MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),
							"midbase_net_bindcheck_fail"));

			return;
		}

		MIDChannelsManage.getInstance().Channel_Extend(bindtype, null, new MIDBaseExtendListener() {
			@Override
			public void extendListener(String eventName, String... args) {
				Logs.i("MIDBaseSDKLog", " MIDBASESDK_OVERSEA_OTHER_BIND_FACEBOOK 调用FB绑定");
				MIDBaseSDKSpecifyBindData(args[0]);
			}
		});
	}

	/**
	 * Parses the channel reply in two layers. Outer status "0" means data holds another JSON
	 * string. Inner status "1" returns without calling the bind listener here; any other inner
	 * status reports its errorCode as an int with errorDesc. Empty input, another outer status or
	 * bad JSON reports false, 0 and the fail text.
	 */
	private void MIDBaseSDKSpecifyBindData(String arg){
		String failtips = MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(),
				"midbase_net_bindcheck_fail");
		if(MIDSDKUtils.isEmpty(arg)){
			MIDBaseUnionCallBack.AccountBindListener(false, 0, failtips);
			return;
		}
		Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyBindData arg:" + arg);

		try {
			JSONObject resultJson = new JSONObject(arg);
			// 校验返回数据的状态
			String status = resultJson.getString("status");
			if("0".equals(status)) {
				String data = resultJson.getString("data");
				JSONObject dataObj = new JSONObject(data);

				String verifystatus = dataObj.getString("status");
				if ("1".equals(verifystatus)) {
					return;
				} else {
					String errorDesc = dataObj.getString("errorDesc");

					MIDBaseUnionCallBack.AccountBindListener(false, Integer.parseInt(dataObj.getString("errorCode")), errorDesc);
					return;
				}

			}else {
				MIDBaseUnionCallBack.AccountBindListener(false, 0, failtips);
			}


		}catch (JSONException e){
			Logs.i("MIDBaseSDKLog", " MIDBaseSDKSpecifyBindData JSONException catch e: " + e.getMessage());
			MIDBaseUnionCallBack.AccountBindListener(false, 0, failtips);
		}
	}


	public void MIDBaseSDKAccountDel() {
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKAccountDel");
		// Opens the account-deletion page from network init data in a new full-screen login web
		// view.
		new MIDAccountLoginWebview(MIDBaseDataCollector.getInstance().getmActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).show_webview(MIDBaseDataCollector.getInstance().getNetInitData().getAccountDelWeb(), null);
	}

	/**
	 * 可以自动登录时使用保存的token登录，否则回调登录失败
	 */
	public void MIDBaseSDKSpecifyAutomLogin(){
		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKSpecifyAutomLogin");

		// When auto-login is not possible the game is told at once through LoginFail(10,""),
		// instead of any login UI being shown.
		if(isAutomLogin()){

			MIDAccount.AutomLoginForToken();

		} else {
			MIDBaseUnionCallBack.LoginFail(10,"");
		}
	}


	/**
	 * Passes the caller's extended data with the default campaign "game_share_invite".
	 */
	public void  MIDBaseSDKShareInvite_ExtendedData(String title, String cotent, String extendedData,MIDShareCallback callback){

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKShareInvite start");
		MIDBaseDataCollector.getInstance().MIDBaseSDKShareInvite_geturl(title,cotent,extendedData, "game_share_invite",callback);

	}
	/**
	 * Passes an empty extended data with the caller's campaign.
	 */
	public void  MIDBaseSDKShareInvite_Campaign(String title, String cotent, String campaign, MIDShareCallback callback){

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKShareInvite start");
		MIDBaseDataCollector.getInstance().MIDBaseSDKShareInvite_geturl(title,cotent, "",campaign, callback);

	}
	/**
	 * Uses empty extended data and the default "game_share_invite" campaign.
	 */
	public void  MIDBaseSDKShareInvite(String title, String cotent,MIDShareCallback callback){

		Logs.fi("MIDBaseSDKLog", " MIDBaseSDKShareInvite start");
		MIDBaseDataCollector.getInstance().MIDBaseSDKShareInvite_geturl(title,cotent,"","game_share_invite", callback);
	}

	/**
	 * 检查游戏是否允许拉起三方评论
	 **/
	public void MIDBaseCheckAllowedComment(MIDBaseCheckAllowedCommentListener listener)  {
		// The channel manager decides and answers through the listener.
		Logs.fi("MIDBaseSDKLog", " MIDBaseCheckAllowedComment start");
		MIDChannelsManage.getInstance().MIDBaseCheckAllowedComment(listener);
	}

	/**
	 * Launches the comment flow through the channel manager, which reports through the listener.
	 */
	public void MIDBaseLaunchComment(MIDBaseLaunchCommentListener listener)  {
		Logs.fi("MIDBaseSDKLog", " MIDBaseLaunchComment start");
		MIDChannelsManage.getInstance().MIDBaseLaunchComment(listener);
	}

	/**
	 * 使用浏览器打开url
	 */
	public void openWebview(final String url) {
		// Unlike MIDBaseSDKOpenWebview, nothing is posted to the main handler and no empty-URL
		// check happens here; the URL goes straight to MIDSDKUtils.openBrower.
		Logs.i("MIDBaseSDKLog", " openWebview url = " + url);
		MIDSDKUtils.openBrower(url);
	}

	/**
	 * With an empty key the whole stored conversion string is returned, possibly "". With no
	 * stored data it returns null. Otherwise the key is looked up: stored {"a":"b"} gives "b" for
	 * "a" and null for "c". A non-string value fails the cast inside the try and also yields null.
	 */
	public String MIDSDKGetAFConversionData(String key) {
		String conversionDataString = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "AppsFlyerConversionData", "");
		if (MIDSDKUtils.isEmpty(key)) {
			return conversionDataString;
		}

		if (MIDSDKUtils.isEmpty(conversionDataString)) {
			return null;
		}
		String value = null;
		try {
			JSONObject jsconversionData = new JSONObject(conversionDataString);
			if (jsconversionData.has(key)) {
				value = (String) jsconversionData.get(key);
			} else {
				Logs.fi("MIDBaseSDKLog", " MIDSDKGetAFConversionData " + key + " 不存在 ");
			}
			Logs.i("MIDBaseSDKLog", " MIDSDKGetAFConversionData " + "key:" + key + " value:" + value);
			return value;
		} catch (Exception e) {
			Logs.fi("MIDBaseSDKLog", " MIDSDKGetAFConversionData JSONException 错误： " + e.toString());
		}
		return null;
	}

	/**
	 * Both error-log calls go to the analytics manager unchanged.
	 */
	public void MIDSDKsetErrorLog(String id, String customKey) {
		Logs.i("MIDBaseSDKLog", " do setErrorLog ");
		MIDAnalyticsChannelsManage.getInstance().setErrorLog(id, customKey);
	}

	public void MIDSDKsetErrorLogCustomKey(String key, String cutomKey) {
		Logs.i("MIDBaseSDKLog", " do setErrorLogCustomKey ");
		MIDAnalyticsChannelsManage.getInstance().setErrorLogCustomKey(key, cutomKey);
	}

	/**
	 * The game's listener is wrapped so that a null listener is allowed. The response is logged
	 * and then forwarded only when a listener was given.
	 */
	public void MIDSDKGetGooglePlayCountryCode(final MIDBaseBillingConfigResponseListener listener) {
		Logs.i("MIDBaseSDKLog", " do MIDBaseBillingConfigResponseListener ");
		MIDChannelsManage.getInstance().MIDSDKGetGooglePlayCountryCode(new MIDBaseBillingConfigResponseListener() {
			@Override
			public void onResponse(int responseCode, String countryCode) {
				Logs.i("MIDBaseSDKLog", " MIDSDKGetGooglePlayCountryCode ResponseCode:" + responseCode + " countryCode:" + countryCode);
				if (listener != null) {
					listener.onResponse(responseCode, countryCode);
				}
			}
		});
	}


	/**
	 * The channel manager decides whether the subscription management entry should be offered.
	 */
	public boolean isShowSubManage() {
		Logs.i("MIDBaseSDKLog", " idShowSubManage start ");
		return MIDChannelsManage.getInstance().isShowSubManage();
	}

	/**
	 * Opens the subscription management view through the channel manager, on the caller's thread.
	 */
	public void MIDSDKShowSubManageView() {
		Logs.i("MIDBaseSDKLog", " MIDSDKShowSubManageView start ");
		MIDChannelsManage.getInstance().ShowSubManageView();
	}



}
