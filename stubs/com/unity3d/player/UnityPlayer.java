// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine itself is not here:
// this view draws nothing, and UnitySendMessage hands each message to the listener that the host console or a
// test sets, and logs it.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    /** Receives what the Java side sends to a Unity game object. */
    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    private static volatile MessageListener listener;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void setMessageListener(MessageListener messageListener) {
        listener = messageListener;
    }

    /**
     * Unity delivers this to the named game object's method; here it is only logged and passed to
     * the listener, if any.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
        MessageListener current = listener;
        if (current != null) {
            current.onMessage(gameObject, method, message);
        }
    }
}
