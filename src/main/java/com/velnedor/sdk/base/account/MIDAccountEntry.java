/*
 * Routes the game's account actions (login, logout, switch account, user center, phone binding,
 * float view and role info) either to the SDK's own MIDAccount flow or to MIDChannelsManage,
 * choosing by the shared flag MIDBaseDataCollector.isBaseSDKOfficial. One lazily built instance
 * owns a Handler on the main looper, so most actions are posted to the UI thread whatever thread
 * calls them. Login and switch first check that base network init succeeded and whether the
 * account prompt web view must run first. When they stop early, they record the pending flow in
 * MIDPromptWebview.ISPromptPostFlow (1 for login, 2 for switch). checkLogin and the prompt
 * branches share the isExecuteLogin flag as a re-entry guard.
 */
package com.velnedor.sdk.base.account;

import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.Interface.MIDBaseSDK;
import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.account.prompt.MIDPromptWebview;
import com.velnedor.sdk.base.bean.MIDRoleInfo;
import com.velnedor.sdk.base.channels.MIDChannelsManage;
import com.velnedor.sdk.base.floatview.MIDBaseFloatView;
import com.velnedor.sdk.base.nativeNotice.MIDBaseNativeNoticeManage;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.util.HashMap;

/**
 * 账号入口操作类
 * <p>
 * 处理登录、登出、切换账号、进入个人中心、绑定手机号 等一系列操作的业务处理
 */
public class MIDAccountEntry {

