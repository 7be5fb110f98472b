// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the data of its activity events.
package com.alritra.gamesdk.event.data;

import android.app.Activity;
import android.content.Intent;

public class GameEventData {
    public static class ActivityResult {
        public final Activity activity;
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class ActivityPermissonResult {
    }
}
