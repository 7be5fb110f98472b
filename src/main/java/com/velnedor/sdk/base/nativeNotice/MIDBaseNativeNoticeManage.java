/*
 * Shows the login and activity notice pages through a single shared manager and, after a notice
 * closes, either tells the game or continues into login or account switching. There are three
 * display types: 0 is the automatic login notice, 1 is the login notice the game requests, and 2
 * is the activity notice. A request goes from showAutomaticNotice, showNotice or showGameNotice
 * into startServiceConnection. That method opens the page at once when its address is cached, and
 * otherwise fetches it. The network callback parses the reply into the shared status and address
 * fields, then opens whichever type was requested last.
 */
package com.velnedor.sdk.base.nativeNotice;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.account.MIDAccountEntry;
import com.velnedor.sdk.base.utils.MIDSDKSPUtil;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDBaseNativeNoticeManage {
    /**
     * Both status fields start as Unknown, and only praseData sets Exist or Non_Exist. The show
     * methods stop early only on Non_Exist, so an Unknown status still leads to a fetch.
     */
    public static final int Notice_Status_Unknown = 0;
    public static final int Notice_Status_Exist = 1;
    public static final int Notice_Status_Non_Exist = 2;
    //登录公告关闭后的流程 1.登录 2.切换账号
    public static final int PromptPostFlow_Login = 1;
    public static final int PromptPostFlow_SwitchLogin = 2;
    /**
     * Created lazily by getInstance, which checks again inside a lock on the class so that threads
     * racing the first call build only one manager.
     */
    private static MIDBaseNativeNoticeManage instance;
    public static boolean ISPromptstart;//是否第一次自动打开
    /**
     * Read only when a type 0 notice closes. A value of 1 continues to login, 2 continues to
     * account switching, and any other value ends the close with no further step.
     */
    public static int ISPromptPostFlow;//登录公告关闭后的后续流程
    private int loginNoticeStatus = Notice_Status_Unknown;//0 未知，1 存在公告，2 不存在公告
    private int activityNoticeStatus = Notice_Status_Unknown;//0 未知，1 存在公告，2 不存在公告
    private int loginNoticePopupType = 0;//登录公告是否自动弹框 1 页面默认弹框
    private String loginNoticePageUrl;//登录公告H5地址
    private String activityNoticePageUrl;//活动公告H5地址
    /**
     * Sent with each network fetch. It keeps the value from the last showNotice(String) call and
     * is null before that call.
     */
    private String roleServerId;
    private MIDBaseNativeNoticeView mMIDBaseNativeNoticeView;
    private MIDBaseNativeNoticeNet mMIDBaseNativeNoticeNet;
    /**
     * Type of the latest request. executeOnSuccess reads this field when the reply arrives, so if
     * requests overlap, the one made last decides what opens.
     */
    private int ShowCurrentType;
    /**
     * Built on the first request and reused afterwards. Both network callbacks run it, so even a
     * failed fetch ends in openNotice.
     */
    private Runnable executeOnSuccess;
    private String loginNoticePopupVersion;//登录公告版本（后台自定义的版本）

    public static MIDBaseNativeNoticeManage getInstance() {
        if (null == instance) {
            synchronized (MIDBaseNativeNoticeManage.class) {
                if (null == instance) {
                    instance = new MIDBaseNativeNoticeManage();
                }
            }
        }
        return instance;
    }

    public MIDBaseNativeNoticeManage() {
        // Field initializers run before this body, so the callback passed here is already set. The
        // activity is read once, when the manager is built.
        mMIDBaseNativeNoticeNet = new MIDBaseNativeNoticeNet(MIDBaseDataCollector.getInstance().getmActivity(), mMIDBaseNativeNoticeNet_Net_callback);
    }

    public void showAutomaticNotice() {
        // Requests type 0, whose close or skip leads on into the account flow.
        ISPromptstart = true;
        startServiceConnection(0);
    }

    public int getloginNoticePopupType() {
        return loginNoticePopupType;
    }

    public void setLoginNoticePopupType(int loginNoticePopupType) {
        this.loginNoticePopupType = loginNoticePopupType;
    }

    public String getLoginNoticePopupVersion() {
        return loginNoticePopupVersion;
    }

    public void setLoginNoticePopupVersion(String loginNoticePopupVersion) {
        this.loginNoticePopupVersion = loginNoticePopupVersion;
    }

    public void showNotice(String roleServerId) {
        // Kept for the next fetch; if the login address is already cached, no fetch is made.
        this.roleServerId = roleServerId;
        showNotice();
    }

    public void showNotice() {
        Logs.i("MIDBaseSDKLog", "showNotice loginNoticeStatus = " + loginNoticeStatus);
        // A known absence answers the game at once with no request; Unknown and Exist both go on.
        if (loginNoticeStatus == Notice_Status_Non_Exist) {
            if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKNoLoginNotice();
            }
            return;
        }
        startServiceConnection(1);
    }

    /**
     * 展示游戏通知类型
     */
    public void showGameNotice() {
        if (activityNoticeStatus == Notice_Status_Non_Exist) {
            if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKNoActivityNotice();
            }
            return;
        }
        startServiceConnection(2);
    }

    private void startServiceConnection(int type) {
        Logs.i("MIDBaseSDKLog", "startServiceConnection type = " + type);
        // Stored before branching so that the shared runnable, which reads this field later, opens
        // this type.
        ShowCurrentType = type;
        if (executeOnSuccess == null) {
            executeOnSuccess = new Runnable() {
                @Override
                public void run() {
                    Logs.i("MIDBaseSDKLog", "startServiceConnection executeOnSuccess run type = " + ShowCurrentType);
                    openNotice(ShowCurrentType);
                }
            };
        }
        Logs.i("MIDBaseSDKLog", "startServiceConnection type = " + type + " loginNoticePageUrl = " + loginNoticePageUrl);
        // Types 0 and 1 share the login address, so once it is filled both open with no further
        // request. praseData fills both addresses from any reply.
        if (type == 1 || type == 0) {
            if (!MIDSDKUtils.isEmpty(loginNoticePageUrl)) {
                openNotice(type);
            } else {
                //获取网络数据
                getNoticeNetData("login");
            }
        } else {
            if (!MIDSDKUtils.isEmpty(activityNoticePageUrl)) {
                openNotice(type);
            } else {
                //获取网络数据
                getNoticeNetData("activity");
            }
        }
    }

    private void openNotice(int type) {
        Logs.i("MIDBaseSDKLog", " MIDBaseNativeNoticeManage openNotice type = " + type + " activityNoticeStatus = " + activityNoticeStatus + " loginNoticeStatus = " + loginNoticeStatus );
        // For type 1, any status other than Exist, including Unknown after a failed fetch, is
        // reported to the game as no login notice.
        if (type == 1) {
            if (loginNoticeStatus != Notice_Status_Exist) {
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKNoLoginNotice();
                }
                return;
            }
        } else if (type == 2) {
            // As for the login notice, any status other than Exist, Unknown included, is reported
            // as no activity notice.
            if (activityNoticeStatus != Notice_Status_Exist) {
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKNoActivityNotice();
                }
                return;
            }
        } else if (type == 0) {
            //获取SDK是否可以自动弹出登录公告
            if (loginNoticeStatus == Notice_Status_Non_Exist) {
                // A type 0 skip calls the close handler directly, so the login or account-switch
                // flow carries on as if the notice had been shown and closed.
                mSDKNoticeListener.NoticeClose(type, "");
                return;
            }
            // With popup type 1, a version already shown to this player also skips the notice in
            // the same way.
            if (!isOpenLoginNotice()) {
                mSDKNoticeListener.NoticeClose(type, "");
                return;
            }
        }
        // A new view is built on every open that passes the checks above.
        mMIDBaseNativeNoticeView = new MIDBaseNativeNoticeView(MIDBaseDataCollector.getInstance().getmActivity());
        Logs.i("MIDBaseSDKLog", "openNotice type = " + type);
        if (type == 1) {
            Logs.i("MIDBaseSDKLog", "openNotice loginNoticePageUrl = " + loginNoticePageUrl);
            if (loginNoticeStatus == Notice_Status_Exist && !MIDSDKUtils.isEmpty(loginNoticePageUrl)) {
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKLoginNoticeStart();
                }
                mMIDBaseNativeNoticeView.show(type, loginNoticePageUrl, mSDKNoticeListener);
            } else {
                // Here the status is Exist but the address is empty, so a failure event is sent
                // and account login starts instead of the notice.
                MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("sdkclient_loginnotice_fail", "登录公告异常", "公告", "公告", "登录公告异常");
                MIDAccountEntry.getInstance().SDKAccountLogin();
            }
        } else if (type == 0) {
            Logs.i("MIDBaseSDKLog", "openNotice loginNoticePageUrl = " + loginNoticePageUrl);
            MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_loginnotice_open","打开登录公告","公告","公告","");
            // For type 0, Unknown also reaches the else branch, for example after a failed first
            // fetch. The failure is then recorded and account login starts, whatever
            // ISPromptPostFlow holds.
            if (loginNoticeStatus == Notice_Status_Exist && !MIDSDKUtils.isEmpty(loginNoticePageUrl)) {
                mMIDBaseNativeNoticeView.show(type, loginNoticePageUrl, mSDKNoticeListener);

                // Saving the shown version makes isOpenLoginNotice return false later, as long as
                // the server keeps the same version and popup type 1.
                MIDSDKSPUtil.put(MIDBaseDataCollector.getInstance().getmActivity(), "sp_loginNotice_version_Key", loginNoticePopupVersion);
            } else {
                MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("sdkclient_loginnotice_fail", "登录公告异常", "公告", "公告", "登录公告异常");
                MIDAccountEntry.getInstance().SDKAccountLogin();
            }
        } else {
            Logs.i("MIDBaseSDKLog", "openNotice activityNoticePageUrl = " + activityNoticePageUrl);
            if (activityNoticeStatus == Notice_Status_Exist && !MIDSDKUtils.isEmpty(activityNoticePageUrl)) {
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKActivityNoticeStart();
                }
                mMIDBaseNativeNoticeView.show(type, activityNoticePageUrl, mSDKNoticeListener);
            } else {
                // A failed activity notice also falls back to account login, the same as the login
                // types.
                MIDBaseDataCollector.getInstance().SendSDKCustomDBUG("sdkclient_activitynotice_fail", "活动公告异常", "公告", "公告", "活动公告异常");
                MIDAccountEntry.getInstance().SDKAccountLogin();
            }
        }
    }

    /**
     * Passed to each view.show call, and also called directly by openNotice when a type 0 notice
     * is skipped.
     */
    private MIDBaseNativeNoticeView.SDKNoticeListener mSDKNoticeListener = new MIDBaseNativeNoticeView.SDKNoticeListener() {

        @Override
        public void NoticeClose(int type, String data) {
            HashMap<String, Object> eventValues = new HashMap<String, Object>();
            // The close event is logged for every type, including type 0 skips that never showed a
            // view.
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("4012", "sdkclient_LOGIN_NOTICE_CLOSE", eventValues);
            if (type == 1) {
                Logs.i("MIDBaseSDKLog", "游戏登录公告展示类型 用户主动触发 关闭");
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKLoginNoticeClose();
                }
            }  else if (type == 0) {
                Logs.fi("MIDBaseSDKLog", "游戏登录公告展示类型 SDK弹出 关闭 ActivateCodeSwitch = " + MIDBaseDataCollector.getInstance().getNetInitData().getActivateCodeSwitch());
                // Type 0 never notifies the game. It hands control to the account flow chosen by
                // ISPromptPostFlow.
                if (ISPromptPostFlow == PromptPostFlow_Login) {
                    MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_loginnotice_close","关闭登录公告","公告","公告","登录login");
                    MIDAccountEntry.getInstance().SDKAccountLogin();
                } else if (ISPromptPostFlow == PromptPostFlow_SwitchLogin) {
                    MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_loginnotice_close","关闭登录公告","公告","公告","切换账号SwitchAccount");
                    MIDAccountEntry.getInstance().SDKAccountSwitchAccount();
                }
            } else if (type == 2) {
                Logs.i("MIDBaseSDKLog", "游戏公告展示类型. data = " + data);
                if (null != MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener()) {
                    MIDBaseDataCollector.getInstance().getMIDBaseSDKNoticeListener().MIDBaseSDKActivityNoticeClose(data);
                }
            }
        }
    };


    //需要获取网络数据
    public void getNoticeNetData(String intentName) {
        HashMap<String, Object> eventValues = new HashMap<String, Object>();
        MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("4010", "sdkclient_GETLOGIN_NOTICE_START", eventValues);
        // The loading indicator stays up until the Fail or Success callback stops it. The request
        // carries the stored role server id, which may still be null.
        MIDLoading.show_Loading(MIDBaseDataCollector.getInstance().getmActivity(), MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_tip_loading"), false);
        mMIDBaseNativeNoticeNet.sendGetNotice(intentName, roleServerId);
    }

    public int getLoginNoticeStatus() {
        return loginNoticeStatus;
    }

    public int getctivityNoticeStatus() {
        return activityNoticeStatus;
    }


    private MIDBaseNativeNoticeNet.MIDBaseNativeNoticeNet_Net_callback mMIDBaseNativeNoticeNet_Net_callback = new MIDBaseNativeNoticeNet.MIDBaseNativeNoticeNet_Net_callback() {
        @Override
        public void Fail(int code, String response) {
            MIDLoading.stop_Loading();
            HashMap<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("detail", "code:" + code + " Response:" + response);
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("40081", "sdkclient_GETLOGIN_NOTICE_FAIL", eventValues);
            Logs.i("MIDBaseSDKLog", "GetData mMIDBaseNativeNoticeNet_Net_callback  Fail code = " + code);
            // Running the opener on failure still closes the request. Types 1 and 2 report no
            // notice while the status is Unknown, and type 0 falls through to account login.
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
        }

        @Override
        public void Success(JSONObject data) {
            Logs.i("MIDBaseSDKLog", "GetData mMIDBaseNativeNoticeNet_Net_callback  Success data = " + data.toString());
            MIDLoading.stop_Loading();
            HashMap<String, Object> eventValues = new HashMap<String, Object>();
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("4008", "sdkclient_GETLOGIN_NOTICE_SUCCES", eventValues);
            // Parsing must happen first, because the opener reads the statuses and addresses that
            // praseData sets.
            praseData(data);
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
            Logs.i("MIDBaseSDKLog", "GetData mMIDBaseNativeNoticeNet_Net_callback  Success loginNoticeStatus = " + loginNoticeStatus + " activityNoticeStatus =" + activityNoticeStatus +
                    " loginNoticePageUrl = " + loginNoticePageUrl + " activityNoticePageUrl = " + activityNoticePageUrl + " loginNoticePopupType="+loginNoticePopupType + " loginNoticePopupVersion="+loginNoticePopupVersion);
        }
    };

    public void praseData(JSONObject data) {
        //   登录公告是否存在 true 登录公告存在 false 登录公告不存在
        boolean  boolLoginNoticeStatus = false;
        //   活动公告是否存在 true 活动公告存在 false 活动公告不存在
        boolean  boolActivityNoticeStatus = false;
        try {
            // Without this key the reply is ignored, and both statuses keep their earlier values,
            // which are Unknown on a first fetch.
            if (!data.has("loginNoticeStatus")) return;
            boolLoginNoticeStatus =  data.getBoolean("loginNoticeStatus");
            // If any of these four keys is missing, a JSONException jumps to the catch. Values
            // read so far are kept, addresses not yet read keep their earlier values, and unread
            // flags stay false.
            boolActivityNoticeStatus =  data.getBoolean("activityNoticeStatus");
            loginNoticePageUrl = data.getString("loginNoticePageUrl");
            activityNoticePageUrl = data.getString("activityNoticePageUrl");
            if(data.has("loginNoticePopupType")) {
                // An absent, null or empty popup type leaves the previous value in place, which is
                // 0 by default.
                if(!data.isNull("loginNoticePopupType") && !MIDSDKUtils.isEmpty(data.getString("loginNoticePopupType"))) {
                    loginNoticePopupType = Integer.parseInt(data.getString("loginNoticePopupType"));
                }
            }
            if(data.has("loginNoticePopupVersion")) {
                loginNoticePopupVersion = data.getString("loginNoticePopupVersion");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, loginNoticeStatus true with loginNoticePageUrl "" first gives Exist, and
        // the empty-address check below turns it into Non_Exist. After this method, Exist
        // therefore implies a non-empty address.
        if (boolLoginNoticeStatus) {
            loginNoticeStatus = Notice_Status_Exist;
        } else {
            loginNoticeStatus = Notice_Status_Non_Exist;
        }
        if (boolActivityNoticeStatus) {
            activityNoticeStatus = Notice_Status_Exist;
        } else {
            activityNoticeStatus = Notice_Status_Non_Exist;
        }
        if (MIDSDKUtils.isEmpty(loginNoticePageUrl)) {
            loginNoticeStatus = Notice_Status_Non_Exist;
        }
        if (MIDSDKUtils.isEmpty(activityNoticePageUrl)) {
            activityNoticeStatus = Notice_Status_Non_Exist;
        }
    }

    /**
     * 给游戏控制登录公告的开关
     * @return true 可以弹出 false 不可弹出
     */
    public boolean isOpenLoginNotice() {
        // Only popup type 1 is limited by version; any other type, including the default 0, allows
        // the automatic notice.
        if(loginNoticePopupType != 1){
            //类型不为1时不限制弹出
            return true;
        }
        // If no version was saved, "0" is used. For example, server version "5" with stored "5"
        // returns false, while server version "6" returns true until openNotice saves "6".
        String localLoginNoticeversion = (String) MIDSDKSPUtil.get(MIDBaseDataCollector.getInstance().getmActivity(), "sp_loginNotice_version_Key", "0");
        if(localLoginNoticeversion.equals(loginNoticePopupVersion)){
            //服务器登录公告更新的版本和本地相等，不在自动弹登录公告
            return false;
        }
        return true;
    }

}
