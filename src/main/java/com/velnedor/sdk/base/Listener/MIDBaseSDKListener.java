/*
 * Main SDK callback through which the game hears each step of the session: initialisation, login,
 * switch login, logout, payment and exit, each with a result code. The two login methods also hand
 * over the user as MIDGameUserData.
 */
package com.velnedor.sdk.base.Listener;

import com.velnedor.sdk.base.Interface.MIDGameUserData;

public interface MIDBaseSDKListener {

    void MIDBaseSDKInitCallBack(int code, String msg);

    void MIDBaseSDKLoginCallBack(int code, String msg, MIDGameUserData userData);

    void MIDBaseSDKSwitchLoginCallBack(int code, String msg, MIDGameUserData userData);

    void MIDBaseSDKLogoutCallBack(int code, String msg);

    /**
     * payType and sdkOrderId as MainActivity reads them.
     */
    void MIDBaseSDKPayCallBack(int code, String payType, String sdkOrderId);

    void MIDBaseSDKExitgameCallBack(int code, String msg);
}
