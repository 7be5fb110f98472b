/*
 * Activity host for a single page opened through MIDWebViewEntry. It builds the web view dialog,
 * loads the URL stored in the entry and finishes when the dialog closes. File chooser results are
 * passed to whichever web view dialog the data collector holds. The dialog is dismissed when the
 * activity is destroyed.
 */
package com.velnedor.sdk.base.jswebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.view.MIDLoading;

/**
 * Hosts the page MIDWebViewEntry.OpenSpecificWebView gives, in a MIDSpecifyingWebView whose toolbar follows the
 * extra "tabFlag". Closing the page finishes this activity.
 */
public class MIDWebViewActivity extends Activity {

    /** The live instance between onCreate and onDestroy. */
    public static MIDWebViewActivity mMIDWebViewActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMIDWebViewActivity = this;
        // A missing "tabFlag" extra counts as true.
        MIDSpecifyingWebView webView = new MIDSpecifyingWebView(this, getIntent().getBooleanExtra("tabFlag", true),
                new MIDJsWebviewBase.MID_Webview_Base_Close_callback() {
                    @Override
                    public void Close_Webview() {
                        // Stops the loading view that MIDWebViewEntry.open showed before this
                        // activity started.
                        MIDLoading.stop_Loading();
                        finish();
                    }
                });
        // Stored in the entry so that onDestroy can find this dialog.
        MIDWebViewEntry.getInstance().mSpecifyWebView = webView;
        webView.show_webview(MIDWebViewEntry.getInstance().getWebUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER && MIDBaseDataCollector.getInstance().mMIDJsWebviewBase != null) {
            MIDBaseDataCollector.getInstance().mMIDJsWebviewBase.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        MIDSpecifyingWebView webView = MIDWebViewEntry.getInstance().mSpecifyWebView;
        // Only a dialog owned by this activity and still showing is dismissed, so its window does
        // not outlive the activity.
        if (webView != null && webView.getOwnerActivity() == this && webView.isShowing()) {
            webView.dismiss();
        }
        // A newer instance may already have replaced the static field, and it is left as it is.
        if (mMIDWebViewActivity == this) {
            mMIDWebViewActivity = null;
        }
        super.onDestroy();
    }
}
