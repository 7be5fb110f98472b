/*
 * Gift-code result: the reward and the reply's description, or a failure code and message.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseGiftCodeListener {

    void GiftCodeSuccess(String reward, String success);

    void GiftCodeFail(int failCode, String failMsg);
}
