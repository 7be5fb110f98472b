/*
 * Full-screen dialog that loads a notice page in a WebView and acts on markers in the URLs it
 * visits. show_webview sets the keyboard mode, then init builds the layout, WebView clients and
 * settings and starts the load with the collector's network headers, and then the dialog is shown.
 * Every navigation stays in the same WebView, so onPageStarted sees each URL and can close the
 * dialog, open an external browser, or open a second in-app web view through openUrlAnalysis. The
 * shared MIDLoading spinner is shown at each page start and stopped when a page finishes or an SSL
 * error closes the dialog.
 */
package com.velnedor.sdk.base.notice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MIDBaseActivityNoticeWebview extends Dialog {
    
    private Context mContext;
    private WebView mWebView;
    private MIDSpecifyingWebView mMIDSpecifyingWebView;
    
    /**
     ** 子页关闭后回调  
     */
    private MIDJsWebviewBase.MID_Webview_Base_Close_callback mClose_callback = new MIDJsWebviewBase.MID_Webview_Base_Close_callback() {
        
        // This callback is passed to MIDSpecifyingWebView in showSpecifyWebview; when that page
        // closes, it only logs, and this dialog is left as it was.
        @Override
        public void Close_Webview() {
            Logs.i("MIDBaseSDKLog", "MIDBaseActivityNoticeWebview MID_Webview_Base_Close_callback  Close_Webview ");
        }
    };
    
    public MIDBaseActivityNoticeWebview(Context context, int theme) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The context is kept for building the layout and WebView in init and for the loading
        // spinner in the page callbacks.
        mContext = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Builds a full-size LinearLayout holding one WebView, wires up the clients below and loads
     * url; show_webview calls it once per dialog, before show.
     */
    public void init(String url) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView = new WebView(mContext);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MIDSDKUtils.windowsFullscreen(this.getWindow());
        setContentView(layout);
        
        WebViewClient webViewClient = new WebViewClient() {
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page with the bad certificate; the spinner is then
                // stopped and the dialog closed instead of being left blank.
                handler.cancel();
                MIDLoading.stop_Loading();
                closeDialog();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                Logs.i("MIDBaseSDKLog", "shouldOverrideUrlLoading, url == " + urlStr);
                // Loading the URL here and returning true keeps every link inside this WebView, so
                // each link passes through onPageStarted and its markers are handled.
                view.loadUrl(urlStr);
                return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logs.i("MIDBaseSDKLog", "onPageStarted, url == " + url);
                MIDLoading.show_Loading(mContext, MIDRhelperUtil.getString(mContext,"midbase_tip_loading"), false);
                super.onPageStarted(view, url, favicon);
                
                // The markers are checked in this order, and only the first match acts:
                // event=close dismisses the dialog, event_open_browser= opens what follows it, and
                // event=openurl passes the URL to openUrlAnalysis.
                if (url.indexOf("event=close") != -1) {
                    closeDialog();
                } else  if (url.indexOf("event_open_browser=") != -1) {
                    // Everything after the marker is URL-decoded as UTF-8 and opened outside the
                    // app; for a URL ending in event_open_browser=a%2Fb, the browser gets a/b.
                    String[] url_data = url.split("event_open_browser=");
                    String browserUrl = null;
                    try {
                        browserUrl = URLDecoder.decode(url_data[1], "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    MIDSDKUtils.openBrower(browserUrl);
                } else if (url.indexOf("event=openurl") != -1) {
                    
                    openUrlAnalysis(url);
                } 
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                Logs.i("MIDBaseSDKLog", "onPageFinished, url == " + url);
                // This stops the spinner shown by onPageStarted, and the one shown by
                // OpenNoticeWebView, once the page has loaded.
                MIDLoading.stop_Loading();
                super.onPageFinished(view, url);
                Logs.i("MIDBaseSDKLog", "MIDBaseActivityNoticeWebview BridgeWebViewClient onPageFinished, url == " + url);
                if (url.startsWith("file://") && url.indexOf("event=close") != -1) {
                    closeDialog();
                }
            }
            
            @Override
            public void onLoadResource(WebView view, String url) {
                Logs.i("MIDBaseSDKLog", "onLoadResource, url == " + url);
                super.onLoadResource(view, url);
            }
        };
        mWebView.setWebViewClient(webViewClient);
        
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                
                super.onProgressChanged(view, newProgress);
            }
            
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                
                return super.onJsAlert(view, url, message, result);
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                
                return super.onJsConfirm(view, url, message, result);
            }
            
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setSupportZoom(false); // 不支持缩放
        mWebView.getSettings().setBuiltInZoomControls(false); // 默认不显示控件
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is on and the cache is off, so each opening fetches the page again.
        mWebView.getSettings().setJavaScriptEnabled(true); // 启用js
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        Logs.i("MIDBaseSDKLog", "MIDBaseActivityNoticeWebview url == " + url);
        // The headers from MIDBaseDataCollector.getNetHeader(null) go with this first request
        // only; later navigations go through shouldOverrideUrlLoading without them.
        mWebView.loadUrl(url, MIDBaseDataCollector.getInstance().getNetHeader(null));
        
    }
    
    public void show_webview(String url) {
        // The keyboard starts hidden and the window resizes when the keyboard appears; this mode
        // is set before init and show.
        this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(url);
        show();// Show dialog
    }
    
    public void closeDialog() {
        Logs.i("MIDBaseSDKLog", "closeDialog()!!!");
        this.dismiss();

    }

    @Override
    protected void onStop() {
        System.gc();
        super.onStop();
        // Dropping the WebView reference lets the WebView be collected once the dialog stops.
        mWebView = null;
    }

    /**
     * Expects the text after event=openurl| to be a URL-encoded JSON object with url and type. For
     * a suffix that decodes to {"url":"u","type":"3"}, u opens in the external browser; type 2
     * opens u in MIDSpecifyingWebView, and any other type does nothing.
     */
    private void openUrlAnalysis(String url) {
        Logs.i("MIDBaseSDKLog", " openUrlAnalysis  url == "+url);
        // The pipe is escaped because split takes a regular expression, in which a bare | means
        // alternation.
        String[] url_data = url.split("event=openurl\\|");
        try {
            String PramsJsonStr = url_data[1];
            String Opendetail = URLDecoder.decode(PramsJsonStr, "UTF-8");
            Logs.i("MIDBaseSDKLog", " openUrlAnalysis Opendetail = "+Opendetail);
            JSONObject openDataJson = new JSONObject(Opendetail);
            String gameDesUrl = openDataJson.getString("url");
            String type = openDataJson.getString("type");
            Logs.i("MIDBaseSDKLog", " analysisUrlData gameDesUrl = "+gameDesUrl);
            if(type.equals("2")){
                showSpecifyWebview(gameDesUrl);
            }else if(type.equals("3")){
                MIDSDKUtils.openBrower(gameDesUrl);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void showSpecifyWebview(String Url) {
        // The second web view is attached to the activity held by MIDBaseDataCollector, not to
        // this dialog's context, and reports its closing through mClose_callback.
        mMIDSpecifyingWebView = new MIDSpecifyingWebView(MIDBaseDataCollector.getInstance().getmActivity(), true, mClose_callback);
        mMIDSpecifyingWebView.show_webview(Url);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_UP acts: back steps through the WebView history and closes the dialog once
        // no history is left, while menu and search are swallowed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // 按返回键先后退网页,无法后退时关闭页面
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    Logs.i("MIDBaseSDKLog", "closeDialog-closeDialog");
                    closeDialog();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { // 菜单
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) { // 搜索键
                return true;
            }
        }
        // Down and repeat events for the same three keys are consumed too, so the default back
        // handling never dismisses the dialog before the up event arrives.
        if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) { // 菜单
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) { // 搜索键
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }    
}
