/*
 * Carries one share request; UnityInterface builds the resource map from JSON and flattens nested
 * objects into maps of strings.
 */
package com.alritra.sdk.sdk_inter_layer.params;

import com.alritra.sdk.sdk_inter_layer.interfaces.ShareCallback;

import java.util.Map;

public class ShareParams {
    /** "wx" for WeChat. */
    public String channel;
    /** Text values, plus "extra" as a map of text (its "target" picks the WeChat scene). */
    public Map<String, Object> resource;
    public ShareCallback shareCallback;
}
