/*
 * Shared registry behind each per-hook holder. Synchronized methods guard one LinkedHashMap, and
 * getAll hands out a snapshot list.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The third SDKs of one kind, by name, in the order they were registered; a name registered again is replaced. */
abstract class ThirdSDKs<T> {
    private final Map<String, T> sdks = new LinkedHashMap<>();

    public synchronized void regist(String name, T sdk) {
        // A name registered again keeps its first position, since LinkedHashMap's insertion order
        // ignores re-insertion.
        sdks.put(name, sdk);
    }

    /** The SDK registered under the name, or null. */
    public synchronized T getSDK(String name) {
        return sdks.get(name);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(sdks.values());
    }
}
