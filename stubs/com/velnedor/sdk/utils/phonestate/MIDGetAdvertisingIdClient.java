// Stand-in for the Google Play services advertising-id client (com.velnedor.sdk.utils.phonestate), an ad
// service that is not here: there is no advertising id to read, so every request fails as on a device
// without Google Play services, and the SDK then uses "0".
package com.velnedor.sdk.utils.phonestate;

import android.content.Context;

import java.io.IOException;

public class MIDGetAdvertisingIdClient {

    /** The advertising id a request gives. */
    public static final class AdInfo {

        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private static final MIDGetAdvertisingIdClient INSTANCE = new MIDGetAdvertisingIdClient();

    public static MIDGetAdvertisingIdClient getInstance() {
        return INSTANCE;
    }

    /**
     * context and timeoutMillis are ignored; the call throws at once instead of asking Google Play
     * services.
     */
    public AdInfo getAdvertisingIdInfo(Context context, long timeoutMillis) throws IOException {
        throw new IOException("Google Play services advertising id is not available");
    }
}