    /**
     * Volatile is required by the double-checked locking below, so a thread that sees a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile MIDAccountEntry instance = null;

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static MIDAccountEntry getInstance() {
        if (instance == null) {
            synchronized (MIDAccountEntry.class) {
                if (instance == null) {
                    instance = new MIDAccountEntry();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper when the singleton is built, so every runnable posted here runs on
     * the main thread. Calls from a worker thread are safe to touch views this way.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * MIDAccount 登陆通道
     */
    public void SDKAccountLogin() {
        Logs.fi("MIDBaseSDKLog", "MIDAccountEntry" + ", MIDAccountLogin "
                + " checkOpenPrompt == " + MIDBaseDataCollector.getInstance().checkOpenPrompt()
                + " ISPromptOver = " + MIDPromptWebview.ISPromptOver
                + " ISPromptstart = " + MIDPromptWebview.ISPromptstart
        );
        // Without successful base network init, login does nothing except mark login (1) as the
        // pending flow and return.
        if (!MIDBaseDataCollector.getInstance().isBaseNetInitSuccess) {
            Logs.fi("MIDBaseSDKLog", " MIDAccountEntry isBaseNetInitSuccess:" + MIDBaseDataCollector.getInstance().isBaseNetInitSuccess);
            MIDPromptWebview.ISPromptPostFlow = 1;
            return;
        }
        //是否开启账号提醒功能
        if (MIDBaseDataCollector.getInstance().checkOpenPrompt() && !MIDPromptWebview.ISPromptOver) {
            // Clearing the re-entry flag before showing the prompt means a later checkLogin call
            // is not rejected by its guard.
            MIDBaseDataCollector.isExecuteLogin = false;
            MIDPromptWebview.ISPromptPostFlow = 1;
            new MIDPromptWebview(MIDBaseDataCollector.getInstance().getmActivity()).nativeShow(MIDBaseDataCollector.getInstance().getNetInitData().getAccountPromptUrl());
            return;
        }
        Logs.fi("MIDBaseSDKLog", "MIDAccountEntry" + ", MIDAccountLogin "
                + " getLoginNoticeStatus == " + MIDBaseNativeNoticeManage.getInstance().getLoginNoticeStatus()
                + " ISPromptstart = " + MIDBaseNativeNoticeManage.ISPromptstart
        );
        //登陆前置公告
        if ("1".equals(MIDBaseDataCollector.getInstance().getLocalInitData().getLoginFrontNoticeSwitch())
                && MIDBaseNativeNoticeManage.getInstance().getLoginNoticeStatus() != 2
                && !MIDBaseNativeNoticeManage.ISPromptstart) {
            // This branch runs only when the local login-front-notice switch is "1", the notice
            // status is not 2, and no notice has started yet. It shows the notice on the
            // activity's UI thread and does not start login in this call.
            MIDBaseNativeNoticeManage.ISPromptPostFlow = 1;
            Logs.i("MIDBaseSDKLog", " 登录账号 开始执行 执行登陆公告接口 ");
            MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MIDBaseNativeNoticeManage.getInstance().showAutomaticNotice();
                }
            });
        } else {
            Logs.fi("MIDBaseSDKLog", "MIDAccountEntry" + ", MIDAccountLogin "
                    + " isBaseSDKOfficial == " + MIDBaseDataCollector.isBaseSDKOfficial
            );

            // The official flag is read when the runnable runs, not when this method is called.
            // setBaseSDKOfficialLogin records which login path was actually taken.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (MIDBaseDataCollector.isBaseSDKOfficial) {
                        MIDBaseDataCollector.getInstance().setBaseSDKOfficialLogin(true);
                        MIDAccount.Login(MIDBaseDataCollector.getInstance().getmActivity());
                    } else {
                        MIDBaseDataCollector.getInstance().setBaseSDKOfficialLogin(false);
                        // The login-start event is sent only on the channel path; the official
                        // path does not send it here.
                        MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", " 调用渠道登录接口");
                        MIDChannelsManage.getInstance().Login();
                    }
                }
            });
        }
    }

    /**
     * MIDAccount 登出通道
     */
    public void MIDAccountLogout() {

        // Like login, the path is chosen from isBaseSDKOfficial at the moment the posted runnable
        // executes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MIDBaseDataCollector.isBaseSDKOfficial) {
                    MIDAccount.logout();
                } else {
                    MIDChannelsManage.getInstance().logout();
                }
            }
        });
    }

    /**
     * 检查初始化数据是否就绪，未就绪时显示加载框并重新发起初始化
     */
    public boolean checkLogin(int type) {
        // Re-entry guard: returns false while a login is already marked as executing. In this
        // class the flag is cleared only by the prompt branches of login and switch.
        if (MIDBaseDataCollector.isExecuteLogin) {
            Logs.i("MIDBaseSDKLog", "cfheckLogin IsExecute == true");
            return false;
        }
        MIDBaseDataCollector.isExecuteLogin = true;
        // An empty user centre URL is treated as init data not yet ready. The method shows the
        // loading dialog, then either starts init with type or, if an init request is already
        // running, passes type through setflag instead of starting a second request. It returns
        // false in both cases and leaves isExecuteLogin set; exceptions are only printed.
        if (MIDSDKUtils.isEmpty(MIDBaseDataCollector.getInstance().getNetInitData().getUserCentreUrl())) {
            MIDBaseDataCollector.isExecuteLogin = true;
            MIDLoading.show_Loading(MIDBaseDataCollector.getInstance().getmActivity(), MIDRhelperUtil.getString(MIDBaseDataCollector.getInstance().getmActivity(), "midbase_tip_loading"), false);
            try {
                if (MIDBaseDataCollector.getInstance().getMIDInitNet() != null) {
                    if (!MIDBaseDataCollector.getInstance().getMIDInitNet().isInitNeting()) {
                        MIDBaseDataCollector.getInstance().getMIDInitNet().startInit(type);
                    } else {
                        MIDBaseDataCollector.getInstance().getMIDInitNet().setflag(type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        Logs.i("MIDBaseSDKLog", " MIDBaseDataCollector.getInstance().getNetInitData() getOpenActivateWin = " + MIDBaseDataCollector.getInstance().getNetInitData().getOpenActivateWin());
        // True is returned only when the guard was clear and the URL is present. The flag stays
        // true afterwards.
        return true;
    }

    /**
     * 切换账号
     */
    public void SDKAccountSwitchAccount() {
        // Mirrors login but marks 2 as the pending flow. There is no login-notice step, and the
        // prompt case ends through the else branch rather than an early return.
        if (!MIDBaseDataCollector.getInstance().isBaseNetInitSuccess) {
            Logs.fi("MIDBaseSDKLog", " MIDAccountEntry isBaseNetInitSuccess:" + MIDBaseDataCollector.getInstance().isBaseNetInitSuccess);
            MIDPromptWebview.ISPromptPostFlow = 2;
            return;
        }
        //是否开启账号提醒功能
        if (MIDBaseDataCollector.getInstance().checkOpenPrompt() && !MIDPromptWebview.ISPromptOver) {
            MIDBaseDataCollector.isExecuteLogin = false;
            MIDPromptWebview.ISPromptPostFlow = 2;
            new MIDPromptWebview(MIDBaseDataCollector.getInstance().getmActivity()).nativeShow(MIDBaseDataCollector.getInstance().getNetInitData().getAccountPromptUrl());
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (MIDBaseDataCollector.isBaseSDKOfficial) {
                        MIDAccount.SwitchAccount(MIDBaseDataCollector.getInstance().getmActivity());
                    } else {
                        // Reuses the same event id as login start, with a description that names
                        // the switch interface.
                        MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userlogin_start", "登录开始", "注册登录", "注册登录", " 调用渠道切换接口");
                        MIDChannelsManage.getInstance().SwitchAccount();
                    }
                }
            });
        }
    }

    /**
     * 调用用户中心
     */
    public void MIDAccountGoCenter() {
        // On the channel path an analytics point is sent before the channel's user center opens;
        // the official path sends none.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MIDBaseDataCollector.isBaseSDKOfficial) {
                    MIDAccount.UserCenter(MIDBaseDataCollector.getInstance().getmActivity());
                } else {
                    MIDBaseDataCollector.getInstance().SendSDKCustomPoint("sdkclient_userinfopage_load", "打开用户中心页面", "用户中心", "用户中心", "渠道类用户中心");
                    MIDChannelsManage.getInstance().Goto_UserCenter();
                }

            }
        });
    }

    /**
     * 绑定手机号
     */
    public void MIDAccountBind() {
        // Only the official path does anything; for channel builds the posted runnable is a no-op.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MIDBaseDataCollector.isBaseSDKOfficial) {
                    MIDAccount.UserBing(MIDBaseDataCollector.getInstance().getmActivity());
                }
            }
        });
    }

    //浮标操作，显示
    public void MIDFloatViewFunction() {
        // The float view is looked up with the current activity each time, and shown on the main
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).show();
            }
        });
    }

    //浮标操作，关闭
    public void MIDCloseFloatViewFunction() {
        // Removal is posted the same way, so a show and a close called in order run in that order
        // on the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                MIDBaseFloatView.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).removeView();
            }
        });
    }

    //设置游戏信息
    public void MIDAccountSetGameInfo(int type, MIDRoleInfo roleInfo) {
        // roleInfo must not be null; its getters are called here before any other work.
        Logs.i("MIDBaseSDKLog", "MIDAccountSetGameInfo, gameservername == " + roleInfo.getServername() + ", gameserverid == "
                + roleInfo.getServerid() + ", rolename == " + roleInfo.getRoleName() + ", roleid == " + roleInfo.getRoleId()
                + ", rolelv == " + roleInfo.getRoleLv() + ", roleviplv == " + roleInfo.getRoleVipLv());
        //类型为0时不更新角色登录类型
        if (type != 0) {
            // Any non-zero type is stored, even one that matches neither the register nor the
            // login constant.
            MIDBaseDataCollector.getInstance().setGameRoleLoginType(type);
        }
        // Fields are copied one by one into the collector's shared role object instead of
        // replacing it. The incoming role id goes in through setPlayerid.
        MIDBaseDataCollector.getInstance().getRoleInfo().setServername(roleInfo.getServername());
        MIDBaseDataCollector.getInstance().getRoleInfo().setServerid(roleInfo.getServerid());
        MIDBaseDataCollector.getInstance().getRoleInfo().setRoleName(roleInfo.getRoleName());
        MIDBaseDataCollector.getInstance().getRoleInfo().setPlayerid(roleInfo.getRoleId());
        MIDBaseDataCollector.getInstance().getRoleInfo().setRolelevel(roleInfo.getRoleLv());
        MIDBaseDataCollector.getInstance().getRoleInfo().setViplevel(roleInfo.getRoleVipLv());
        MIDBaseDataCollector.getInstance().getRoleInfo().setExtension(roleInfo.getExtension());
        MIDBaseDataCollector.getInstance().getRoleInfo().setLaborunion(roleInfo.getLaborunion());
        MIDBaseDataCollector.getInstance().getRoleInfo().setRoleCreateTime(roleInfo.getRoleCreateTime());
        MIDBaseDataCollector.getInstance().getRoleInfo().setRoleLevelMTime(roleInfo.getRoleLevelMTime());
        // Every game-info log sends state "2" with the role and VIP levels; the try block covers
        // only these puts.
        HashMap<String, Object> params = new HashMap<>();
        try {
            params.put("state", "2");
            params.put("roleLevel", roleInfo.getRoleLv());
            params.put("roleVipLevel", roleInfo.getRoleVipLv());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A register type sends log "6" role-register. A login type sends "7" role-login plus a
        // roleLogin analytics event. Any other type sends neither log but still reaches the
        // channel.
        if (type == MIDBaseConstant.GAME_ROLE_TYPE_REGISTER) {
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("6", "role-register", params);
        } else if (type == MIDBaseConstant.GAME_ROLE_TYPE_LOGIN) {
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendGameInfoLog("7", "role-login", params);
            /*发送角色登录统计事件"roleLogin"*/
            HashMap<String, Object> roleparams = new HashMap<>();
            // These values are read back from the shared role object just updated above, not from
            // the roleInfo argument.
            roleparams.put("roleId", MIDBaseDataCollector.getInstance().getRoleInfo().getRoleId());
            roleparams.put("roleName", MIDBaseDataCollector.getInstance().getRoleInfo().getRoleName());
            roleparams.put("serverId", MIDBaseDataCollector.getInstance().getRoleInfo().getServerid());
            roleparams.put("serverName", MIDBaseDataCollector.getInstance().getRoleInfo().getServername());
            roleparams.put("level", MIDBaseDataCollector.getInstance().getRoleInfo().getRoleLv());
            MIDBaseSDK.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).MIDBaseSDKSendAnalyticsInfoLog("roleLogin", roleparams);
        }
        // The channel receives every call, including type 0, with the server id, role name and
        // role id from the argument.
        MIDChannelsManage.getInstance().SendRoleInfo(type, roleInfo.getServerid(), roleInfo.getRoleName(), roleInfo.getRoleId());
    }
}
