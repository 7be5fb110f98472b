/*
 * Base class for channel adapters. It gives a default for every hook the SDK can forward to a
 * channel, and leaves the core account, payment, float-frame and lifecycle operations abstract, so
 * each subclass must implement them. Most concrete defaults only write a line through Logs under
 * the MIDBaseSDKLog tag and return false or null, so an adapter overrides just the features its
 * channel supports. Defaults that take a listener answer it at once with a negative result when
 * the listener is non-null, so a caller waiting on that listener still gets a reply.
 */
package com.velnedor.sdk.base.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.velnedor.sdk.base.Listener.MIDBaseAccountBindListener;
import com.velnedor.sdk.base.Listener.MIDBaseBillingConfigResponseListener;
import com.velnedor.sdk.base.Listener.MIDBaseCheckAllowedCommentListener;
import com.velnedor.sdk.base.Listener.MIDBaseExtendListener;
import com.velnedor.sdk.base.Listener.MIDBaseForumPageListener;
import com.velnedor.sdk.base.Listener.MIDBaseLaunchCommentListener;
import com.velnedor.sdk.base.callback.MIDDispatcherCallBack;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class MIDChannelsBaseInterface {
	/**
	 * Type codes for callBackGame, numbered 0 to 4 in the order init, login, pay, logout, switch
	 * account; the default callBackGame only logs the pair it receives.
	 */
	public static final int CALLBACK_GAME_TYPE_INIT =0;
	public static final int CALLBACK_GAME_TYPE_LOGIN =1;
	public static final int CALLBACK_GAME_TYPE_PAY =2;
	public static final int CALLBACK_GAME_TYPE_LOGOUT =3;
	public static final int CALLBACK_GAME_TYPE_SWITTCH_ACCOUNT =4;

	/**
	 * Called by the parent activity.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Logs.i("MIDBaseSDKLog"," onCreate ");
	}

	/**
	 * Called by the parent activity.
	 */
	public void onNewIntent(Intent intent) {
		Logs.i("MIDBaseSDKLog","onNewIntent()");
	}

	//作用:sns分享时调用
	public void GoSnsShare(int thirdType, String shareTitle, String shareContent, String shareLocalImgPath, String shareNetUrl){
		Logs.i("MIDBaseSDKLog","GoSnsShare, thirdType == "+thirdType+", shareTitle == "+shareTitle+", shareContent == "+shareContent+", shareLocalImgPath == "+shareLocalImgPath+", shareNetUrl == "+shareNetUrl);
	}
	//作用:CP调用,传入游戏角色信息
	public void sendRoleInfo(int type, String serverId, String roleName, String roleId){
		Logs.i("MIDBaseSDKLog","sendRoleInfo, type == "+type+", serverid == "+serverId+", rolename == "+roleName+", roleid == "+roleId);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Logs.i("MIDBaseSDKLog"," onActivityResult requestCode ="+requestCode+",resultCode = "+resultCode+",data = "+data);
	}

	/**
	 * The two varargs overloads and the named-function overload all return null by default, so a
	 * caller has to treat null as no result from the channel.
	 */
	public String  Channel_Extend( String... args){
		Logs.i("MIDBaseSDKLog"," Channel_Extend data ="+args);
		return   null;
	}


	public String Channel_Extend(HashMap<String, Object> hashMap, Object... args) {
		Logs.i("MIDBaseSDKLog"," Channel_Extend data ="+args);
		return null;
	}

	/**
	 * 补单
	 */
	public void  Channel_ReplaceOrder(){
		Logs.i("MIDBaseSDKLog"," do Channel_ReplaceOrder ");
	}

	public void onSaveInstanceState(Bundle savedInstanceState){
		Logs.i("MIDBaseSDKLog"," do onSaveInstanceState ");
	}

	/**
	 * 6.0及更高系统调用
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Logs.i("MIDBaseSDKLog"," do onRequestPermissionsResult ");
	};

	/**
	 * The default neither reads hashMap nor invokes callBack, and returns false.
	 */
	public boolean ChannelsDispatcher(Activity currentActivity, HashMap<String, Object> hashMap, MIDDispatcherCallBack callBack) {
		Logs.i("MIDBaseSDKLog"," do ChannelsDispatcher ");
		return false;
	}


	/**
	 * Both input-event defaults return false without inspecting the event.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		Logs.i("MIDBaseSDKLog"," do dispatchKeyEvent ");
		return false;
	}


	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		Logs.i("MIDBaseSDKLog"," do dispatchTouchEvent ");
		return false;
	}

	public boolean IsAgreement(){
		return false;
	};

	public void onBackPressed(){
		Logs.i("MIDBaseSDKLog"," do onBackPressed ");
	}

	public void attachBaseContext(Context newBase){
		Logs.i("MIDBaseSDKLog"," do attachBaseContext ");
	};
	//注意返回类型是 jsonObject
	public  JSONObject getPayChannelsData(){
		// The default is null rather than an empty JSONObject, so callers need a null check.
		return  null;
	}


	public  void onWindowFocusChanged(boolean hasFocus){
		Logs.i("MIDBaseSDKLog"," onWindowFocusChanged ");
	}

	//拓展功能接口
	public String Channel_Extend(String funName, HashMap<String, Object> hashMap, MIDBaseExtendListener listener) {
		Logs.i("MIDBaseSDKLog"," Channel_Extend funName ="+funName);
		return  null;
	}

	public void LoginVerifySuccess() {
		Logs.i("MIDBaseSDKLog"," LoginVerifySuccess");
	}
	public boolean checkUserisgGuest() {
		Logs.i("MIDBaseSDKLog"," LoginVerifySuccess");
		return false;
	}

	public  void  bindAccount(MIDBaseAccountBindListener listener){
		Logs.i("MIDBaseSDKLog"," bindAccount");
	}


	/**
	 * The status is only logged, not stored, so getPushStatus keeps returning false unless both
	 * methods are overridden.
	 */
	public void setPushStatus(boolean status) {
		Logs.i("MIDBaseSDKLog"," setPushStatus status = "+status);
	}

	public boolean getPushStatus() {
		return false;
	}

	public void  callBackGame(int type,boolean isSuccess){
		Logs.i("MIDBaseSDKLog"," callBackGame type = "+type+" isSuccess = "+isSuccess);
	}

	/**
	 * Support is reported as false, and the pre-download query, stream begin/end and
	 * result-submission hooks below have empty bodies by default.
	 */
	public boolean getPreDownloadIsSupport(){
		Logs.i("MIDBaseSDKLog"," getPreDownloadIsSupport  return flase ");
		return  false;
	}

	public  void getPreDownloadQueryList(String fileName,String fileMd5){

	}

	public  void openPreDownloadInputStream_begin(Uri uri){

	}

	public  void openPreDownloadInputStream_end(){

	};

	public  void submitPreDownloadUpdateResult(int status, String fileName){

	}


	/**
	 * 用户中心是否显示状态获取，如果可用，域控制按钮显示
	 */
	public abstract boolean   isUserCenterEnable();

	/**
	 * Empty by default; the event is neither logged nor forwarded.
	 */
	public   void  sendGameEvent(String eventCode,String subEventCode , HashMap<String, Object> extParam) {
	}

	//客服问题
	public boolean isServiceQuestion(){
		return false;
	}
	public void openServiceQuestion(){}

	//管理订阅
	public boolean isShowSubManage() {
		return false;
	}

	public void ShowSubManageView() {

	}

	/**
	 * 论坛功能相关
	 */
	public boolean isForumPageEnable() {
		Logs.i("MIDBaseSDKLog", " isForumPageEnable ");
		return false;
	}

	/**
	 * Answers the listener at once with false, code -1 and an empty message, so an adapter without
	 * a forum still reports that init finished.
	 */
	public void initForumPage(int orientation, MIDBaseForumPageListener listener) {
		Logs.i("MIDBaseSDKLog", " initForumPage orientation:"+orientation);
		if(listener != null) {
			listener.onForumPageInit(false, -1, "");
		}
	}

	public void openForumPage() {
		Logs.fi("MIDBaseSDKLog", " openForumPage ");
	}

	public void checkScene(String sceneId) {
		Logs.fi("MIDBaseSDKLog", " checkScene sceneId:"+sceneId);
	}

	public void openScene(String sceneId) {
		Logs.fi("MIDBaseSDKLog", " openScene sceneId:"+sceneId);
	}

	/**
	 * Both comment hooks reply at once with false and an empty string; a null listener is silently
	 * ignored.
	 */
	public void MIDBaseCheckAllowedComment(MIDBaseCheckAllowedCommentListener listener){
		if(listener != null) {
			listener.CheckAllowedCommentSuccess(false, "");
		}
	};

	public void MIDBaseLaunchComment(MIDBaseLaunchCommentListener listener){
		if(listener!= null) {
			listener.LaunchCommentSuccess(false, "");
		}
	};


	public boolean MIDBaseOpenThirdInfolist(){
		return false;
	};
	public boolean MIDBaseOpenPersonalInfolist(){
		return false;
	};


	public abstract boolean isSwitchAccountEnable();
	/**
	 * The default reports -1 with an empty string to a non-null listener and does not query any
	 * billing service.
	 */
	public  void MIDSDKGetGooglePlayCountryCode(MIDBaseBillingConfigResponseListener listener){
		if(listener!=null){
			listener.onResponse(-1,"");
		}

	}
	/**
	 * There is no default for channel init, teardown, float frame, user center or login, so every
	 * concrete adapter must implement these.
	 */
	public abstract void Init();
	public abstract void Destroyed();
	public abstract void ShowFloatFrame();
	public abstract void Goto_UserCenter();
	public abstract void CloseFloatFrame();
	public abstract boolean Login();
	//注销账号
	public abstract void logout();
	//是否可用注销账号，如果可用由游戏出个按钮，支持注销操作
	public abstract boolean isLogoutEnable();

	public boolean Action_Pause(){
		return false;
	};

	/**
	 * This is the only concrete boolean hook here whose default is true, so music stays enabled
	 * unless an adapter overrides it.
	 */
	public boolean Channel_EnableMusic(){
		return true;
	};

	public  boolean openUserAgreement(){
		return  false;
	}

	/**
	 * Returns false by default and runs no exit flow.
	 */
	public boolean Exit() {
		return  false;
	};


	/**
	 * Payment, charge parsing and account switching have no default and must be implemented by
	 * each adapter.
	 */
	public abstract boolean Pay();
	public abstract boolean Analysis_ChargrInfo(JSONObject chargeInfo);
	public abstract void SwitchAccount();
	/**
	 * Unlike onCreate, onNewIntent and the other logged hooks above, these lifecycle callbacks are
	 * abstract, so every adapter must handle them itself.
	 */
	public abstract void onResume();
	public abstract void onRestart();
	public abstract void onStart();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onConfigurationChanged(Configuration configuration);
}
