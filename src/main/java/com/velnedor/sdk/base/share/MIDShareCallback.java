/*
 * Lets a share implementation report a failure as a channel number and an error code.
 */
package com.velnedor.sdk.base.share;

public interface MIDShareCallback {

    /**
     * channel 8 is the invite-link share.
     */
    void MIDBaseShareFail(int channel, int code);
}
