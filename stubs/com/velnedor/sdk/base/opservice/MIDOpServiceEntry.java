// Stand-in for the customer-service SDK (an AIHelp-style help centre) that the SDK opens when the game asks for
// support: there is no help centre here, so entering it is only logged.
package com.velnedor.sdk.base.opservice;

import com.velnedor.sdk.utils.Log.Logs;

public class MIDOpServiceEntry {

    private static MIDOpServiceEntry instance;

    public static synchronized MIDOpServiceEntry getInstance() {
        if (instance == null) {
            instance = new MIDOpServiceEntry();
        }
        return instance;
    }

    public void EnterServiceQuestion() {
        Logs.fi("MIDBaseSDKLog", "MIDOpServiceEntry stand-in: the customer service is not part of this app");
    }
}
