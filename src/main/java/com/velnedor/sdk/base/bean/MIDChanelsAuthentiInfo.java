package com.velnedor.sdk.base.bean;

/**
 * The channel's real-name authentication state, as held for the channel.
 */
public class MIDChanelsAuthentiInfo {
}
