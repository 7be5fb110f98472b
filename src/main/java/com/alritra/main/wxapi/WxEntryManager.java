/*
 * Process-wide hub that keeps two listener lists, one for payment callbacks and one for other
 * WeChat callbacks such as authorization, and relays each request or response from the entry
 * activities to every listener in the matching list. A listener only sees callbacks that arrive
 * after it registers, and listeners are invoked in registration order with the activity that
 * received the event.
 */
package com.alritra.main.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.List;

public class WxEntryManager {
    /**
     * Created eagerly when the class loads, so getInstance returns the same object every time.
     */
    private static final WxEntryManager sIns = new WxEntryManager();
    private final List<ProxyIWXAPIEventHandler> mPayEventHandlers = new ArrayList<>(1);
    private final List<ProxyIWXAPIEventHandler> mBaseEventHandlers = new ArrayList<>(1);

    public static WxEntryManager getInstance(){
        return sIns;
    }

    private WxEntryManager(){


    }

    /**
     * 注册支付结果监听
     */
    public void registerPayListener(ProxyIWXAPIEventHandler iwxapiEventHandler) {
        // contains uses equals, so registering the same listener twice adds it only once; one
        // object may still sit in both lists.
        if (!mPayEventHandlers.contains(iwxapiEventHandler)) {
            SDKLog.d("WxEntryManager,registerPayListener, iwxapiEventHandler:" + iwxapiEventHandler);
            mPayEventHandlers.add(iwxapiEventHandler);
        }
    }

    /**
     * 注册微信 授权结果 监听
     */
    public void registerBaseListener(ProxyIWXAPIEventHandler iwxapiEventHandler) {
        if (!mBaseEventHandlers.contains(iwxapiEventHandler)) {
            SDKLog.d("WxEntryManager,registerBaseListener, iwxapiEventHandler:" + iwxapiEventHandler);
            mBaseEventHandlers.add(iwxapiEventHandler);
        }
    }

    /**
     * 微信支付返回
     */
    public void onPayReq(Activity context,BaseReq req){
        SDKLog.d("WxEntryManager,onPayReq,req:"+req);
        // With no payment listener registered this call only logs.
        for (ProxyIWXAPIEventHandler handler: mPayEventHandlers) {
            handler.onReq(context,req);
        }
    }

    /**
     * 微信支付哦结果返回
     */
    public void onPayResp(Activity context,BaseResp resp){
        SDKLog.d("WxEntryManager,onPayResp,resp:"+resp);
        for (ProxyIWXAPIEventHandler handler: mPayEventHandlers) {
            handler.onResp(context,resp);
        }
    }

    /**
     * 微信返回
     */
    public void onReq(Activity context,BaseReq req){
        SDKLog.d("WxEntryManager,onReq,req:"+req);
        for (ProxyIWXAPIEventHandler handler: mBaseEventHandlers) {
            handler.onReq(context,req);
        }
    }

    /**
     * 微信授权结果返回
     */
    public void onResp(Activity context,BaseResp resp){
        SDKLog.d("WxEntryManager,onResp,resp:"+resp);
        for (ProxyIWXAPIEventHandler handler: mBaseEventHandlers) {
            handler.onResp(context,resp);
        }
    }
}
