/*
 * Callback marking the start and close of login and activity notices, or that no notice exists.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseSDKNoticeListener {

    void MIDBaseSDKLoginNoticeStart();

    void MIDBaseSDKLoginNoticeClose();

    void MIDBaseSDKActivityNoticeStart();

    void MIDBaseSDKActivityNoticeClose(String data);

    void MIDBaseSDKNoLoginNotice();

    void MIDBaseSDKNoActivityNotice();
}
