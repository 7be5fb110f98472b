/*
 * Shows the prompt page through MIDJsWebviewBase and, when it closes, resumes the flow chosen
 * beforehand. Three static flags are shared with the account code: ISPromptPostFlow is set before
 * showing, nativeShow sets ISPromptstart, and closeDialog sets ISPromptOver before acting. An exit
 * request in the net init data takes priority over the post flow.
 */
package com.velnedor.sdk.base.account.prompt;

import android.app.Activity;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.account.MIDAccountEntry;
import com.velnedor.sdk.base.jswebview.MIDJsWebviewBase;
import com.velnedor.sdk.utils.Log.Logs;

/**
 * The account prompt page shown before login (notice, forced update, exit limit, agreement).
 * When it closes, the login or account switch that waited for it goes on, or, when the server
 * told the game to exit, the game exits.
 */
public class MIDPromptWebview extends MIDJsWebviewBase {

    /** The prompt has been shown (a delayed automatic show is then skipped). */
    public static boolean ISPromptstart;
    /** The prompt has been closed, so login no longer waits for it. */
    public static boolean ISPromptOver;
    /** What goes on when the prompt closes: 1 login, 2 account switch, anything else nothing. */
    public static int ISPromptPostFlow;

    public MIDPromptWebview(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Keeps the activity for the runOnUiThread call in nativeShow.
        this.mActivity = activity;
    }

    public void nativeShow(final String url) {
        Logs.i("MIDBaseSDKLog", " MIDPromptWebview nativeShow url = " + url);
        // Set before the UI thread shows the page, so a check made right after this call already
        // sees it.
        ISPromptstart = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_webview(url);
            }
        });
    }

    @Override
    protected void closeDialog() {
        super.closeDialog();
        // Set before the follow-up call, so the login started below no longer waits on the prompt.
        ISPromptOver = true;
        Logs.i("MIDBaseSDKLog", " MIDPromptWebview closeDialog ISPromptPostFlow = " + ISPromptPostFlow);
        // Exit wins: when isTipExitGame is true, ISPromptPostFlow is ignored. For example, flow 1
        // with exit set exits the game instead of logging in.
        if (MIDBaseDataCollector.getInstance().getNetInitData().isTipExitGame()) {
            MIDBaseUnionCallBack.exitGame();
        } else if (ISPromptPostFlow == 1) {
            MIDAccountEntry.getInstance().SDKAccountLogin();
        } else if (ISPromptPostFlow == 2) {
            MIDAccountEntry.getInstance().SDKAccountSwitchAccount();
        }
    }
}
