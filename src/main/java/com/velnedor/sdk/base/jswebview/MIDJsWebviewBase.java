/*
 * Runs a bridge web view inside a dialog and turns the SDK's URL anchors into actions. PageClient
 * catches those anchors, shows a loading view while a page loads, and after each page finishes
 * starts a one-second timer that marks the page as not SDK-aware unless the page answers first.
 * PageChromeClient shows full-screen video over the dialog and starts file choosers. It records
 * this dialog in the data collector, so the hosting activity's onActivityResult can pass the
 * result back here. closeDialog() runs only once and tears down the loading view, the timer, the
 * collector reference and the close callback.
 */
package com.velnedor.sdk.base.jswebview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;
import com.velnedor.utils.jsbridge.BridgeWebView;
import com.velnedor.utils.jsbridge.BridgeWebViewClient;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SDK's web page dialog (layout midbase_jswebview_layout): a bridge web view with a toolbar (refresh, back,
 * forward, close) under it that starts hidden. Pages load with the SDK's request headers. The URL anchors
 * event=close (optionally event=close|data), event_open_browser=url and event=openurl|{"url","type"} close the
 * dialog, open the browser, or open the URL in another dialog (type 2) or the browser (type 3). A page marks itself
 * SDK-aware with meta MIDBase_Meta "sdk2.0" (read for the MIDBase_Meta interface a subclass adds). A page's file
 * chooser result comes back through onActivityResult.
 */
public class MIDJsWebviewBase extends Dialog {

    public interface MID_Webview_Base_Close_callback {
        void Close_Webview();
    }

    /**
     * Calls MetaCallback only when the page has that meta tag and the MIDBase_Meta interface
     * exists. In every other case it does nothing, and the delayed runnable decides.
     */
    private static final String META_JS = "(function(){var m=document.querySelector('meta[name=\"MIDBase_Meta\"]');"
            + "if(m&&window.MIDBase_Meta)MIDBase_Meta.MetaCallback(m.content);})();";

