/*
 * Routes game events from EventBus to the third-party SDK adapters held in the registries:
 * PaySDKs, LoginSDKs, LogoutSDKs, DestroySDKs, LifeSDKs, LifeMoreSDKs, LifeExMoreSDKs,
 * PermissionSDKs, ExtendSDKs and FinalExitSDKs. init subscribes one handler per event name, and
 * each handler calls a call* method. Login, logout, switch login and pay look up one adapter, by
 * sdkName or by pay type; the other calls broadcast to every adapter in their registry, except
 * callCommand, which does either. Exit is the involved path. callExit either runs exit() on all
 * destroy adapters, or wraps the game's exit callback and lets the named adapter decide. Both
 * paths end in forceExit, which picks how the process ends from the "forceExit" config value.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.barton.log.ebarton.EventType;
import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamecenter.android.thirdSDK.SDKFinalExit;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKLogout;
import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;
import com.alritra.gamecenter.android.thirdSDK.SDKPermission;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.log.gasdk.GASDKMnanger;
import com.alritra.gamesdk.log.gasdk.SDKParamsBuilder;
import com.alritra.gamesdk.util.SDKLog;

import java.util.List;

public class ThirdSDKWrapper {
    private static ThirdSDKWrapper instance;
    /**
     * Set on the first init call; any later call returns at once, so each event name gets a single
     * subscription from this class.
     */
    private boolean isInit = false;

    private ThirdSDKWrapper() {
    }

    public static ThirdSDKWrapper get() {
        // Lazily created on the first get; there is no other way to obtain an instance.
        if (instance == null) instance = new ThirdSDKWrapper();
        return instance;
    }

    public void init() {
        if (isInit) return;
        isInit = true;
        EventBus.subscribe("ACTIVITY_DESTROY", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                callOnActivityDestory(activity);
            }
        });

        EventBus.subscribe("THIRD_SWITCH_ACCOUNT", new EventHandler<LoginEventData.Login>() {
            @Override
            public void call(LoginEventData.Login login) {
                callSwitchLogin(login);
            }
        });

        EventBus.subscribe("THIRD_LOGIN", new EventHandler<LoginEventData.Login>() {
            @Override
            public void call(LoginEventData.Login login) {
                callLogin(login);
            }
        });

        EventBus.subscribe("THIRD_LOGOUT", new EventHandler<String>() {
            @Override
            public void call(String sdkName) {
                callLogout(sdkName);
            }
        });

        EventBus.subscribe("ACTIVITY_PAUSE", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                callOnPause(activity);
            }
        });
        // Restart, stop and start ignore the Activity payload, because SDKLifeMore's matching
        // methods take no arguments.
        EventBus.subscribe("ACTIVITY_RESTART", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                callOnRestart();
            }
        });
        EventBus.subscribe("ACTIVITY_STOP", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                callOnStop();
            }
        });
        EventBus.subscribe("ACTIVITY_START", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                callOnStart();
            }
        });
        EventBus.subscribe("ACTIVITY_NEW_INTENT", new EventHandler<Intent>() {
            @Override
            public void call(Intent intent) {
                callOnNewIntent(intent);
            }
        });


        EventBus.subscribe("ACTIVITY_RESUME", new EventHandler<Activity>() {
            @Override
            public void call(Activity act) {
                callOnResume(act);
            }
        });

        EventBus.subscribe("ACTIVITY_RESULT", new EventHandler<GameEventData.ActivityResult>() {
            @Override
            public void call(GameEventData.ActivityResult result) {
                callOnActivityResult(result);
            }
        });
        EventBus.subscribe("ACTIVITY_SAVEINSTANCE", new EventHandler<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                callOnSaveInstance(bundle);
            }
        });

        EventBus.subscribe("ACTIVITY_RESTOREINSTANCE", new EventHandler<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                callOnRestoreInstance(bundle);
            }
        });

        // Permission results travel under the event name "PERMISSIONS_PAUSE" and go to the
        // PermissionSDKs registry, not to LifeSDKs.
        EventBus.subscribe("PERMISSIONS_PAUSE", new EventHandler<GameEventData.ActivityPermissonResult>() {
            @Override
            public void call(GameEventData.ActivityPermissonResult result) {
                callOnActivityPermissonResult(result);
            }
        });
        EventBus.subscribe("THIRD_EXTEND_INTERFACE", new EventHandler<LoginEventData.Login>() {
            @Override
            public void call(LoginEventData.Login login) {
                callCommand(login);
            }
        });

        // Both order events reach an adapter's order method; they differ only when no adapter
        // exists for the pay type.
        EventBus.subscribe("THIRD_SDK_ORDER", new EventHandler<PayEventData.PayData>() {
            @Override
            public void call(PayEventData.PayData payData) {
                callOrder(payData);
            }
        });

        EventBus.subscribe("THIRD_SDK_ORDER_NEW", new EventHandler<PayEventData.PayData>() {
            @Override
            public void call(PayEventData.PayData payData) {
                callOrderNew(payData);

            }
        });
        EventBus.subscribe("THIRD_SDK_EXIT", new EventHandler<LoginEventData.Login>() {
            @Override
            public void call(LoginEventData.Login login) {
                callExit(login);
            }

        });
        EventBus.subscribe("THIRD_SDK_EXIT_FINALLY", new EventHandler<LoginEventData.Login>() {
            @Override
            public void call(LoginEventData.Login login) {
                callFinalExit(login);
            }

        });
    }

    private void callOnNewIntent(Intent intent) {
        List<SDKLifeMore> list = LifeMoreSDKs.get().getAll();
        // A null or empty registry list means no adapter is called.
        if (list != null && list.size() > 0)
            for (SDKLifeMore m : list) {
                m.onNewIntent(intent);
            }
    }

    private void callOnStart() {
        List<SDKLifeMore> list = LifeMoreSDKs.get().getAll();
        if (list != null && list.size() > 0)
            for (SDKLifeMore m : list) {
                m.onStart();
            }
    }

    private void callOnStop() {
        List<SDKLifeMore> list = LifeMoreSDKs.get().getAll();
        if (list != null && list.size() > 0)
            for (SDKLifeMore m : list) {
                m.onStop();
            }
    }

    private void callOnRestart() {
        List<SDKLifeMore> list = LifeMoreSDKs.get().getAll();
        if (list != null && list.size() > 0)
            for (SDKLifeMore m : list) {
                m.onRestart();
            }
    }


    /**
     * 当有包含第三方支付的cp调用第三方支付的时候，走三方sdk支付处理
     */
    protected void callOrder(PayEventData.PayData payData) {
        // Looked up by payData.payType.paytype, so the registry key must equal the pay type
        // string; with no match this path only logs and the game gets no callback.
        SDKPayImpl payimpl = PaySDKs.get().getSDK(payData.payType.paytype);
        SDKLog.i("call order for pay type : " + payData.payType.paytype + "   sdk : " + (payimpl == null ? "" : payimpl.getClass().getSimpleName()));
        if (payimpl != null) {
            payimpl.order(payData);
        }
    }

    protected void callOrderNew(final PayEventData.PayData payData) {
        SDKPayImpl payimpl = PaySDKs.get().getSDK(payData.payType.paytype);
        SDKLog.i("call order for pay type : " + payData.payType.paytype + "   sdk : " + (payimpl == null ? "" : payimpl.getClass().getSimpleName()));
        if (payimpl != null) {
            payimpl.order(payData);
        } else {
            // Records the failed order with the product, count, game order id and the track id
            // taken from payReq.extra, before telling the game.
            GASDKMnanger.getGASDK().track(EventType.PAY, "sdk_c_pay_fail",
                    SDKParamsBuilder.newInstance()
                            .append("sdk_pay_type", payData.payType.paytype)
                            .append("sdk_error_code", String.valueOf(-1))
                            .append("sdk_error_msg", "pay type [" + payData.payType.paytype + "] not exist")
                            .append("sdk_product_id", payData.payReq.prodId)
                            .append("sdk_product_count", payData.payReq.prodCount)
                            .append("sdk_game_order_id", payData.payReq.appInfo)
                            .append("sdk_interface_type", "new_pay")
                            .append("sdk_order_track_id", payData.payReq.extra.get("sdk_order_track_id"))
                            .append("sdk_event_type", "abnormal")
            );
            // Unlike callOrder, a missing adapter here reaches the game's pay callback as code -1.
            SDKCallBacks.getIns().getPayCallBack().callback(-1,"pay type [" + payData.payType.paytype + "] not exist");
        }

    }

    protected String getString(String key) {
        // Reads a config value from SDKWrapper; forceExit uses it to read the "forceExit" key.
        return SDKWrapper.getInstance().getStringData(key);
    }

    /***********************************************************************************/
    /**
     * 分发回调到各个SDK中
     */
    // 分发onDestroy事件到所有的已经注册的SDK
    protected void callOnActivityDestory(Activity activity) {
        // Null entries in the registry list are skipped, here and in the other SDKLife-style loops
        // below.
        List<SDKDestroy> list = DestroySDKs.get().getAll();
        if (list != null) {
            for (SDKDestroy d : list) {
                if (d != null) d.onActivityDestroy(activity);
            }
        }
    }

    // 分发生命周期onActivityResult事件到所有的已经注册的SDK
    protected void callOnActivityResult(GameEventData.ActivityResult result) {
        List<SDKLife> lifes = LifeSDKs.get().getAll();
        if (lifes != null) {
            for (SDKLife l : lifes) {
                if (l != null) l.onActivityResult(result);
            }
        }
    }

    // 分发生命周期onActivityPermissonResult事件到所有的已经注册的SDK
    protected void callOnActivityPermissonResult(GameEventData.ActivityPermissonResult result) {
        List<SDKPermission> lifes = PermissionSDKs.get().getAll();
        if (lifes != null) {
            for (SDKPermission l : lifes) {
                if (l != null) l.onRequestPermissionsResult(result);
            }
        }
    }

    /**
     * 三方登录分发到各个SDK
     */
    protected void callLogin(LoginEventData.Login login) {
        // With no adapter registered under sdkName, the failure is logged and tracked, but no
        // login callback goes to the game.
        SDKLogin l = LoginSDKs.get().getSDK(login.sdkName);
        if (l != null) {
            l.login(login);
        } else {
            SDKLog.i("third sdk for login:[" + login.sdkName + "] is null");
            GASDKMnanger.getGASDK().track(EventType.LOGIN, "sdk_c_login_fail",
                    SDKParamsBuilder.newInstance()
                            .append("sdk_login_channel_type", login.sdkName)
                            .append("sdk_error_code", "defualt_params")
                            .append("sdk_error_msg", "third sdk for login:[" + login.sdkName + "] is null")
                            .append("sdk_event_tips", "lost_callback")
                            .append("sdk_event_type", "abnormal")
            );
        }
    }

    /**
     * 注销分发到各个SDK
     */
    protected void callLogout(String sdkName) {
        // Uses the LogoutSDKs registry, so an adapter must register there to receive logout;
        // registering for login is not enough.
        SDKLogout l = LogoutSDKs.get().getSDK(sdkName);
        if (l != null) {
            l.logout();
        } else {
            SDKLog.i("third sdk for logout:[" + sdkName + "] is null");
        }
    }

    // 分发生命周期onResume事件到所有的已经注册的SDK
    protected void callOnResume(Activity act) {
        List<SDKLife> lifes = LifeSDKs.get().getAll();
        if (lifes != null) {
            for (SDKLife l : lifes) {
                if (l != null) l.onResume(act);
            }
        }
    }

    // 分发生命周期onPause事件到所有的已经注册的SDK
    protected void callOnPause(Activity act) {
        List<SDKLife> lifes = LifeSDKs.get().getAll();
        if (lifes != null) {
            for (SDKLife l : lifes) {
                if (l != null) l.onPause(act);
            }
        }
    }


    // 分发生命周期onSaveInstance事件到所有的已经注册的SDK
    protected void callOnSaveInstance(Bundle bundle) {
        List<SDKExLifeMore> lifes = LifeExMoreSDKs.get().getAll();
        if (lifes != null) {
            for (SDKExLifeMore l : lifes) {
                if (l != null) l.onSaveInstanceState(bundle);
            }
        }
    }

    // 分发生命周期onRestoreInstance事件到所有的已经注册的SDK
    protected void callOnRestoreInstance(Bundle bundle) {
        List<SDKExLifeMore> lifes = LifeExMoreSDKs.get().getAll();
        if (lifes != null) {
            for (SDKExLifeMore l : lifes) {
                if (l != null) l.onRestoreInstanceState(bundle);
            }
        }
    }

    /**
     * 执行三方特殊命令的回调分发。
     * 如果LoginEventData中的sdkName有具体值，就直接执行该sdk的command方法，否则
     * 分发到所有注册了处理该命令的三方SDK
     */
    protected void callCommand(LoginEventData.Login login) {
        SDKLog.i("thirdExtend info ==>" + login.thirdExtendInfo);

        // A non-empty sdkName targets one adapter; an empty or null name broadcasts the command to
        // every extend adapter.
        if (login.sdkName != null && login.sdkName.length() > 0) {
            SDKExtend e = ExtendSDKs.get().getSDK(login.sdkName);
            if (e != null) {
                e.command(login);
            } else {
                SDKLog.i("third sdk for extend:[" + login.sdkName + "] is null");
            }
        } else {
            List<SDKExtend> sdks = ExtendSDKs.get().getAll();
            if (sdks != null) {
                for (SDKExtend extend : sdks) {
                    if (extend != null) {
                        extend.command(login);
                    }
                }
            }
        }
    }

    protected void callFinalExit(LoginEventData.Login login) {
        SDKLog.w("ThirdSDKWrapper.callFinalExit");
        List<SDKFinalExit> finalExitSDKs = FinalExitSDKs.get().getAll();
        // Every final-exit adapter gets the same Login object, in registry order.
        if (finalExitSDKs != null && finalExitSDKs.size() > 0) {
            for (SDKFinalExit finalExitSDK : finalExitSDKs) {
                finalExitSDK.finalExit(login);
            }
        }
    }

    //退出游戏回调
    protected void callExit(LoginEventData.Login login) {
        SDKLog.w("ThirdSDKWrapper.callExit sdk:" + login.sdkName);
        // An empty name or "alritra" means no single SDK owns the exit. The code is 1 for "alritra"
        // and 0 for an empty name, and every destroy SDK's exit() runs before forceExit.
        if (TextUtils.isEmpty(login.sdkName) || "alritra".equals(login.sdkName)) {
            // Worked example: sdkName "" gives code 0, and the reserved name gives code 1; either
            // code then goes to forceExit.
            boolean isAlritra = "alritra".equals(login.sdkName);
            int code = isAlritra ? 1 : 0;

            List<SDKDestroy> list = DestroySDKs.get().getAll();
            // Without an exit callback nothing happens on this path, and no destroy adapter's
            // exit() runs either.
            if (login != null && login.exit != null) {
                if (list == null || list.isEmpty()) {
                    forceExit(login.exit, code);
                } else {

                    for (SDKDestroy d : list) {
                        if (d != null) d.exit();
                    }
                    forceExit(login.exit, code);
                }
            }
        } else {
            // A named SDK owns the exit here; the game's callback is wrapped, so the adapter's
            // result decides what happens next.
            final SDKDestroy third = DestroySDKs.get().getSDK(login.sdkName);

            // Saved before login.exit is replaced, so the wrapper can still pass the final code to
            // the game's own callback.
            final SDKCallBack.Exit exit4Game = login.exit;

            // The adapter receives this wrapper in place of the game's callback and reports its
            // result through it.
            login.exit = new SDKCallBack.Exit() {
                @Override
                public void callback(int code) {
                    switch (code) {
                        // Code -1 ends the flow: no callback reaches the game, and nothing exits.
                        case -1:
                            break;
                        case 0:
                            List<SDKDestroy> allDestroys = DestroySDKs.get().getAll();

                            if (allDestroys != null && !allDestroys.isEmpty()) {
                                for (SDKDestroy otherDestroy : allDestroys) {
                                    // Every other destroy adapter gets exit(), and the named one
                                    // is skipped by equals.
                                    if (otherDestroy != null && !otherDestroy.equals(third)) {
                                        otherDestroy.exit();
                                    }
                                }
                                forceExit(exit4Game, code);
                            }
                            break;
                        default:
                            // Any code other than -1 or 0, for example 1, goes straight to
                            // forceExit and skips the other adapters' exit().
                            forceExit(exit4Game, code);
                            break;
                    }
                }
            };
            if (third != null) {
                third.exit(login);
            } else {
                // With no adapter under the name, the wrapped callback is never called, so the
                // game's exit callback never runs.
                SDKLog.i("third sdk for exit:[" + login.sdkName + "] is null");
            }
        }
    }

    /**
     * The "forceExit" config picks the exit path. "true" or "1" relaunches the launcher activity
     * with CLEAR_TOP and then kills the process. "2" calls the callback and then kills it. "3"
     * starts com.alritra.main.GameActivity by name. "4" shows the home screen. Any other value, or
     * none, only calls the callback and leaves the process running.
     */
    private void forceExit(SDKCallBack.Exit exit, int code) {
        if (SDKCallBacks.getIns().getUserAction() != null) {
            // The user-action callback gets 5 before any exit branch runs, whichever branch is
            // chosen.
            SDKCallBacks.getIns().getUserAction().callback(5);
        }
        // The config value is compared as an exact string, so "1" takes the first branch while "
        // 1" or "TRUE" falls through to the default path.
        String exitWay = getString("forceExit");
        if (exitWay != null && (exitWay.equals("true") || exitWay.equals("1"))) {
            SDKLog.i("exitGame", "start GameActivity with CHINATELECOM");
            // Uses the package's launch intent, which starts the app's launcher activity.
            Intent intent = SDKWrapper.getInstance().getContext().getPackageManager().getLaunchIntentForPackage(SDKWrapper.getInstance().getContext().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ExitGame", true);
            SDKWrapper.getInstance().getContext().startActivity(intent);
            SDKWrapper.getInstance().getAct().finish();
            // The activity is finished and the process is killed right after the relaunch starts;
            // the game's exit callback is not called on this branch.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
        else if(exitWay != null && exitWay.equals("2")){
            if(exit!=null) {
                // Only this branch and the default path call the game's callback; the "true"/"1",
                // "3" and "4" branches end without it.
                exit.callback(code);
            }

            Process.killProcess(Process.myPid());
            System.exit(0);
        }else if(exitWay != null && exitWay.equals("3")){
            SDKLog.i("exitGame", "start GameActivity with FLAG_ACTIVITY_CLEAR_TOP");
            Class<?> gameCls = null;
            try {
                // Loaded by name at run time, so the exit path does not need that activity class
                // at compile time.
                gameCls = Class.forName("com.alritra.main.GameActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(SDKWrapper.getInstance().getContext(),gameCls);
            intent.putExtra("ExitGame", true);
            SDKWrapper.getInstance().getContext().startActivity(intent);
            SDKWrapper.getInstance().getAct().finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
        else if(exitWay != null && exitWay.equals("4")){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is set because the home intent is started from the SDK context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKWrapper.getInstance().getContext().startActivity(intent);
            // This branch calls System.exit without finishing the activity and without
            // killProcess.
            System.exit(0);

        }
        else if(exit!=null) {
            exit.callback(code);
        }
    }

    protected void callSwitchLogin(LoginEventData.Login login) {
        // Switch login uses the same LoginSDKs lookup as login; a missing adapter only logs, with
        // no tracking and no callback.
        SDKLogin l = LoginSDKs.get().getSDK(login.sdkName);
        if (l != null) {
            l.switchLogin(login);
        } else {
            SDKLog.i("third sdk for switch login:[" + login.sdkName + "] is null");
        }
    }
}
