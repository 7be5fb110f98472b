/*
 * Declares the listener a push SDK receives through PushSDK.setMessageHanlder. Every call names
 * the channel, and the two message calls also pass the text.
 */
package com.alritra.pushbase.callback;

import com.alritra.pushbase.params.PushEnum;

/**
 * Receives the push events of a push channel: a message arrived, a message was clicked, and the
 * channel finished delivering.
 */
public interface IPushMessageCallback {
    void onMessageReceive(PushEnum pushEnum, String message);

    void onMessageClick(PushEnum pushEnum, String message);

    void onMessageComplete(PushEnum pushEnum);
}
