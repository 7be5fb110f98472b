// Stand-in for the barton analytics SDK (com.barton.log). The analytics service is not here: the SDK
// object this factory makes keeps its configuration and logs what it is given.
package com.barton.log;

import android.util.Log;

import com.barton.log.builder.GAConfiguration;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;

public class GASDK2InnerFactory {

    public static IGASDK createGASDK(GAConfiguration configuration) {
        Log.i("GASDK", "createGASDK " + configuration);
        return new IGASDK() {
            @Override
            public void setUserId(String userId) {
                Log.i("GASDK", "setUserId " + userId + " for " + configuration);
            }

            @Override
            public void track(EventType type, String event, ParamsBuilder params) {
                Log.i("GASDK", "track " + type + " " + event + " " + params);
            }
        };
    }
}
