// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): its analytics, one barton analytics SDK
// object for the app.
package com.alritra.gamesdk.log.gasdk;

import com.alritra.gamesdk.api.SDKWrapper;
import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.logapi.IGASDK;

public class GASDKMnanger {
    private static IGASDK gasdk;

    public static synchronized IGASDK getGASDK() {
        if (gasdk == null) {
            gasdk = GASDK2InnerFactory.createGASDK(new GAConfiguration.Builder()
                    .withContext(SDKWrapper.getInstance().getContext())
                    .withClientId(SDKWrapper.getInstance().getStringData("ty_client_id"))
                    .withGameId(SDKWrapper.getInstance().getStringData("ty_app_id"))
                    .build());
        }
        return gasdk;
    }
}
