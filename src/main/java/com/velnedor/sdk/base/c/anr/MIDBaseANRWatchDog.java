/*
 * Subclasses the library watchdog so that its own listener wrapper replaces the library's default.
 */
package com.velnedor.sdk.base.c.anr;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

/**
 * The ANR watchdog (anrwatchdog's thread). Each ANR it sees is handed to MIDBaseAnrHandler, which keeps it as a
 * record for upload, and then to the listener; the library's own default, which throws the error and so ends
 * the app, is never used.
 */
public class MIDBaseANRWatchDog extends ANRWatchDog {

    public interface ANRListener {
        void onAppNotResponding(MIDBaseANRError error);
    }

    public MIDBaseANRWatchDog(int timeoutInterval) {
        super(timeoutInterval);
        // The cast picks this class's overload, so the record-saving wrapper is installed even if
        // no listener is ever set.
        setANRListener((ANRListener) null);
    }

    public MIDBaseANRWatchDog setANRListener(final ANRListener listener) {
        // Each call replaces the previous wrapper. The record is saved before the caller's
        // listener runs.
        super.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(ANRError error) {
                MIDBaseAnrHandler.getInstance().saveAnr(error);
                if (listener != null) {
                    listener.onAppNotResponding(new MIDBaseANRError(error));
                }
            }
        });
        return this;
    }
}
