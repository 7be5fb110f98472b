// Stand-in for the official build's store billing (com.velnedor.sdk.base.Pay.Official). No store is here: every
// purchase it is asked for ends unpaid (PaymentFail 102, which also frees the SDK's pay lock), and no activity
// result it receives is a payment, so those are only logged.
package com.velnedor.sdk.base.Pay.Official;

import android.app.Activity;
import android.content.Intent;

import com.velnedor.sdk.base.MIDBaseUnionCallBack;
import com.velnedor.sdk.base.bean.MIDChargeInfo;
import com.velnedor.sdk.utils.Log.Logs;

public class MIDOfficialPay {

    private static final MIDOfficialPay instance = new MIDOfficialPay();

    public static MIDOfficialPay getInstance() {
        return instance;
    }

    /**
     * The activity is never used, so no purchase screen opens before the failure.
     */
    public void Pay(Activity activity, MIDChargeInfo chargeInfo) {
        Logs.i("MIDBaseSDKLog", " MIDOfficialPay Pay " + chargeInfo + " (unpaid)");
        MIDBaseUnionCallBack.PaymentFail(102);
    }

    public void onActivityResultPay(int requestCode, int resultCode, Intent data) {
        Logs.i("MIDBaseSDKLog", " MIDOfficialPay onActivityResultPay requestCode = " + requestCode + " resultCode = " + resultCode + " (unpaid)");
    }
}
