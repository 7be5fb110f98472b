/*
 * Constants for the UC channel: "uc" as the channel and default pay type, plus fields added to
 * each tracked event.
 */
package com.alritra.gamecenter.android.third;

public interface UCConstant {

    public static final String CHANNEL_TYPE = "uc";
    public static final String CHANNEL_PAY_TYPE = "uc";

    public static final String UC_CHANNEL_VERSION = "9.8.1.4";
    public static final String UC_UPDATE_TIME = "2025-09-05";
}