    protected Activity mActivity;
    protected BridgeWebView mWebView;
    protected boolean isMIDSDK_Web;
    protected boolean isError;
    protected View mCustomView;
    protected WebChromeClient wvcc;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** The decision when a finished page does not answer MetaCallback: not SDK-aware. */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isMIDSDK_Web = false;
        }
    };
    private final MID_Webview_Base_Close_callback mCloseCallback;
    private boolean mShowTitle;
    private boolean mForumView;
    /**
     * Guards closeDialog, which can be reached from the back key and from a close anchor.
     */
    private boolean mClosed;
    private String mCloseData = "";
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * The pending file-chooser callback. It must be answered exactly once, either with files or
     * with null.
     */
    private ValueCallback<Uri[]> mFileCallback;

    public MIDJsWebviewBase(Activity activity, int theme) {
        this(activity, theme, null);
    }

    public MIDJsWebviewBase(Activity activity, int theme, MID_Webview_Base_Close_callback callback) {
        super(activity, theme);
        mActivity = activity;
        mCloseCallback = callback;
    }

    /** With false (the default) the dialog covers the status bar too. */
    public void setShowTitle(boolean showTitle) {
        mShowTitle = showTitle;
    }

    /** Marks the dialog as the forum page that MIDForumWebViewActivity hosts. */
    void setForumView(boolean forumView) {
        mForumView = forumView;
    }

    /** The data a page gave with event=close|data, "" otherwise. */
    public String getCloseData() {
        return mCloseData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before the web view can be found.
        setContentView(MIDRhelperUtil.getLayoutResIDByName(mActivity, "midbase_jswebview_layout"));
        if (!mShowTitle) {
            MIDSDKUtils.windowsFullscreen(getWindow());
        }
        mWebView = (BridgeWebView) findViewById(MIDRhelperUtil.getIdResIDByName(mActivity, "midbase_ui_webview"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Pages are always fetched fresh, never from the web cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new PageClient());
        wvcc = new PageChromeClient();
        mWebView.setWebChromeClient(wvcc);
    }

    public void show_webview(String url) {
        show_webview(url, null);
    }

    /**
     * Shows the dialog and loads url. The entries of uid, when given, go with the SDK's headers.
     */
    public void show_webview(String url, JSONObject uid) {
        Logs.i("MIDBaseSDKLog", "MIDJsWebviewBase show_webview url: " + url + " forum: " + mForumView);
        // Calling show() first makes the dialog run onCreate on first use, so mWebView exists
        // before loadUrl.
        show();
        // A copy of the collector's headers, so uid entries can be added without changing the
        // shared map. A uid key equal to an SDK header key overrides that header.
        HashMap<String, String> headers = new HashMap<>(MIDBaseDataCollector.getInstance().getNetHeader(null));
        if (uid != null) {
            for (Iterator<String> keys = uid.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, uid.optString(key));
            }
        }
        mWebView.loadUrl(url, headers);
    }

    /** Called when a page has finished loading. */
    protected void webviewUpdateFinished(String url) {
        Logs.i("MIDBaseSDKLog", "MIDJsWebviewBase webviewUpdateFinished url: " + url);
    }

    /** Closes the dialog once and tells the close callback. */
    protected void closeDialog() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        // Cancels a pending not-SDK-aware decision, so it cannot run after the dialog is gone.
        mHandler.removeCallbacks(runnable);
        MIDLoading.stop_Loading();
        if (isShowing()) {
            dismiss();
        }
        // Clears the collector's reference only if it points here, so a file chooser started by
        // another dialog keeps its route.
        if (MIDBaseDataCollector.getInstance().mMIDJsWebviewBase == this) {
            MIDBaseDataCollector.getInstance().mMIDJsWebviewBase = null;
        }
        if (mCloseCallback != null) {
            mCloseCallback.Close_Webview();
        }
    }

    /** Back on an SDK-aware page: the page's own history handles it. */
    protected void pageBack() {
        mWebView.evaluateJavascript("window.history.back();", null);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeDialog();
        }
    }

    /** Hands the file chooser's result (request MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER) to the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER || mFileCallback == null) {
            return;
        }
        // parseResult gives null when the chooser was cancelled, which tells the page that no
        // files were picked.
        mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared, so a duplicate result is ignored by the check above.
        mFileCallback = null;
    }

    /** Acts on the SDK's URL anchors; true when url was one. */
    private boolean handleAnchor(String url) {
        // Anchors are checked in order: close, then browser, then openurl. A URL holding the close
        // anchor closes the dialog whatever else it contains.
        int at = url.indexOf(MIDBaseConstant.urlCloseAnchor);
        if (at >= 0) {
            String rest = url.substring(at + MIDBaseConstant.urlCloseAnchor.length());
            // For a URL that ends with the close anchor followed by "|a%20b", the close data
            // becomes "a b". Without the "|" it is "".
            mCloseData = rest.startsWith("|") ? decode(rest.substring(1)) : "";
            closeDialog();
            return true;
        }
        at = url.indexOf(MIDBaseConstant.urlOpenBrowserAnchor);
        if (at >= 0) {
            MIDSDKUtils.openBrower(decode(url.substring(at + MIDBaseConstant.urlOpenBrowserAnchor.length())));
            return true;
        }
        // The openurl anchor counts only when "|" follows it, so the JSON offset below adds 1 to
        // skip that bar.
        at = url.indexOf(MIDBaseConstant.urlOpenUrlAnchor + "|");
        if (at < 0) {
            return false;
        }
        try {
            JSONObject open = new JSONObject(decode(url.substring(at + MIDBaseConstant.urlOpenUrlAnchor.length() + 1)));
            // Types other than "2" and "3" do nothing but still return true, so the navigation is
            // stopped anyway. A missing field throws and is only logged.
            if ("2".equals(open.getString("type"))) {
                new MIDSpecifyingWebView(mActivity, true).show_webview(open.getString("url"));
            } else if ("3".equals(open.getString("type"))) {
                MIDSDKUtils.openBrower(open.getString("url"));
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "MIDJsWebviewBase openurl anchor not read: " + e);
        }
        return true;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private class PageClient extends BridgeWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the web view from navigating to an anchor URL.
            return handleAnchor(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isError = false;
            // Anchors are also caught at page start. An anchor page gets no loading view.
            if (!handleAnchor(url)) {
                MIDLoading.show_Loading(mActivity, MIDRhelperUtil.getString(mActivity, "midbase_tip_loading"), false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MIDLoading.stop_Loading();
            // Each finished page restarts the one-second window. A page whose MetaCallback has not
            // arrived by then is treated as not SDK-aware.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 1000);
            view.evaluateJavascript(META_JS, null);
            webviewUpdateFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the main page counts as an error and stops the loading view.
            // Failing images or scripts are ignored.
            if (request.isForMainFrame()) {
                isError = true;
                MIDLoading.stop_Loading();
            }
        }
    }

    private class PageChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            mCustomView = view;
            mCustomViewCallback = callback;
            ((ViewGroup) getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onHideCustomView() {
            if (mCustomView == null) {
                return;
            }
            ((ViewGroup) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // An earlier chooser that was never answered gets null, so that request is not left
            // hanging.
            if (mFileCallback != null) {
                mFileCallback.onReceiveValue(null);
            }
            mFileCallback = callback;
            // The hosting activity receives the result and passes it on through this reference.
            MIDBaseDataCollector.getInstance().mMIDJsWebviewBase = MIDJsWebviewBase.this;
            try {
                mActivity.startActivityForResult(params.createIntent(), MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER);
                return true;
            } catch (ActivityNotFoundException e) {
                // With no activity to pick files, the callback is dropped and false hands the
                // request back to the web view.
                mFileCallback = null;
                return false;
            }
        }
    }
}
