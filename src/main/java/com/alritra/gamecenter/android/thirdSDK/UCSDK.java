/*
 * Connects the object held in uc to the wrapper's pay, login, destroy and exit registries, and
 * turns their calls into calls on uc. onApplicationCreate registers this one instance under the
 * key "uc" in four registries. onActivityCreate later builds uc from the config values "uccpid"
 * and "ucgameid", so every other method that touches uc needs onActivityCreate to have run first.
 * An order request first asks uc to prepare, then adds the returned uid and game id to the pay
 * data. It then fetches order info from the pay server and hands the JSON reply to onOrderBack.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alritra.gamecenter.android.third.UC;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExitGameSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.v2.ExitCallback;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class UCSDK extends SDKPayImpl
        implements SDKLogin,SDKDestroy,SDKLife,SDKLifeMore,SDKExitGame {

    /**
     * Null until onActivityCreate runs; each call below dereferences it.
     */
    private UC uc;
    /**
     * Holds the subscription of the latest order request; each order call overwrites it, and
     * onNext unsubscribes it after handling a matching reply.
     */
    private Subscription orderBack = null;
    @Override
    public void onActivityCreate(Activity activity) {
        SDKLog.d("ucgame sdk init first");
        uc = new UC();
        uc.init(activity,getString("uccpid"),getString("ucgameid"));
    }

    @Override
    public void onApplicationCreate(Application application) {
        // The same instance goes into every registry, so ThirdSDKWrapper finds it by the name "uc"
        // or, for payment, by a pay type equal to "uc".
        PaySDKs.get().regist("uc",this);
        LoginSDKs.get().regist("uc",this);
        DestroySDKs.get().regist("uc",this);
        ExitGameSDKs.get().regist("uc", this);
    }

    @Override
    public void order(final PayEventData.PayData payData) {
        // Captured so the subscriber can check that the pay registry still maps this pay type to
        // this very instance.
        final UCSDK ins = this;
        uc.preparePayInfos(new UC.PrepareListener() {
            @Override
            public void onPrepareFinish(String ucUid) {
                // Replaces payData.extraMap with the map from getExtraParamsMap before adding
                // "uc_uid" and "ch_app_id", so the order request carries both values.
                payData.extraMap = UCSDK.this.getExtraParamsMap();
                payData.extraMap.put("uc_uid",ucUid);
                payData.extraMap.put("ch_app_id",getString("ucgameid"));
                orderBack = PayNetMsgCenter.getIns().getOrderInfo(payData).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(),e);
                        // A failed order request reaches the game's pay callback as code -1 with
                        // the error message appended.
                        SDKCallBacks.getIns().getPayCallBack().callback(-1,"uc order failed: " + e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject orderInfo) {
                        // If the pay type now maps to another SDK, the reply is ignored and the
                        // subscription stays open.
                        if(PaySDKs.get().getSDK(payData.payType.paytype).equals(ins)){
                            payData.obj = orderInfo.toString();
                            UCSDK.this.onOrderBack(payData);
                            orderBack.unsubscribe();
                        }
                    }
                });
            }

            @Override
            public void onPrepareFailed() {
                SDKToast.Toast("支付失败");
                // A failed prepare step shows a toast and reports code -1, and no order request is
                // sent.
                SDKCallBacks.getIns().getPayCallBack().callback(-1,"uc login failed for payment");
            }
        });
    }

    @Override
    public void onActivityResult(GameEventData.ActivityResult result) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void login(LoginEventData.Login login) {
        uc.login(login);
    }

    @Override
    public void switchLogin(LoginEventData.Login login) {
        // Switching accounts only logs out of uc; the Login argument is not used.
        uc.logout();
    }

    @Override
    public void pay(PayEventData.PayData payData) {
        uc.thirdSDKPay(payData);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        uc.onActDestroy();
    }

    @Override
    public void exit(LoginEventData.Login... login) {
        if (login != null && login.length > 0) {
            // Only the first Login's exit callback is used; a null or empty argument does nothing.
            uc.exitGame(login[0].exit);
        }
    }

    @Override
    public void exitGame(ExitCallback callback) {
        uc.exitGame(callback);
    }
}
