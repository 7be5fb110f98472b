// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its registry of callbacks.
package com.alritra.gamesdk.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKCallBacks {
    private static final SDKCallBacks ins = new SDKCallBacks();
    private final CopyOnWriteArrayList<SDKCallBack.Login> loginListeners = new CopyOnWriteArrayList<>();
    private volatile SDKCallBack.Base1 payCallBack;
    private volatile SDKCallBack.Base1 weixin;

    public static SDKCallBacks getIns() {
        return ins;
    }

    /** Each listener hears every login result as (code, snsId); a listener added twice hears it once. */
    public void addLoginListener(SDKCallBack.Login listener) {
        loginListeners.addIfAbsent(listener);
    }

    public void removeLoginListener(SDKCallBack.Login listener) {
        loginListeners.remove(listener);
    }

    public List<SDKCallBack.Login> getLoginListeners() {
        return loginListeners;
    }

    /** The callback of the pay that runs now. */
    public SDKCallBack.Base1 getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(SDKCallBack.Base1 callBack) {
        payCallBack = callBack;
    }

    /** The game's listener for user actions; this app registers none. */
    public SDKCallBack.UserAction getUserAction() {
        return null;
    }

    /** The callback of the WeChat share that runs now. */
    public void setWeixin(SDKCallBack.Base1 callBack) {
        weixin = callBack;
    }

    public SDKCallBack.Base1 getWeixin() {
        return weixin;
    }
}
