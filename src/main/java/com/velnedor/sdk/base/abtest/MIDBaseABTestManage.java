/*
 * Loads one A/B test implementation by reflection and forwards parameter lookups, cache refresh
 * and attribute updates to it. init reads a package name and a class name from a fixed info class,
 * stores an instance of the named class in mCharging_Base, and then calls its Init with the
 * Activity. With no implementation loaded, each typed getter returns the caller's default, isOn
 * returns false and getFeatureSource returns unknownFeature. So callers still get an answer before
 * init or after it fails.
 */
package com.velnedor.sdk.base.abtest;

import android.app.Activity;

import com.velnedor.sdk.base.utils.MIDSDKUtils;
import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIDBaseABTestManage {
    private final static String TAG = "MIDBaseABTestManage";
    /**
     * An instance field on the singleton. Only a successful init_BaseClass sets it, and every
     * forwarding method reads it without locking.
     */
    private MIDBaseABTestInterface mCharging_Base = null;
    private MIDBaseABTestManage() { }
    private static MIDBaseABTestManage instance = null;
    /**
     * Creates the single instance lazily. The second null check under the lock stops concurrent
     * first calls from creating two.
     */
    public static MIDBaseABTestManage getInstance() {
        if (instance == null) {
            synchronized(MIDBaseABTestManage.class) {
                if (instance == null) {
                    instance = new MIDBaseABTestManage();
                }
            }
        }
        return instance;
    }

    public MIDBaseABTestInterface getCharging_Base() {
        return mCharging_Base;
    }

    public void init(Activity activity) {
        // Because of this guard, a second call after success does nothing. After a failed attempt
        // the field is still null, so init tries again.
        if (this.mCharging_Base == null) {
            try {
                Logs.fi("MIDBaseSDKLog", "ABTest init_BaseClass  init+++++++++++++++++++++++++++++");
                // init_BaseClass returns 0 on each path that does not throw, so this test passes
                // whenever it returns. Init then runs if an implementation was created.
                if (this.init_BaseClass() != 1) {
                    if (this.mCharging_Base != null) {
                        this.mCharging_Base.Init(activity);
                    }
                }
            } catch (ClassNotFoundException e) {
                Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  ClassNotFoundException, e = " + e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  IllegalAccessException, e = " + e);
            } catch (InstantiationException e) {
                e.printStackTrace();
                Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  InstantiationException, e = " + e);
            }
        }
    }
    /**
     * Calls getPackageName and getClassName on two fresh instances of the info class and joins the
     * results with a dot, so "a.b" and "C" give "a.b.C". It then instantiates that class through
     * its no-argument constructor.
     */
    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        Class<?> Charging_Info = Class.forName("com.velnedor.android.abtest.abtestInfo.MIDBase_Channels_Info");
        String packageName = null;
        String className = null;

        try {
            // A null parameter-type array here, and a null argument array below, select and call
            // the no-argument methods.
            Method getPackageNameMethod = Charging_Info.getDeclaredMethod("getPackageName", (Class[])null);
            Method getClassNameMethod = Charging_Info.getDeclaredMethod("getClassName", (Class[])null);
            packageName = (String)getPackageNameMethod.invoke(Charging_Info.newInstance(), (Object[])null);
            className = (String)getClassNameMethod.invoke(Charging_Info.newInstance(), (Object[])null);
            Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  channels packageName = " + packageName + " ,className = " + className);
        } catch (SecurityException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  SecurityException e = " + e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  NoSuchMethodException e = " + e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  IllegalArgumentException e = " + e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logs.i("MIDBaseSDKLog", "ABTest init_BaseClass  InvocationTargetException e = " + e);
        }

        // The implementation is created only when both names are non-empty. Otherwise the field
        // keeps its value, which is null because init only calls this while it is null.
        if (!MIDSDKUtils.isEmpty(packageName) && !MIDSDKUtils.isEmpty(className)) {
            this.mCharging_Base = (MIDBaseABTestInterface)Class.forName(packageName + "." + className).newInstance();
        }
        return 0;
    }

    /**
     * 获取策略值
     */
    public String getABTestParamString(String key, String defValue){
        // Delegates to getABTestParamStrin, spelled as the abstract method is. With no
        // implementation the caller's defValue comes back unchanged, and the typed getters below
        // follow the same rule.
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->getABTestParamStrin() mCharging_Base is NULL!!!");
            return defValue;
        } else {
            return mCharging_Base.getABTestParamStrin(key, defValue);
        }
    }
    /**
     * 获取开关结果
     */
    public Boolean getABTestParamBoolean(String key, Boolean defValue){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->getABTestParamBoolean() mCharging_Base is NULL!!!");
            return defValue;
        } else {
            return mCharging_Base.getABTestParamBoolean(key, defValue);
        }
    }

    /**
     * 获取数值策略
     */
    public Number getABTestParamNumber(String key, Number defValue){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->getABTestParamNumber() mCharging_Base is NULL!!!");
            return defValue;
        } else {
            return mCharging_Base.getABTestParamNumber(key, defValue);
        }
    }

    /**
     * 获取json object策略
     */
    public JSONObject getABTestParamJsonObject(String key, JSONObject defValue){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->getABTestParamJsonObject() mCharging_Base is NULL!!!");
            return defValue;
        } else {
            return mCharging_Base.getABTestParamJsonObject(key, defValue);
        }
    }

    /**
     * 获取json array策略
     */
    public JSONArray getABTestParamJsonArray(String key, JSONArray defValue){
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->getABTestParamJsonArray() mCharging_Base is NULL!!!");
            return defValue;
        } else {
            return mCharging_Base.getABTestParamJsonArray(key, defValue);
        }
    }

    public void refreshCache() {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->refreshCache() mCharging_Base is NULL!!!");
        } else {
            mCharging_Base.refreshCache();
        }
    }

    public void setAttributes(Map<String, Object> properties) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->setAttributes() mCharging_Base is NULL!!!");
        } else {
            mCharging_Base.setAttributes(properties);
        }
    }

    public Boolean isOn(String key) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->isOn() mCharging_Base is NULL!!!");
            // Returns false, boxed as a Boolean, rather than null when no implementation is
            // loaded.
            return false;
        } else {
            return mCharging_Base.isOn(key);
        }
    }

    public GBFeatureSource getFeatureSource(String featured) {
        if (mCharging_Base == null) {
            Logs.i("MIDBaseSDKLog", TAG + "--->isOn() mCharging_Base is NULL!!!");
            // With no implementation the answer is unknownFeature. Any other constant can only
            // come from the implementation.
            return GBFeatureSource.unknownFeature;
        } else {
            return mCharging_Base.getFeatureSource(featured);
        }
    }

    /**
     * The result type of getFeatureSource, which MIDBaseABTestInterface also uses, so
     * implementations return these same constants.
     */
    public enum GBFeatureSource {
        unknownFeature,
        defaultValue,
        force,
        experiment,
        cyclicPrerequisite,
        prerequisite,
        override
    }

}
