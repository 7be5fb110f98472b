// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its toast, shown on the main thread.
package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.api.SDKWrapper;

public class SDKToast {
    public static void Toast(final String msg) {
        new Handler(Looper.getMainLooper()).post(() ->
                android.widget.Toast.makeText(SDKWrapper.getInstance().getContext(), msg, android.widget.Toast.LENGTH_SHORT).show());
    }
}
