/*
 * Shows a notice page in a full-screen translucent web view and reports when it closes. show
 * records the type and listener, then builds the web view with this object as its close callback,
 * and Close_Webview later passes both back with the page's close data.
 */
package com.velnedor.sdk.base.nativeNotice;

import android.app.Activity;

import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.base.jswebview.MIDSpecifyingWebView;

/**
 * A notice page over the whole game. Closing it (close anchor or back) tells the listener once, with the type it
 * was shown as and the data the page closed with (event=close|data, else "").
 */
public class MIDBaseNativeNoticeView implements MIDJsWebviewBase.MID_Webview_Base_Close_callback {

    public interface SDKNoticeListener {
        void NoticeClose(int type, String data);
    }

    private final Activity mActivity;
    private MIDSpecifyingWebView mWebView;
    private int mType;
    private SDKNoticeListener mListener;

    public MIDBaseNativeNoticeView(Activity activity) {
        mActivity = activity;
    }

    /** type 0 automatic login notice, 1 login notice, 2 activity notice. */
    public void show(int type, String url, SDKNoticeListener listener) {
        mType = type;
        mListener = listener;
        // A new web view is built on every call. Calling show again replaces the type, listener
        // and web view, so a later close reports the latest ones.
        mWebView = new MIDSpecifyingWebView(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, this);
        mWebView.show_webview(url);
    }

    @Override
    public void Close_Webview() {
        if (mListener != null) {
            mListener.NoticeClose(mType, mWebView.getCloseData());
        }
    }
}
