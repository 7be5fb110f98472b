/*
 * One shared instance, made eagerly, hands out device ids through MIDSDKUtils.getUUID.
 */
package com.velnedor.sdk.base.aceConfig;

import com.velnedor.sdk.base.utils.MIDSDKUtils;

/**
 * Device ids of the SDK. The caller stores the id it gets once, so each call makes a new one.
 */
public class MIDAceDecivesInfo {

    private static final MIDAceDecivesInfo instance = new MIDAceDecivesInfo();

    public static MIDAceDecivesInfo getInstance() {
        return instance;
    }

    /**
     * @return a new random device id (a UUID).
     */
    public String getOMGDeviceID() {
        // Nothing is cached here, so two calls give two different ids.
        return MIDSDKUtils.getUUID();
    }
}
