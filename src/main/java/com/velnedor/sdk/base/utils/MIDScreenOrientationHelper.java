/*
 * init records the current rotation and registers a display listener on the main looper. Each
 * change on the activity's display that alters the rotation is passed on once, converted to
 * degrees.
 */
package com.velnedor.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

/**
 * Tells when the screen of an activity turns, with the new rotation in degrees (0, 90, 180, 270).
 */
public class MIDScreenOrientationHelper {

    public interface ScreenOrientationChangeListener {
        void onChange(int orientation);
    }

    /**
     * Shared between init and the listener, so repeated change callbacks with the same rotation
     * are ignored.
     */
    private int lastRotation;

    public void init(Activity activity, final ScreenOrientationChangeListener listener) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        lastRotation = display.getRotation();
        DisplayManager displayManager = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        displayManager.registerDisplayListener(new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
            }

            @Override
            public void onDisplayRemoved(int displayId) {
            }

            @Override
            public void onDisplayChanged(int displayId) {
                int rotation = display.getRotation();
                // Changes on other displays, and changes that leave the rotation the same (such as
                // a resolution change), are filtered out.
                if (displayId == display.getDisplayId() && rotation != lastRotation) {
                    lastRotation = rotation;
                    // Rotation values run from 0 to 3, so 3 becomes 270.
                    listener.onChange(rotation * 90);
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
