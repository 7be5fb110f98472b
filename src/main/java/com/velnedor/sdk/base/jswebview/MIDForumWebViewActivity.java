/*
 * Hosts the forum page in its own activity. onCreate builds a MIDSpecifyingWebView dialog on this
 * activity, stores it in MIDWebViewEntry, marks it as the forum view and loads the URL kept by
 * MIDWebViewEntry. Closing the dialog stops the loading indicator and finishes the activity. The
 * forum listener is told when the forum opens and closes, and file-chooser results are forwarded
 * to the shared web view base.
 */
package com.velnedor.sdk.base.jswebview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;

public class MIDForumWebViewActivity extends Activity {

    /**
     * Static handle on the running instance, used by the close callback; set in onCreate and
     * cleared in onDestroy.
     */
    public static MIDForumWebViewActivity mMIDWebViewActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        mMIDWebViewActivity = this;
        // tabFlag (default true) is only logged here; it does not change what is shown.
        Logs.i("MIDBaseSDKLog", "MIDForumWebViewActivity tabFlag =" + getIntent().getBooleanExtra("tabFlag", true));
        if (MIDBaseDataCollector.getInstance().getMIDBaseForumListener() != null) {
            MIDBaseDataCollector.getInstance().getMIDBaseForumListener().onOpenForumListener();
        }
        try {
            // This constructor takes no toolbar flag, so the toolbar stays hidden and no title
            // setting is applied.
            MIDWebViewEntry.getInstance().mSpecifyWebView = new MIDSpecifyingWebView(mMIDWebViewActivity, android.R.style.Theme_Light_NoTitleBar, new MIDJsWebviewBase.MID_Webview_Base_Close_callback() {
                @Override
                public void Close_Webview() {
                    MIDLoading.stop_Loading();
                    mMIDWebViewActivity.finish();
                }
            });
            Logs.i("MIDBaseSDKLog", "MIDForumWebViewActivity setForumView  true");
            if (MIDWebViewEntry.getInstance().mSpecifyWebView != null) {
                Logs.i("MIDBaseSDKLog", "MIDForumWebViewActivity setForumView  show show ");
                MIDWebViewEntry.getInstance().mSpecifyWebView.setForumView(true);
                MIDWebViewEntry.getInstance().mSpecifyWebView.show_webview(MIDWebViewEntry.getInstance().getWebUrl());
            } else {
                MIDLoading.stop_Loading();
                mMIDWebViewActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MIDLoading.stop_Loading();
            mMIDWebViewActivity.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logs.i("MIDBaseSDKLog", "MIDForumWebViewActivity onDestroy ");
        if (mMIDWebViewActivity != null) {
            mMIDWebViewActivity = null;
        }
        // Pairs with the onOpenForumListener call in onCreate.
        if (MIDBaseDataCollector.getInstance().getMIDBaseForumListener() != null) {
            MIDBaseDataCollector.getInstance().getMIDBaseForumListener().onCloseForumListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logs.i("MIDBaseSDKLog", " onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode);
        // 文件选择的返回结果交给webview处理
        if (MIDBaseConstant.REQUEST_CODE_FILE_CHOOSER == requestCode && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            if (MIDBaseDataCollector.getInstance().mMIDJsWebviewBase != null) {
                MIDBaseDataCollector.getInstance().mMIDJsWebviewBase.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
