/*
 * Told whether the network init for the given flag failed or succeeded.
 */
package com.velnedor.sdk.base.callback;

/**
 * Result of the network init; flag is MIDInitNet.INIT_NET_INIT or INIT_NET_LOGIN.
 */
public interface InitNetCallback {

    void InitFail(int flag);

    void InitSuccess(int flag);
}
