/*
 * Starts the activity that hosts a web page. It stores the URL in this singleton for the activity
 * to read, shows a loading view on the game's activity and passes the toolbar flag as an intent
 * extra.
 */
package com.velnedor.sdk.base.jswebview;

import android.app.Activity;
import android.content.Intent;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.view.MIDLoading;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.res.MIDRhelperUtil;

/**
 * Opens a web page in its own activity: MIDWebViewActivity for a given page, MIDForumWebViewActivity for the
 * forum. The activity reads the page from getWebUrl() and stops the loading view this shows.
 */
public class MIDWebViewEntry {

    private static MIDWebViewEntry instance;

    /**
     * Set by MIDWebViewActivity once it has built its dialog.
     */
    public MIDSpecifyingWebView mSpecifyWebView;
    /**
     * One slot only: a second open before the activity reads it replaces the URL.
     */
    private String mWebUrl;

    public static synchronized MIDWebViewEntry getInstance() {
        if (instance == null) {
            instance = new MIDWebViewEntry();
        }
        return instance;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void OpenSpecificWebView(String url) {
        // A specific page always gets the toolbar flag set to true.
        open(url, MIDWebViewActivity.class, true);
    }

    /** tabFlag goes to the activity as the boolean extra "tabFlag". */
    public void OpenForumWebView(String url, boolean tabFlag) {
        open(url, MIDForumWebViewActivity.class, tabFlag);
    }

    private void open(String url, Class<? extends Activity> activityClass, boolean tabFlag) {
        // Both the loading view and the new activity use the activity held by the data collector.
        Activity activity = MIDBaseDataCollector.getInstance().getmActivity();
        Logs.i("MIDBaseSDKLog", "MIDWebViewEntry open " + activityClass.getSimpleName() + " url: " + url);
        mWebUrl = url;
        MIDLoading.show_Loading(activity, MIDRhelperUtil.getString(activity, "midbase_tip_loading"), false);
        activity.startActivity(new Intent(activity, activityClass).putExtra("tabFlag", tabFlag));
    }
}
