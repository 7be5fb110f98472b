/*
 * Restores a session after the server rejects it, by rerunning the init request with a private
 * callback that only logs the outcome and clears a busy flag. The flag makes the method
 * single-flight, so a burst of 401 replies sets off only one reload.
 */
package com.velnedor.sdk.base.init;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.callback.InitNetCallback;
import com.velnedor.sdk.utils.Log.Logs;

/**
 * Gets a new session id after the server answered 401 (session invalid) by running the init
 * request again. It uses an init request of its own, so the game gets no second init result and
 * the steps that follow the first init are not repeated.
 */
public class MIDReloadSessionId {

    /**
     * Created eagerly, so every caller shares one busy flag.
     */
    private static final MIDReloadSessionId instance = new MIDReloadSessionId();
    private boolean isReloading = false;

    public static MIDReloadSessionId getInstance() {
        return instance;
    }

    /**
     * Many requests can fail with 401 at once, so a call while a reload runs is dropped. A failed
     * reload is itself answered with 401 in the same main-looper task that reports the failure, so
     * the flag is cleared one task later and that 401 does not start the next reload.
     */
    public synchronized void ReloadSessionId() {
        if (isReloading) {
            Logs.i("MIDBaseSDKLog", " ReloadSessionId already running");
            return;
        }
        isReloading = true;
        // The request runs against the activity the data collector currently holds.
        new MIDInitNet(MIDBaseDataCollector.getInstance().getmActivity(), new InitNetCallback() {
            @Override
            public void InitSuccess(int code) {
                Logs.i("MIDBaseSDKLog", " ReloadSessionId success sessionId:" + MIDBaseDataCollector.getInstance().getNetInitData().getSessionId());
                // On success the flag is cleared at once, so a later 401 can start a fresh reload.
                isReloading = false;
            }

            @Override
            public void InitFail(int code) {
                Logs.i("MIDBaseSDKLog", " ReloadSessionId fail");
                MIDBaseDataCollector.getInstance().getThreadMainLooper().post(new Runnable() {
                    @Override
                    public void run() {
                        isReloading = false;
                    }
                });
            }
        }).startInit(MIDInitNet.INIT_NET_INIT);
    }
}
