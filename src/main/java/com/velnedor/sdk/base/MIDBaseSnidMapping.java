/*
 * Maps channel ids to snid strings through one lazily created instance whose table is seeded in
 * the constructor. A service id is read as an 8-character game id followed by a channel id, and
 * only the channel part is used as the table key. Lookups fall back to "2001" when the input is
 * empty, the table is null, the channel is not listed, or one specific game-and-channel pair is
 * asked for. Entries can be added one at a time, or the whole table can be replaced.
 */
package com.velnedor.sdk.base;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.HashMap;

/**
 * snid映射表、将snid按渠道维护起来
 */
public class MIDBaseSnidMapping {

    /**
     * Created on the first getInstance call; every later caller shares this one object and its
     * table.
     */
    private static MIDBaseSnidMapping instance;

    /**
     * key:渠道 ，value：snid
     */
    private HashMap<String, String> snidMapping;

    public static MIDBaseSnidMapping getInstance() {
        if (instance == null) {
            instance = new MIDBaseSnidMapping();
        }
        return instance;
    }

    /**
     * Keys are channel ids without the 8-character game prefix. Some snids belong to two keys, for
     * example "2236" for both 31001300001 and 31001305000, so the table cannot be turned around
     * into a snid-to-channel map.
     */
    private MIDBaseSnidMapping() {
        snidMapping = new HashMap<>();
        snidMapping.put("31021000000", "2071");
        snidMapping.put("31001300000", "2078");
        snidMapping.put("31099300000", "2232");
        snidMapping.put("31023000000", "2057");
        snidMapping.put("31013900000", "2083");
        snidMapping.put("31112800000", "2170");
        snidMapping.put("31014335000", "2184");
        snidMapping.put("31019700000", "2080");
        snidMapping.put("31013800000", "2007");
        snidMapping.put("31017800000", "2081");
        snidMapping.put("31014300000", "2001");
        snidMapping.put("31076900000", "2011");
        snidMapping.put("31012300000", "2061");
        snidMapping.put("31033300000", "2112");
        snidMapping.put("31112000000", "2233");
        snidMapping.put("31002500000", "2010");
        snidMapping.put("31091100000", "2198");
        snidMapping.put("31135200000", "2234");
        snidMapping.put("31016601000", "2070");
        snidMapping.put("31033305000", "2235");
        snidMapping.put("31001300001", "2236");
        snidMapping.put("31013900001", "2237");
        snidMapping.put("31001305000", "2236");
        snidMapping.put("31013902000", "2237");
        snidMapping.put("31004800000", "2085");
        snidMapping.put("31014300002", "2244");
        snidMapping.put("31135500000", "2220");
        snidMapping.put("31135600000", "2231");
        snidMapping.put("31030400000", "2065");
        snidMapping.put("31012500000", "2044");
        snidMapping.put("31020500000", "2114");
        snidMapping.put("31011500000", "2008");
        snidMapping.put("31003100000", "2077");
        snidMapping.put("31135700000", "2197");
        snidMapping.put("31135800000", "2221");
        snidMapping.put("31135900000", "2195");
        snidMapping.put("31009600000", "2100");
        snidMapping.put("31082347000", "2255");
        snidMapping.put("31130700000", "2238");
        snidMapping.put("31130700002", "2243");
        snidMapping.put("31117900001", "2260");
        snidMapping.put("31095800000", "2222");
        snidMapping.put("31074800000", "2119");
        snidMapping.put("31000500000", "2076");
        snidMapping.put("31020200000", "2075");
        snidMapping.put("31027700000", "2103");
        snidMapping.put("31014300004", "2256");
        snidMapping.put("31124900000", "2257");
        snidMapping.put("31082348000", "2264");
        snidMapping.put("31095200000", "2265");
        snidMapping.put("31014332000", "2267");
        snidMapping.put("31014333001", "2268");
        snidMapping.put("31136100000", "2203");
        snidMapping.put("31136200000", "2271");
        snidMapping.put("31014337000", "2000");
        snidMapping.put("31084100000", "2703");
        snidMapping.put("31136300000", "2272");
        snidMapping.put("31082300000", "2136");
        snidMapping.put("31136400000", "2274");
        snidMapping.put("31019700002", "2275");
        snidMapping.put("31012304000", "2276");
        snidMapping.put("31006900000", "2098");
        snidMapping.put("31006900001", "2109");
        snidMapping.put("31014610000", "2107");
        snidMapping.put("31132200000", "2801");
        snidMapping.put("31136700000", "2277");
        snidMapping.put("31136800000", "2242");
        snidMapping.put("31082349000", "2278");
        snidMapping.put("31138300000", "2279");
        snidMapping.put("31014300005", "2280");
        snidMapping.put("31138400001", "2281");
        snidMapping.put("31138600000", "2283");
        snidMapping.put("31135701000", "2284");
        snidMapping.put("31138802000", "2285");
        snidMapping.put("31138900000", "2290");
        snidMapping.put("31082350000", "2291");
        snidMapping.put("31082351000", "2292");
        snidMapping.put("31139500000", "2294");
        snidMapping.put("31082353000", "2296");
        snidMapping.put("31139700000", "2297");
        snidMapping.put("31139800000", "2298");
        snidMapping.put("31140100000", "2299");
        snidMapping.put("31140200000", "2300");
        snidMapping.put("31140300000", "2301");
        snidMapping.put("31140400000", "2302");
        snidMapping.put("31033907000", "2303");
        snidMapping.put("31000801000", "2304");
        snidMapping.put("31140500000", "2305");

    }

    /**
     * Returns the table itself, so any change a caller makes to it affects later lookups.
     */
    public HashMap<String, String> getSnidMapping() {
        return snidMapping;
    }

    /**
     * Replaces the whole table; after a null is passed, every getSnidForServiceId call returns
     * "2001".
     */
    public void setSnidMapping(HashMap<String, String> snidMapping) {
        this.snidMapping = snidMapping;
    }


    /**
     * Drops the first 8 characters of the service id and stores mSnid under the rest, replacing
     * any earlier snid for that channel. A service id shorter than 8 characters makes substring
     * throw.
     */
    public void setSnidMapping(String ServiceId, String mSnid) {
        String ChannelId = ServiceId.substring(8);
        if (MIDSDKUtils.isEmpty(ChannelId)) {
            snidMapping.put(ChannelId, mSnid);
        } else {
            snidMapping.put(ChannelId, mSnid);
        }
    }

    /**
     * Splits the id at index 8 and looks up the channel part. The raw lookup is logged before the
     * overrides below, so the logged snid can differ from the one returned. Example: game 12345678
     * with channel 31021000000 returns 2071, while game 20000041 with channel 31014335000 finds
     * 2184 but returns 2001. A non-empty id shorter than 8 characters makes substring throw.
     */
    public String getSnidForServiceId(String serviceId) {
        if (MIDSDKUtils.isEmpty(serviceId) || snidMapping == null) {
            return "2001";
        }

        String gameID = serviceId.substring(0, 8);
        String ChannelId = serviceId.substring(8);

        String snid = snidMapping.get(ChannelId);

        Logs.fi("MIDBaseSDKLog", "getSnidForServiceId gameID:" + gameID + "channelID:" + ChannelId + "snid:" + snid);

        // This one pair gets the default no matter what the table holds for its channel.
        if (gameID.equals("20000041") && ChannelId.equals("31014335000")) {
            snid = "2001";
        }

        // A channel that was neither seeded nor set gets the same default as empty input.
        if (snid == null) {
            return "2001";
        }

        return snid;
    }

}
