// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the parameters of its analytics events.
package com.alritra.gamesdk.log.gasdk;

import com.barton.log.builder.ParamsBuilder;

public class SDKParamsBuilder {
    public static ParamsBuilder newInstance() {
        return ParamsBuilder.newInstance();
    }
}
