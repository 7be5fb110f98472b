/*
 * Declares no methods; it serves only as a parameter type for the pre-reward request.
 */
package com.velnedor.sdk.base.Listener;

public interface MIDBaseReceivePreRewardListener {
}
