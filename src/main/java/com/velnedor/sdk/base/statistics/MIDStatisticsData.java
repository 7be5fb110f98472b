/*
 * Holds the pending batch and the server's log strategy for the older statistics path.
 * getStatisticsLogsInfo loads the rows for a state from MIDStatisticsDBOption into pending, and
 * repeated createStatisticsRequestPacket calls drain that list one page at a time into packets
 * built by MIDEventNetWorkData. The strategy (logType and validLogs) is static, so every instance
 * shares it: saveServerLogInfo replaces it from a reply, and DetermineLegalLog and
 * DetermineSpecialLogs read it. Call getStatisticsLogsInfo before the packets, because each call
 * to it clears whatever was still pending.
 */
package com.velnedor.sdk.base.statistics;

import android.content.Context;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEventNetWorkData;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch and server strategy of the older statistics path (MIDStatisticsMode). getStatisticsLogsInfo takes the
 * stored rows in a state as the pending logs (plus the given log when it is not stored, as the heartbeat is);
 * each createStatisticsRequestPacket packs and takes up to PAGE_SIZE of them. The strategy is the server's reply:
 * {"logType": n, "validLogs": [{"id": "4", "period": 0}, ...]}; without one every log is allowed and sent at once.
 */
@Deprecated
public class MIDStatisticsData {

    /**
     * With 45 pending logs, pages carry 20, 20 and 5, and a fourth call packs an empty array.
     */
    private static final int PAGE_SIZE = 20;

    private static String statisticsUrl;
    /**
     * Added as specAttr to every packet; setSpecialAttr and cleanSpecialAttr change it for all
     * instances at once.
     */
    private static String specialAttr = "";
    private static int logType;
    /**
     * Null until a reply carrying validLogs is saved; while it is null, every log ID counts as
     * legal.
     */
    private static JSONArray validLogs;

    /**
     * Unlike the strategy, this is per instance: it is the batch that getStatisticsLogsInfo built
     * and that the packets have not yet taken.
     */
    private final List<JSONObject> pending = new ArrayList<>();

    public static String getStatisticsUrl() {
        return statisticsUrl;
    }

    public static void setStatisticsUrl(String url) {
        statisticsUrl = url;
    }

    public static String getUUID() {
        return MIDSDKUtils.getUUID();
    }

    public static void setSpecialAttr(String attr) {
        specialAttr = attr;
    }

    public static void cleanSpecialAttr() {
        specialAttr = "";
    }

    public static int getLogType() {
        return logType;
    }

    public boolean DetermineLegalLog(String logID) {
        // Once a strategy is saved, an ID absent from validLogs is refused.
        return validLogs == null || strategyOf(logID) != null;
    }

    /** The log's period in the strategy: 0 send now, 1 store only, 2 send while the log type is 0. */
    public int DetermineSpecialLogs(String logID) {
        JSONObject strategy = strategyOf(logID);
        // An ID without an entry, or an entry without period, gives 0, so that log is sent now.
        return strategy == null ? 0 : strategy.optInt("period", 0);
    }

    private static JSONObject strategyOf(String logID) {
        // A non-object element of validLogs is skipped and does not end the lookup.
        for (int i = 0; validLogs != null && i < validLogs.length(); i++) {
            JSONObject log = validLogs.optJSONObject(i);
            if (log != null && logID.equals(log.optString("id"))) {
                return log;
            }
        }
        return null;
    }

    /** Makes the stored logs in state the pending batch; returns their DK_IDs, or null when none is stored. */
    public String[] getStatisticsLogsInfo(int logID, String logKey, String logVal, String state, Object unused) {
        // Whatever an earlier batch left unsent is dropped here, not merged.
        pending.clear();
        pending.addAll(MIDStatisticsDBOption.getStatisticsInfo(MIDBaseDataCollector.getInstance().getmActivity(), state));
        String[] rowIds = new String[pending.size()];
        boolean stored = false;
        for (int i = 0; i < rowIds.length; i++) {
            JSONObject row = pending.get(i);
            rowIds[i] = row.optString("DK_ID");
            // The given log counts as stored only when one row matches both its ID and its value;
            // for example, logID 7 with a different INFOVAL still adds a new entry.
            stored |= String.valueOf(logID).equals(row.optString("INFOID")) && logVal.equals(row.optString("INFOVAL"));
        }
        if (!stored) {
            try {
                // The entry is appended after the stored rows, so it goes out in the last page; it
                // has no DK_ID, so the returned array never names it.
                pending.add(new JSONObject().put("INFOID", String.valueOf(logID)).put("INFOKEY", logKey).put("INFOVAL", logVal));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A batch that holds only the added log still returns null, because rowIds counts stored
        // rows only.
        return rowIds.length > 0 ? rowIds : null;
    }

    public int getSendingLogNumber() {
        return pending.size();
    }

    /** Packs the next page of pending logs, which are then no longer pending. */
    public String createStatisticsRequestPacket(int pageIndex, Context context) {
        JSONArray page = new JSONArray();
        // Taking from the front keeps the rows in the order the database gave them.
        while (!pending.isEmpty() && page.length() < PAGE_SIZE) {
            page.put(pending.remove(0));
        }
        try {
            // The page's logs have already left pending by this point, whatever the packing does.
            JSONObject packet = new JSONObject(new MIDEventNetWorkData().createStatisticsRequestPacket(context, page));
            packet.put("specAttr", specialAttr);
            return packet.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Keeps the strategy of a reply that has validLogs or no errorCode, and then returns true. */
    public boolean saveServerLogInfo(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            // A reply such as {"errorCode": 5} is refused and leaves the strategy as it was. A
            // reply with both errorCode and validLogs is still saved.
            if (!reply.has("validLogs") && reply.has("errorCode")) {
                return false;
            }
            // A reply without logType keeps the last one, which is 0 before any reply.
            logType = reply.optInt("logType", logType);
            if (reply.has("validLogs")) {
                // A validLogs that is not an array stores null, which makes every log ID legal
                // again.
                validLogs = reply.optJSONArray("validLogs");
            }
            return true;
        } catch (Exception e) {
            // Unparsable text also returns false and does not touch the strategy.
            return false;
        }
    }
}
