/*
 * Fixed list of log ids, compared as text. Arrays.asList gives a fixed-size list, so adding or
 * removing ids at runtime throws UnsupportedOperationException.
 */
package com.velnedor.sdk.base.statistics;

import java.util.Arrays;
import java.util.List;

public class MIDStatisticsConstant {

    /** Log ids whose events are uploaded as soon as they are stored (launch, heartbeat, account, init ...). */
    public static final List<String> promptlySendLogID = Arrays.asList(
            "0", "1", "2", "3", "6", "7", "11", "15", "114", "115", "3001", "3002", "3003", "5001");
}
