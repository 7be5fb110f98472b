/*
 * Wraps an ANRError. The constructor is package-private, so only this package creates it.
 */
package com.velnedor.sdk.base.c.anr;

import com.github.anrwatchdog.ANRError;

/** An ANR the watchdog saw; the cause is the watchdog's error, which holds the blocked thread's stack. */
public class MIDBaseANRError extends Error {

    MIDBaseANRError(ANRError error) {
        super(error.getMessage(), error);
    }
}
