// Replacement for the JS bridge library's web view (com.velnedor.utils.jsbridge): a WebView whose pages call the
// handlers that the app registers by name. A page calls
// window.WebViewJavascriptBridge.callHandler(name, data, function(answer){...}); the call reaches the handler on
// the UI thread, and the text the handler answers goes to the page's function. BridgeWebViewClient puts the
// bridge object into each page when it has loaded and then fires the page event "WebViewJavascriptBridgeReady".
package com.velnedor.utils.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var n=0,cbs={};"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='cb'+(++n);if(cb)cbs[id]=cb;"
            + "MIDBridgeNative.send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_respond:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "MIDBridgeNative");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    private class NativeSide {

        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // A name with no registered handler drops the call and the page's function
                    // never gets an answer; the JsBridge library hands such calls to its default
                    // handler.
                    BridgeHandler handler = handlers.get(name);
                    if (handler != null) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String answer) {
                                evaluateJavascript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(answer) + ")", null);
                            }
                        });
                    }
                }
            });
        }
    }
}
