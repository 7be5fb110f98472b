/*
 * Unchecked error that MIDEvent catches during init and batch reads, deferring that work.
 */
package com.velnedor.sdk.base.event;

public class MIDEventCursorWindowAllocationException extends RuntimeException {
    public MIDEventCursorWindowAllocationException(String message) {
        super(message);
    }
}
