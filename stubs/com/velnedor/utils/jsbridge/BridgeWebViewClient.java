// Replacement for the JS bridge library's web view client (com.velnedor.utils.jsbridge): puts the bridge object of
// BridgeWebView into every page that finishes loading. A client that extends it calls super.onPageFinished.
package com.velnedor.utils.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BridgeWebView.BRIDGE_JS, null);
    }
}
