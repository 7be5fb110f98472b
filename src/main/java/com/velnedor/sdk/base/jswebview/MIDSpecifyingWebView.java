/*
 * A dialog web view built on MIDJsWebviewBase, with an optional toolbar for refresh, back, forward
 * and close. The constructors store the activity and the toolbar flag and choose whether to show
 * the title based on orientation. onCreate exposes the MIDBase_Meta JavaScript object, wires the
 * buttons and shows the toolbar only when the flag is set; after each page load the back and
 * forward icons are updated to match the history. Each show_webview call also registers the
 * invokeSdkUnreadMessageStatus bridge handler. The back key calls pageBack when the page has
 * reported "sdk2.0" through MetaCallback. Otherwise it leaves fullscreen video or steps back
 * through the history, closing the dialog when there is no history left.
 */
package com.velnedor.sdk.base.jswebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;
import com.velnedor.utils.jsbridge.BridgeHandler;
import com.velnedor.utils.jsbridge.CallBackFunction;

import org.json.JSONObject;

public class MIDSpecifyingWebView extends MIDJsWebviewBase {

    protected RelativeLayout mTablayout;   //tab布局
    protected ImageView mTabUpdatebtn;     //刷新按钮
    protected ImageView mTabBackbtn;       //返回按钮
    protected ImageView mTabForwardbtn;    //前进按钮
    protected LinearLayout mTabClosebtn;   //关闭按钮
    /**
     * Set only by the constructors that take a flag; the theme-and-callback constructor leaves it
     * false, which keeps the toolbar hidden and skips the icon updates.
     */
    private boolean mVisibleFlag;          //控制显示工具栏的标识

