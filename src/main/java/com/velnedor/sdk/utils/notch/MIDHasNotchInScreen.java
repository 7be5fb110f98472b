/*
 * Detects a screen notch (display cutout) on Android in two ways: the platform route reads the
 * cutout insets once the decor view is laid out and caches them on this instance, and brand routes
 * pick a vendor-specific probe from Build.BRAND. Cached values are only filled after
 * getNotchParams has run and its posted task has executed, so getNotchPixelSize and
 * getHasNotchSize return zeros until then. getInstance hands out one lazily created shared object,
 * though the public constructor still allows separate instances, each with its own cached cutout
 * state. The brand methods keep no state and can be called in any order.
 */
package com.velnedor.sdk.utils.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.velnedor.sdk.utils.Log.Logs;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MIDHasNotchInScreen {
    private final String LOG_TAG = "hasNotch_info";

    /**
     * Secure setting key read for HUAWEI and HONOR devices; a value of 1 is treated as the user
     * hiding the notch, and a missing key reads as 0.
     */
    private final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    /**
     * Feature flag passed to the vendor's isFeatureSupport(int) in hasNotchInScreen_vivo.
     */
    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;//是否有圆角

    /**
     * Global setting key read for XIAOMI devices, with the same meaning for 1 and the same 0
     * default as DISPLAY_NOTCH_STATUS.
     */
    private final String FORCE_BLACK = "force_black";

    private final String BRAND_HUAWEI = "HUAWEI";
    private final String BRAND_OPPO = "OPPO";
    private final String BRAND_VIVO = "VIVO";
    private final String BRAND_MI = "XIAOMI";
    private final String BRAND_HONOR = "HONOR";

    private static MIDHasNotchInScreen mMIDHasNotchInScreen;
    public MIDHasNotchInScreen(){

    }
    /**
     * The null check is done twice so that the common path skips the lock, and only the first
     * callers that race past the outer check contend for it.
     */
    public static MIDHasNotchInScreen getInstance(){
        if(mMIDHasNotchInScreen==null){
            synchronized(MIDHasNotchInScreen.class){
                if(mMIDHasNotchInScreen==null){
                    mMIDHasNotchInScreen = new MIDHasNotchInScreen();
                }
            }
        }
        return mMIDHasNotchInScreen;
    }


    /////////////////////////////安卓9.0 判断是否是刘海屏 start/////////////////////////////////////////////////////
    //左侧安全区域到边界的距离
    private int SafeInsetLeft = 0;
    //右侧安全区域到边界的距离
    private int SafeInsetRight = 0;
    //顶部安全区域到边界的距离
    private int SafeInsetTop = 0;
    //底部安全区域到边界的距离
    private int SafeInsetBottom = 0;
    //是不是刘海屏
    private boolean hasNotchInScreen = false;
    //刘海屏个数
    private int hasNotchSize = 0;
    //安卓9.0 判断是否是刘海屏
    public void getNotchParams(Activity activity) {
        // Below API 28 the fields are left untouched, so they keep their defaults of zero and
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        //需要先让当前页面绘制完成，因为要获取安全区域，我们的刘海屏或水滴屏一般都是在屏幕顶部，所以安全区域相当于内容区域
        decorView.post(new Runnable() {
            @Override
            public void run() {
                //获取顶部的刘海屏
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                //为null
                if (windowInsets == null) {
                    // Returning here leaves any values from an earlier call in place rather than
                    // resetting them.
                    Logs.fi(LOG_TAG, "rootWindowInsets为空了");
                    return;
                }
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {

                    Logs.fi(LOG_TAG, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                    Logs.fi(LOG_TAG, "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                    Logs.fi(LOG_TAG, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                    Logs.fi(LOG_TAG, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                    // A cutout at the top of a portrait screen typically shows up as a non-zero
                    // SafeInsetTop, with the other three sides at 0.
                    SafeInsetLeft = displayCutout.getSafeInsetLeft();
                    SafeInsetRight = displayCutout.getSafeInsetRight();
                    SafeInsetTop = displayCutout.getSafeInsetTop();
                    SafeInsetBottom = displayCutout.getSafeInsetBottom();

                    //获取刘海屏数量
                    List<Rect> rects = displayCutout.getBoundingRects();
                    //非刘海屏
                    if (rects == null || rects.size() == 0) {
                        Logs.fi(LOG_TAG, "不是刘海屏");
                        hasNotchInScreen = false;
                    } else {
                        hasNotchInScreen = true;
                        // One bounding rectangle is reported per cutout, so a screen with cutouts
                        // at both the top and the bottom gives 2.
                        hasNotchSize = rects.size();
                        //刘海屏数量
                        Logs.fi(LOG_TAG, "刘海屏数量:" + rects.size());
                        for (Rect rect : rects) {
                            Logs.fi(LOG_TAG, "刘海屏区域：" + rect);
                        }
                    }
                } else {
                    // With no cutout at all, every cached value is reset, so a later
                    // getNotchPixelSize returns four zeros.
                    Logs.fi(LOG_TAG, "displayCutout 为空了, 重置数据 ");
                    SafeInsetLeft = 0;
                    SafeInsetRight = 0;
                    SafeInsetTop = 0;
                    SafeInsetBottom = 0;
                    hasNotchInScreen = false;
                    hasNotchSize = 0;
                }
            }
        });
    }
    /////////////////////////////安卓9.0 判断是否是刘海屏 end/////////////////////////////////////////////////////

    public boolean hasNotchInScreen(Context mContext){
        // Reports whether the hardware has a notch, regardless of the user's hide setting. The
        // test asks whether the brand constant contains the upper-cased device brand, so "Xiaomi"
        // becomes "XIAOMI" and matches BRAND_MI, while any brand not contained in a constant
        // returns false.
        String BRAND = Build.BRAND.toUpperCase();
        Logs.fi(LOG_TAG," hasNotchInScreen BRAND = " + BRAND);
        if(BRAND_HUAWEI.contains(BRAND) || BRAND_HONOR.contains(BRAND)){
            return hasNotchInScreen_huawei(mContext);
        }else if(BRAND_OPPO.contains(BRAND)){
            return hasNotchInScreen_oppo(mContext);
        }else if(BRAND_VIVO.contains(BRAND)){
            return hasNotchInScreen_vivo(mContext);
        }else if(BRAND_MI.contains(BRAND)){
            return hasNotchInScreen_mi(mContext);
        }else {
            return false;
        }
    }

    /**
     * Like hasNotchInScreen, but on HUAWEI, HONOR and XIAOMI a setting value of 1 (notch hidden)
     * forces false even on notched hardware. OPPO and VIVO have no setting check.
     */
    public boolean hasNotchInScreen_CurrentState(Context mContext){
        String BRAND = Build.BRAND.toUpperCase();
        Logs.fi(LOG_TAG," hasNotchInScreen_CurrentState BRAND = " + BRAND);
        if(BRAND_HUAWEI.contains(BRAND) || BRAND_HONOR.contains(BRAND)){
            int IsNotchSwitchOpen = Settings.Secure.getInt(mContext.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Logs.fi(LOG_TAG," hasNotchInScreen BRAND_HUAWEI IsNotchSwitchOpen = " + IsNotchSwitchOpen);
            if(IsNotchSwitchOpen==1){
                return false;
            }else{
                return hasNotchInScreen_huawei(mContext);
            }
        }else if(BRAND_OPPO.contains(BRAND)){
            return hasNotchInScreen_oppo(mContext);
        }else if(BRAND_VIVO.contains(BRAND)){
            return hasNotchInScreen_vivo(mContext);
        }else if(BRAND_MI.contains(BRAND)){
            int IsNotchSwitchOpen = Settings.Global.getInt(mContext.getContentResolver(), FORCE_BLACK, 0);
            Logs.fi(LOG_TAG," hasNotchInScreen BRAND_MI IsNotchSwitchOpen = " + IsNotchSwitchOpen);
            if(IsNotchSwitchOpen==1){
                return false;
            }else{
                return hasNotchInScreen_mi(mContext);
            }

        }else {
            return false;
        }
    }

    /**
     * True only when the HUAWEI or HONOR secure setting, or the XIAOMI global setting, equals 1;
     * every other brand gives false.
     */
    public boolean IsNotchSwitchOpen(Context mContext){
        String BRAND = Build.BRAND.toUpperCase();
        Logs.fi(LOG_TAG," IsNotchSwitchOpen BRAND = " + BRAND);
        if(BRAND_HUAWEI.contains(BRAND) || BRAND_HONOR.contains(BRAND)){
            int IsNotchSwitchOpen = Settings.Secure.getInt(mContext.getContentResolver(), DISPLAY_NOTCH_STATUS, 0);
            Logs.fi(LOG_TAG,"IsNotchSwitchOpen BRAND_HUAWEI = " + IsNotchSwitchOpen);
            return IsNotchSwitchOpen==1?true:false;
        }else if(BRAND_OPPO.contains(BRAND)){
            return false;
        }else if(BRAND_VIVO.contains(BRAND)){
            return false;
        }else if(BRAND_MI.contains(BRAND)){
            int IsNotchSwitchOpen = Settings.Global.getInt(mContext.getContentResolver(), FORCE_BLACK, 0);
            Logs.fi(LOG_TAG," IsNotchSwitchOpen BRAND_MI = " + IsNotchSwitchOpen);
            if(IsNotchSwitchOpen==1){
                return true;
            }else{
                return false;
            }
        }else {
            return false;
        }

    }

    /**
     * HUAWEI and HONOR take index 1 of the vendor size array, and OPPO returns a fixed 80 px. For
     * VIVO, 27 dp is converted to pixels, so at density 3.0 this gives (int)(81.5) = 81.
     */
    public int getNotchPixelSize_height(Context mContext){
        String BRAND = Build.BRAND.toUpperCase();
        if(BRAND_HUAWEI.contains(BRAND) || BRAND_HONOR.contains(BRAND)){
            return getNotchSize_huawei(mContext)[1];
        }else if(BRAND_OPPO.contains(BRAND)){
            return 80;
        }else if(BRAND_VIVO.contains(BRAND)){
            return dp2px(mContext, 27);
        }else if(BRAND_MI.contains(BRAND)){
            //从系统 dimen 资源读取刘海屏高度
            int resourceId = mContext.getResources().getIdentifier("notch_height", "dimen", "android");
            // getIdentifier returns 0 when the named system dimen does not exist, so a device
            // without it reports height 0.
            if (resourceId > 0) {
                return mContext.getResources().getDimensionPixelSize(resourceId);
            }else {
                return 0;
            }
        }else {
            return 0;
        }


    }
    /**
     * Filled only by the posted task in getNotchParams.
     */
    public int getHasNotchSize(){
        return hasNotchSize;
    }
    /**
     * Builds a new map on each call from the cached insets, keyed by side name. All values are 0
     * before the first successful getNotchParams pass or after a pass that found no cutout.
     */
    public Map<String,Integer> getNotchPixelSize(){
        Map<String,Integer> map = new HashMap<>();
        map.put("SafeInsetLeft",SafeInsetLeft);
        map.put("SafeInsetRight",SafeInsetRight);
        map.put("SafeInsetTop",SafeInsetTop);
        map.put("SafeInsetBottom",SafeInsetBottom);
        return map;
    }

    /**
     * Returns the largest element, for example 7 for {3, 7, 5}. A null or empty array gives
     * Integer.MIN_VALUE, which callers must treat as "no value" rather than as a size.
     */
    public static int getMax(int [] arr){
        if(arr!=null && arr.length>0){
            int max=arr[0];
            for(int i=0;i<arr.length;i++){
                if(max<arr[i]){
                    max=arr[i];
                }
            }
            return max;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * HUAWEI and HONOR take index 0 of the vendor size array, OPPO and VIVO always give 0, and
     * XIAOMI reads the system dimen "notch_width" the same way the height is read.
     */
    public int getNotchPixelSize_width(Context mContext){
        String BRAND = Build.BRAND.toUpperCase();
        if(BRAND_HUAWEI.contains(BRAND) || BRAND_HONOR.contains(BRAND)){
            return getNotchSize_huawei(mContext)[0];
        }else if(BRAND_OPPO.contains(BRAND)){
            return 0;
        }else if(BRAND_VIVO.contains(BRAND)){
            return 0;
        }else if(BRAND_MI.contains(BRAND)){
            //从系统 dimen 资源读取刘海屏宽度
            int resourceId = mContext.getResources().getIdentifier("notch_width", "dimen", "android");
            if (resourceId > 0) {
                return mContext.getResources().getDimensionPixelSize(resourceId);
            }else {
                return 0;
            }
        }else {
            return 0;
        }
    }

    //华为手机判断是否有刘海屏
    private boolean hasNotchInScreen_huawei(Context mContext){
        Logs.fi(LOG_TAG," hasNotchInScreen_huawei ");
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            // The vendor class is loaded by name through reflection, so on devices without it the
            // ClassNotFoundException branch runs and the result stays false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logs.fi(LOG_TAG," huawei ClassNotFoundException e = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logs.fi(LOG_TAG," huawei NoSuchMethodException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.fi(LOG_TAG," huawei Exception  e = " + e.getMessage());
        }finally {
            Logs.fi(LOG_TAG," huawei ret = " + ret);
            // Because the return sits in finally, every failure path still returns ret, which is
            // false unless the invoke call succeeded.
            return ret;
        }
    }
    //oppo手机判断是否有刘海屏
    private boolean hasNotchInScreen_oppo(Context mContext){
        try{
            // Asks the package manager for a vendor system feature name. Any throwable counts as
            // no notch.
            return mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        }catch (Throwable e){
            return false;
        }
    }
    //vivo手机判断是否有刘海屏
    private boolean hasNotchInScreen_vivo(Context mContext){
        Logs.fi(LOG_TAG," hasNotchInScreen_vivo ");
        try{
            ClassLoader cl = mContext.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport",int.class);
            // The method is static, so the class object passed as the receiver is ignored and only
            // the flag argument matters.
            return (boolean)get.invoke(FtFeature,NOTCH_IN_SCREEN_VIVO);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }catch (Throwable e){
            return false;
        }
    }
    //小米手机判断是否有刘海屏
    private boolean hasNotchInScreen_mi(Context mContext){
        // Reads the system property through getInt; only a value of exactly 1 means a notch, and a
        // missing property falls back to 0.
        int status = getInt(mContext, "ro.miui.notch", 0);
        return status == 1 ? true : false;
    }

    /**
     * Calls SystemProperties.getInt(String, int) through reflection, passing def as the fallback
     * for an unset key. On any exception the invoke never assigns ret, so def is returned in both
     * catch branches.
     */
    public Integer getInt(Context context, String key, int def) {
        Integer ret = def;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = key;
            valueArgs[1] = def;
            Logs.fi(LOG_TAG, " getInt1 key = " + key + " def = " + def);
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            Logs.fi(LOG_TAG, " getInt2 key = " + key + " def = " + def);
            // The boxed Integer returned by invoke is cast directly, so the result is never null
            // here.
            ret = (Integer) get.invoke(SystemProperties, valueArgs);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Logs.fi(LOG_TAG, " IllegalArgumentException e " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logs.fi(LOG_TAG, " Exception e " + e.getMessage());
            ret = def;
        }
        return ret;
    }
    //华为手机获取刘海屏大小
    private int[] getNotchSize_huawei(Context mContext){
        // Starts as {0, 0} so any failure yields 0 for both width (index 0) and height (index 1),
        // matching how the two size methods index it.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[])get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }
        return ret;
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, for
        // example 27 dp at density 2.75 gives 74.25 + 0.5 = 74.75, which becomes 74.
        return (int) (dpValue * scale + 0.5f);
    }
}
