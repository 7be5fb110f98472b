/*
 * Declares the operations an A/B test implementation must provide. MIDBaseABTestManage loads a
 * subclass by reflection and forwards its typed parameter getters, cache refresh, attribute
 * updates, isOn and feature-source calls here, passing the callers' default values through.
 */
package com.velnedor.sdk.base.abtest;

import com.velnedor.sdk.base.channels.MIDBaseInterfaceClass;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MIDBaseABTestInterface extends MIDBaseInterfaceClass {
    public abstract String getABTestParamStrin(String key, String defaultValue);
    public abstract Boolean getABTestParamBoolean(String key, Boolean defaultValue);
    public abstract Number getABTestParamNumber(String key, Number defaultValue);
    public abstract JSONObject getABTestParamJsonObject(String key, JSONObject defaultValue);
    public abstract JSONArray getABTestParamJsonArray(String key, JSONArray defaultValue);
    public abstract void refreshCache();
    public abstract void setAttributes(Map<String, Object> attributes);
    public abstract Boolean isOn(String appKey);
    /**
     * Returns the enum nested in MIDBaseABTestManage.
     */
    public abstract MIDBaseABTestManage.GBFeatureSource getFeatureSource(String featured);
}