    public MIDSpecifyingWebView(Activity mContext, boolean flag) {
        super(mContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.mActivity = mContext;
        this.mVisibleFlag = flag;
        // With the fullscreen theme the title is hidden in landscape; the theme-taking constructor
        // below does the opposite.
        if (MIDSDKUtils.IsLandscape(mContext)) {
            setShowTitle(false);
        } else {
            setShowTitle(true);
        }
    }

    /**
     * @param mContext 上下文
     * @param theme    样式
     */
    public MIDSpecifyingWebView(Activity mContext, int theme, boolean flag) {
        super(mContext, theme);
        this.mActivity = mContext;
        this.mVisibleFlag = flag;
        if (MIDSDKUtils.IsLandscape(mContext)) {
            setShowTitle(true);
        } else {
            setShowTitle(false);
        }
    }

    public MIDSpecifyingWebView(Activity mContext, boolean flag, MID_Webview_Base_Close_callback cb) {
        super(mContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen, cb);
        this.mActivity = mContext;
        this.mVisibleFlag = flag;
        if (MIDSDKUtils.IsLandscape(mContext)) {
            setShowTitle(false);
        } else {
            setShowTitle(true);
        }
    }

    /**
     * Sets neither the toolbar flag nor the title visibility.
     */
    public MIDSpecifyingWebView(Activity mContext, int theme, MID_Webview_Base_Close_callback cb) {
        super(mContext, theme, cb);
        this.mActivity = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIDSDKSpecifying_JavaScriptInterface midsdksjsi = new MIDSDKSpecifying_JavaScriptInterface();
        // The page calls MetaCallback on this name to report what kind of page it is.
        mWebView.addJavascriptInterface(midsdksjsi, "MIDBase_Meta");

        // View IDs are looked up by name at run time; if an ID is missing from the layout,
        // findViewById returns null and setting the click listener throws.
        mTabUpdatebtn = (ImageView) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_tab_update_icon"));
        mTabUpdatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWebView();
            }
        });
        mTabBackbtn = (ImageView) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_tab_back_icon"));
        mTabBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackWebView();
            }
        });
        mTabForwardbtn = (ImageView) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_tab_forward_icon"));
        mTabForwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForwardWebView();
            }
        });
        mTabClosebtn = (LinearLayout) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_tab_close_icon"));
        mTabClosebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        //工具栏image 根据传入的flag设置是否显示工具栏及其image
        mTablayout = (RelativeLayout) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_ui_webview_tablayout"));
        // Hidden by default, and shown below only when the flag is set.
        mTablayout.setVisibility(View.GONE);
        if (mVisibleFlag) {
            // A height of 0 with weight 1 makes the web view take the height left over by the
            // toolbar in its LinearLayout parent.
            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            webViewParams.setMargins(0, 0, 0, 0);
            mWebView.setLayoutParams(webViewParams);
            mWebView.requestLayout();
            mTablayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面加载完成 回调
     *
     * @param url 页面URL
     */
    @Override
    protected void webviewUpdateFinished(String url) {
        super.webviewUpdateFinished(url);
        //根据页面的属性改变工具栏按钮
        if (mVisibleFlag) {
            //返回按钮图片变更
            if (mWebView != null && mWebView.canGoBack()) {
                mTabBackbtn.setImageResource(MIDRhelperUtil.getDrawableResIDByName(mActivity, "midbase_webviewtab_back_bg"));
            } else {
                mTabBackbtn.setImageResource(MIDRhelperUtil.getDrawableResIDByName(mActivity, "midbase_webviewtab_back_down"));
            }
            // 前进按钮图片变更
            if (mWebView != null && mWebView.canGoForward()) {
                mTabForwardbtn.setImageResource(MIDRhelperUtil.getDrawableResIDByName(mActivity, "midbase_webviewtab_forward_bg"));
            } else {
                mTabForwardbtn.setImageResource(MIDRhelperUtil.getDrawableResIDByName(mActivity, "midbase_webviewtab_forward_down"));
            }
        }
    }

    /**
     * 显示并打开网页
     */
    @Override
    public void show_webview(String url) {
        Logs.i("MIDBaseSDKLog", "show_webview url: " + url);
        // Passes a null uid so the bridge handler is registered in one place.
        show_webview(url, null);
    }

    @Override
    public void show_webview(String url, JSONObject uid) {
        super.show_webview(url, uid);
        invokeSdkUnreadMessageStatus();
    }

    /**
     * 注册方法
     * 用于Js 调用监听
     */
    private void invokeSdkUnreadMessageStatus() {
        Logs.i("MIDBaseSDKLog", " invokeSdkUnreadMessageStatus");
        // Registered again on every show, after the base class has loaded the page.
        mWebView.registerHandler("invokeSdkUnreadMessageStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Data arrives encoded and is decoded before parsing; the reply is encoded the
                // same way.
                data = MIDSDKUtils.WebViewDataDeCode(data);
                Logs.i("MIDBaseSDKLog", " invokeSdkUnreadMessageStatus  start data =  " + data);
                try {
                    // The JSON is checked only when user info exists and getUserIsMIDSDKUser() is
                    // 0; otherwise the reply is "true" without parsing. The values read are used
                    // only to check that they are present.
                    if (MIDBaseDataCollector.getInstance().getUserInfo() != null && MIDBaseDataCollector.getInstance().getUserInfo().getUserIsMIDSDKUser() == 0) {
                        JSONObject objects = new JSONObject(data);
                        objects.getString("messageType");
                        objects.getInt("status");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Non-JSON data, or a missing messageType or status, makes the reply "false".
                    function.onCallBack(MIDSDKUtils.WebViewDataEnCode("false"));
                    return;
                }
                function.onCallBack(MIDSDKUtils.WebViewDataEnCode("true"));
            }
        });
    }


    /**
     * 关闭webview
     */
    @Override
    protected void closeDialog() {
        Logs.i("MIDBaseSDKLog", "MIDSpecifyingWebView closeDialog");
        // After the base dialog closes, the static MIDWebViewActivity is finished and cleared.
        super.closeDialog();
        if (MIDWebViewActivity.mMIDWebViewActivity != null) {
            MIDWebViewActivity.mMIDWebViewActivity.finish();
            MIDWebViewActivity.mMIDWebViewActivity = null;
        }
    }

    /**
     * 刷新页面
     */
    protected void updateWebView() {
        mWebView.reload();
        // 重新创建一个
        MIDSDKSpecifying_JavaScriptInterface midsdksjsi = new MIDSDKSpecifying_JavaScriptInterface();
        mWebView.addJavascriptInterface(midsdksjsi, "MIDBase_Meta");
    }

    /**
     * 返回上一页
     */
    protected void goBackWebView() {
        mWebView.goBack();
    }

    /**
     * 前进
     */
    protected void goForwardWebView() {
        mWebView.goForward();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("MIDBaseSDKLog", " MIDSpecifyingWebView dispatchKeyEvent " + " event.getKeyCode() = " + event.getKeyCode() + " event.getAction()：" + event.getAction());
        // Back is acted on only on ACTION_UP and consumed on every other action. Search and menu
        // are consumed on up, down and multiple; Enter is consumed only on up.
        if (event.getAction() == KeyEvent.ACTION_UP) {//判断用户手指抬起屏幕
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//判断是否为返回按钮
                Logs.i("MIDBaseSDKLog", " 点击返回按钮 isMIDSDK_Web：" + isMIDSDK_Web);
                // isMIDSDK_Web is set by MetaCallback from the page's reply.
                if (isMIDSDK_Web) {
                    pageBack();
                } else {
                    if (mCustomView != null) {
                        wvcc.onHideCustomView();
                    } else {
                        closePageBack();
                    }
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {//判断是否为Search按键
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {//判断是否为Menu
                return true;

            }else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                Logs.i("MIDBaseSDKLog"," MIDSpecifyingWebViewdispatchKeyEvent  按下了");
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN ||event.getAction()==KeyEvent.ACTION_MULTIPLE) { //屏蔽按下的action消息
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {//判断是否为Search按键
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {//判断是否为Menu
                return true;
            }
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Steps back through the page history when possible; the dialog closes only when there is no
     * history or no web view.
     */
    private void closePageBack() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                closeDialog();
            }
        } else {
            closeDialog();
        }
    }


    /**************************************
     * 定向webview获取sdk版本的交互
     *******************************************/

    class MIDSDKSpecifying_JavaScriptInterface {

        @JavascriptInterface
        public void MetaCallback(final String jsResult) {
            Logs.i("MIDBaseSDKLog", "MIDSpecifyingWebView MIDSDKSpecifying_JavaScriptInterface, MetaCallback == " + jsResult + " isError:" + isError);
            // isError comes from the base class; when it is set, the page's reply is ignored.
            if (isError) {
                return;
            }
            // JavascriptInterface methods run off the UI thread, so the state change is posted
            // through the collector's activity.
            MIDBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "sdk2.0" sets the flag to true; any other value,
                    // including null, sets it to false. Both branches cancel the base class's
                    // pending runnable.
                    if ("sdk2.0".equals(jsResult)) {
                        Logs.i("MIDBaseSDKLog", " is sdk2.0 , isMIDSDK_Web = true; ");
                        if (mHandler != null) {
                            mHandler.removeCallbacks(runnable);
                        }
                        isMIDSDK_Web = true;
                    } else {
                        Logs.i("MIDBaseSDKLog", " is not sdk2.0 , isMIDSDK_Web = false; ");
                        if (mHandler != null) {
                            mHandler.removeCallbacks(runnable);
                        }
                        isMIDSDK_Web = false;
                    }
                }
            });
        }

    }

}
