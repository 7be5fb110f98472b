// Replacement for the JS bridge library's handler type (com.velnedor.utils.jsbridge): a page's call to a
// registered handler name arrives here with its data and the function that answers the page.
package com.velnedor.utils.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
