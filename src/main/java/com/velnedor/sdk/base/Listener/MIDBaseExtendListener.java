/*
 * Generic callback receiving a named event with any number of string arguments.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseExtendListener {

    void extendListener(String eventName, String... args);
}
