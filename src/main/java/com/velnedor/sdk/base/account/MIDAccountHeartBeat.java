/*
 * Self-rescheduling Runnable on the main looper: run posts one heartbeat and queues itself again,
 * so the chain continues until stopHeartbeat removes the pending post.
 */
package com.velnedor.sdk.base.account;

import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.account.net.MIDBaseAccountNet;
import com.velnedor.sdk.utils.Log.Logs;

import org.json.JSONObject;

/**
 * The user centre's heartbeat: one request at once, then one every five minutes, until stopped.
 * Starting again restarts the timer rather than adding a second one.
 */
public class MIDAccountHeartBeat implements Runnable {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long INTERVAL = 5 * 60 * 1000L;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void startHeartbeat() {
        // Clearing first keeps a single chain; without it, each start would add another repeating
        // timer.
        mHandler.removeCallbacks(this);
        mHandler.post(this);
    }

    public void stopHeartbeat() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        new MIDBaseAccountNet(MIDBaseDataCollector.getInstance().getmActivity()) {
            @Override
            protected boolean Response(String data) {
                Logs.i("MIDBaseSDKLog", " MIDAccountHeartBeat Response:" + data);
                return data != null;
            }
        }.post(MIDBaseConstant.UCENTER_HEARTBEAT_URL, new JSONObject());
        // Rescheduled regardless of the reply, which arrives later on its own, so a failed request
        // does not stop the timer.
        mHandler.postDelayed(this, INTERVAL);
    }
}
