package com.velnedor.sdk.base.account.ui;

import com.velnedor.sdk.base.MIDBaseConstant;

/**
 * The silent login of the saved user. The data collector sets its wait from the app's meta-data:
 * 0 without the waiting screen, otherwise MIDBaseConstant.AccountLogin_Auth_Wait_time.
 */
public class MIDAccountLogin {

    /** Milliseconds the silent login waits before it signs the saved user in. */
    public static int Wait_time = MIDBaseConstant.AccountLogin_Auth_Wait_time;
}
