// Replacement for the JS bridge library's answer type (com.velnedor.utils.jsbridge): sends data back to the page.
package com.velnedor.utils.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
