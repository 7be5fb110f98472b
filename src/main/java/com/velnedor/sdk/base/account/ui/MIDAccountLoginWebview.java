/*
 * Shows the SDK's account pages in a full-screen translucent dialog and connects their bridge
 * calls to the SDK. A page opened by show_webview can do three things: sign a user in, which fills
 * the collector's shared user info, stores it and tells the game; read the router params set
 * earlier through setRouterParams; or report a failed server pick to the callback set through
 * setSelectServerCallBack. The handlers read both fields only when the page calls, so the setters
 * must run before then.
 */
package com.velnedor.sdk.base.account.ui;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.bean.MIDUserInfo;
import com.velnedor.sdk.base.bean.MIDUserInfoDatabase;
import com.velnedor.sdk.base.callback.MIDSelectServerCallBack;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.utils.jsbridge.BridgeHandler;
import com.velnedor.utils.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's account pages (login, switch, user centre, bind, server select, account deletion).
 * A page talks to the SDK through three bridge handlers: "loginSuccess" with the user it signed
 * in, "getRouterParams", which answers the params set for it, and "selectServerFail" with the
 * failure code (as text) for the select-server callback.
 */
public class MIDAccountLoginWebview extends MIDJsWebviewBase {

    /**
     * Only one dialog is kept. A call with a different activity replaces it, and the older dialog
     * is never returned again.
     */
    private static MIDAccountLoginWebview instance;
    private MIDSelectServerCallBack mSelectServerCallBack;
    /**
     * Starts as an empty object, so a page that asks before setRouterParams runs gets an encoded
     * {}.
     */
    private JSONObject mRouterParams = new JSONObject();

    /**
     * @return the page dialog of this activity, made on the first call for it.
     */
    public static MIDAccountLoginWebview getInstance(Activity activity) {
        if (instance == null || instance.mActivity != activity) {
            instance = new MIDAccountLoginWebview(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        return instance;
    }

    public MIDAccountLoginWebview(Activity activity, int theme) {
        super(activity, theme);
        // mActivity comes from the base class, and getInstance compares it to tell whether the
        // kept dialog belongs to the activity asking.
        this.mActivity = activity;
    }

    public void setSelectServerCallBack(MIDSelectServerCallBack callBack) {
        mSelectServerCallBack = callBack;
    }

    public void setRouterParams(JSONObject routerParams) {
        mRouterParams = routerParams;
    }

    @Override
    public void show_webview(String url, JSONObject uid) {
        // The base class loads the page first, and the handlers are registered on its web view
        // afterwards, again on every call.
        super.show_webview(url, uid);
        mWebView.registerHandler("loginSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                data = MIDSDKUtils.WebViewDataDeCode(data);
                Logs.i("MIDBaseSDKLog", " MIDAccountLoginWebview loginSuccess data = " + data);
                MIDUserInfo userInfo = MIDBaseDataCollector.getInstance().getUserInfo();
                try {
                    // A reply that isn't JSON ends in LoginFail with code 10, and the user is
                    // neither saved nor is the dialog closed.
                    userInfo.praseToBaseInfo_Web(new JSONObject(data));
                } catch (JSONException e) {
                    Logs.i("MIDBaseSDKLog", " MIDAccountLoginWebview loginSuccess e = " + e.getMessage());
                    MIDBaseUnionCallBack.LoginFail(10, "");
                    return;
                }
                // The user is saved and the dialog closed before LoginSuccess, so the game hears
                // of the login only after the user is stored. The session id comes from the
                // network init data.
                MIDUserInfoDatabase.save(mActivity, userInfo);
                closeDialog();
                MIDBaseUnionCallBack.LoginSuccess(MIDBaseDataCollector.getInstance().getNetInitData().getSessionId(), data);
            }
        });
        mWebView.registerHandler("getRouterParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(MIDSDKUtils.WebViewDataEnCode(mRouterParams.toString()));
            }
        });
        mWebView.registerHandler("selectServerFail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mSelectServerCallBack != null) {
                    try {
                        // The text is decoded and then parsed, so "7" gives onSelectServerFail(7).
                        // Non-numeric text is only logged, and with no callback set the call is
                        // dropped.
                        mSelectServerCallBack.onSelectServerFail(Integer.parseInt(MIDSDKUtils.WebViewDataDeCode(data)));
                    } catch (NumberFormatException e) {
                        Logs.i("MIDBaseSDKLog", " MIDAccountLoginWebview selectServerFail data = " + data);
                    }
                }
            }
        });
    }
}
