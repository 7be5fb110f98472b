/*
 * Screen-size and display-cutout helpers. The size getters query the default display through the
 * application's WindowManager. init(activity) stores the cutout bounding rectangles from the
 * activity's decor view in the static RECT_LIST, retrying on the main looper until insets appear.
 * getPhoneNotchInfoBean combines device identity, real screen size and cutout data into a
 * MIDPhoneNotchInfo: it reads RECT_LIST on Android P and above, and uses reflection- or
 * resource-based probes below P. getPhoneNotchInfo turns that bean into JSON. On P and above, init
 * must have run and its inset load must have finished first; otherwise RECT_LIST is still null and
 * the bean reports no notch.
 */
package com.velnedor.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.bean.MIDPhoneNotchInfo;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.notch.MIDHasNotchInScreen;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种品牌机型屏幕分辨率、刘海屏相关信息获取
 */
public class MIDScreenUtils {

    /**
     * Static-only utility; throwing here also stops instantiation through reflection, which would
     * bypass the private modifier.
     */
    private MIDScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取设备屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MIDBaseDataCollector.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        // A missing WindowManager service is reported as -1 rather than an exception, so callers
        // must treat negative widths as unknown.
        if (wm == null) {
            return -1;
        }
        DisplayMetrics dm = new DisplayMetrics();

        //真实宽高，包含刘海屏
        wm.getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics gives the full physical display, including areas taken by system bars and
        // the cutout, so this can exceed getAppScreenWidth.
        return dm.widthPixels;
    }

    /**
     * 获取App实际使用的宽度
     */
    public static int getAppScreenWidth() {
        WindowManager wm = (WindowManager) MIDBaseDataCollector.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point pt = new Point();
        // Display.getSize reports the area available to the app, which can leave out system
        // decoration areas, unlike the real metrics used by getScreenWidth.
        wm.getDefaultDisplay().getSize(pt);
        return pt.x;
    }

    /**
     * 获取设备屏幕高度
     */
    public static int getScreenHeight() {
        // Same -1 convention as the width getter; the value comes from the real metrics, so it
        // changes with rotation.
        WindowManager wm = (WindowManager) MIDBaseDataCollector.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取App实际使用的高度
     */
    public static int getAppScreenHeight() {
        // Usable height via getSize; compare with getScreenHeight to see how much space
        // decorations take.
        WindowManager wm = (WindowManager) MIDBaseDataCollector.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        Point pt = new Point();
        wm.getDefaultDisplay().getSize(pt);
        return pt.y;
    }

    /**
     * 获得屏幕分辨率  长边 x 短边
     *
     * @return 形如 888x666 的字符串  无法获取WindowManager时返回空字符串""
     */
    public static String getScreenInfo() {
        // Returns "" instead of -1 here because the result is a string; callers should check for
        // the empty case.
        WindowManager wm = (WindowManager) MIDBaseDataCollector.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "";
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int wp = dm.widthPixels;
        int hp = dm.heightPixels;
        // The longer side is always written first, so the string does not depend on rotation: 1080
        // wide by 2340 high gives "2340x1080", and so does the rotated 2340 by 1080. Equal sides
        // take the else branch, which gives the same text.
        if (wp > hp) {
            return wp + "x" + hp;
        } else {
            return hp + "x" + wp;
        }
    }

    /**
     * 获取刘海屏信息的重试次数
     */
    private static int LOAD_NOTCH_TIMES = 1;

    /**
     * 刘海屏坐标位置
     */
    private static List<Rect> RECT_LIST;

    /**
     * 监听屏幕方向变化，并预加载刘海屏信息
     *
     * @param activity 初始化需要的activity
     */
    public static void init(Activity activity) {
        // The orientation listener re-reads the cutout after each rotation, because bounding
        // rectangles are reported in the current orientation's coordinates. Only the four values
        // 0, 90, 180 and 270 trigger a reload; any other value is ignored.
        new MIDScreenOrientationHelper().init(activity, new MIDScreenOrientationHelper.ScreenOrientationChangeListener() {
            @Override
            public void onChange(int orientation) {
                if (orientation == 0) {
                    //ROTATION_0
                    prepareNotch(activity);
                } else if (orientation == 90) {
                    //ROTATION_90
                    prepareNotch(activity);
                } else if (orientation == 180) {
                    //ROTATION_180
                    prepareNotch(activity);
                } else if (orientation == 270) {
                    //ROTATION_270
                    prepareNotch(activity);
                }
            }
        });
        // The initial load runs straight away, so RECT_LIST can be filled before any rotation
        // happens.
        prepareNotch(activity);
    }

    /**
     * 预初始化刘海屏信息。
     * 在Android P及以上，从activity的window中获取rootWindowInsets，得到刘海区域。
     *
     * @param activity 当前activity
     */
    private static void prepareNotch(Activity activity) {
        // Any exception from window or inset access is logged and swallowed; RECT_LIST then keeps
        // its previous value, possibly null.
        try {
            //提前保存notch信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = activity.getWindow();
                if (window != null) {
                    final View decorView = window.getDecorView();
                    if (decorView != null) {
                        // getRootWindowInsets is null until the decor view is attached, which is
                        // common when this runs early in onCreate.
                        WindowInsets insets = decorView.getRootWindowInsets();
                        if (insets != null) {
                            //如果第一次就能拿到insets！
                            Logs.i("MIDBaseSDKLog", "notch insets: " + insets);
                            // Insets are already available, so the rectangles are read
                            // synchronously without posting.
                            loadRectList(decorView, insets);
                        } else {
                            //使用延迟，把消息放到最后，当前VIEW被RENDER后再获取
                            decorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logs.i("MIDBaseSDKLog", "notch insets post: " + decorView.getRootWindowInsets());
                                    // The posted runnable runs after the current view work; if the
                                    // insets are still null, loadRectList starts its own delayed
                                    // retry loop.
                                    loadRectList(decorView, decorView.getRootWindowInsets());
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "预初始化刘海屏信息失败! " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保存刘海区域
     * <p>
     * 拿不到insets时，每100ms向主线程投放消息重试，最多600次
     */
    private static void loadRectList(final View view, WindowInsets windowInsets) {
        // DisplayCutout exists only from API 28, so below P this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Null insets or a null cutout lead to the retry branch. A device without a cutout
            // therefore keeps retrying until the counter passes 600.
            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    Logs.i("MIDBaseSDKLog", "load notch :" + rects);
                    // An empty rectangle list leaves RECT_LIST untouched, so an earlier non-empty
                    // result survives a later empty one.
                    if (rects != null && !rects.isEmpty()) {
                        Logs.i("MIDBaseSDKLog", "load notch :" + rects);
                        // The list from getBoundingRects is kept by reference and replaces the
                        // previous one completely.
                        RECT_LIST = rects;
                        Logs.i("MIDBaseSDKLog", "get notch :" + RECT_LIST);
                    }
                }
            } else {
                // LOAD_NOTCH_TIMES starts at 1 and only ever increases in this class, so about 600
                // retries at 100 ms each (roughly 60 seconds) are shared by every load started
                // from init or rotation, and the budget is not refilled.
                if (LOAD_NOTCH_TIMES <= 600) {
                    // Logging only on the first attempt and on every 60th (about every 6 seconds)
                    // keeps the log from being flooded during a long retry.
                    if (LOAD_NOTCH_TIMES == 1 || LOAD_NOTCH_TIMES % 60 == 0) {
                        Logs.i("MIDBaseSDKLog", "saveNotchRect post");
                    }
                    // The retry goes through the collector's main-thread handler, so
                    // view.getRootWindowInsets is read on the main thread.
                    MIDBaseDataCollector.getInstance().getThreadMainLooper().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The counter is incremented before the recursive call, so the bound
                            // check in the next pass sees the new attempt number.
                            LOAD_NOTCH_TIMES++;
                            loadRectList(view, view.getRootWindowInsets());
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * 获取刘海参数类实体
     */
    public static MIDPhoneNotchInfo getPhoneNotchInfoBean() {
        // Brand, model and both real screen dimensions are always filled, whatever the notch
        // result.
        MIDPhoneNotchInfo notchBean = new MIDPhoneNotchInfo();
        String brand = Build.BRAND; //手机品牌
        notchBean.setBrand(brand);
        notchBean.setModel(Build.MODEL);
        notchBean.setScreenHeight(getScreenHeight());
        notchBean.setScreenWidth(getScreenWidth());
        // 根据不同手机品牌获取刘海屏参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Logs.i("MIDBaseSDKLog", "获取刘海屏 >= P");
            // Android P以上
            if (hasNotchOnAndroidP()) {
                notchBean.setNotchScreen(true);
                // The width and height come from the first rectangle only, swapped in landscape by
                // getNotchSizeOnAndroidP.
                int[] notchSizeAndroidP = getNotchSizeOnAndroidP();
                notchBean.setNotchWidth(notchSizeAndroidP[0]);
                notchBean.setNotchHeight(notchSizeAndroidP[1]);
                // The rectangles are only attached when a notch was detected; otherwise the rects
                // field keeps whatever MIDPhoneNotchInfo sets by default.
                notchBean.setHasRects(true);
                notchBean.setRects(RECT_LIST);
            } else {
                notchBean.setNotchScreen(false);
            }
        } else {
            Logs.i("MIDBaseSDKLog", "获取刘海屏 < P");
            // Below P each probe runs on its own, not as an else-if chain; if more than one of the
            // MIDRomUtils checks passes, the later block overwrites the fields set earlier.
            if (MIDRomUtils.isLenovo()) {
                Logs.i("MIDBaseSDKLog", "load notch from LENOVO");
                if (hasNotchOnLenovo(MIDBaseDataCollector.getInstance().getApplication())) {
                    int[] notchSizeLenovo = getNotchSizeOnLenovo();
                    notchBean.setNotchScreen(true);
                    notchBean.setNotchWidth(notchSizeLenovo[0]);
                    notchBean.setNotchHeight(notchSizeLenovo[1]);
                } else {
                    notchBean.setNotchScreen(false);
                }
            }

            // The size comes from getNotchSizeOnXiaoMi, which is {0,0} below O, so a detected
            // notch on such a device reports zero width and height.
            if (MIDRomUtils.isXiaomi()) {
                if (hasNotchOnXiaoMi(MIDBaseDataCollector.getInstance().getApplication())) {
                    int[] notchSizeXiaoMi = getNotchSizeOnXiaoMi();
                    notchBean.setNotchScreen(true);
                    notchBean.setNotchWidth(notchSizeXiaoMi[0]);
                    notchBean.setNotchHeight(notchSizeXiaoMi[1]);
                } else {
                    notchBean.setNotchScreen(false);
                }
            }

            if (MIDRomUtils.isOppo()) {
                if (hasNotchOnOPPO(MIDBaseDataCollector.getInstance().getApplication())) {
                    int[] notchSizeOPPO = getNotchSizeOnOPPO();
                    notchBean.setNotchScreen(true);
                    notchBean.setNotchWidth(notchSizeOPPO[0]);
                    notchBean.setNotchHeight(notchSizeOPPO[1]);
                } else {
                    notchBean.setNotchScreen(false);
                }
            }

            if (MIDRomUtils.isVivo()) {
                Logs.i("MIDBaseSDKLog", "load notch from VIVO");
                if (hasNotchOnVIVO(MIDBaseDataCollector.getInstance().getApplication())) {
                    notchBean.setNotchScreen(true);
                    // This branch has no size query; fixed values of 100dp by 27dp are converted
                    // to pixels with dp2px.
                    notchBean.setNotchWidth(MIDSDKUtils.dp2px(100.0F));//宽度按100dp
                    notchBean.setNotchHeight(MIDSDKUtils.dp2px(27.0F));//高度按27dp
                } else {
                    notchBean.setNotchScreen(false);
                }
            }

            // Unlike the other probes, the size query receives the application context and loads
            // the helper class through its class loader.
            if (MIDRomUtils.isHuawei()) {
                Logs.i("MIDBaseSDKLog", "load notch from Huawei");
                if (hasNotchOnHuaWei(MIDBaseDataCollector.getInstance().getApplication())) {
                    int[] notchSizeHuaWei = getNotchSizeOnHuaWei(MIDBaseDataCollector.getInstance().getApplication());
                    notchBean.setNotchScreen(true);
                    notchBean.setNotchWidth(notchSizeHuaWei[0]);
                    notchBean.setNotchHeight(notchSizeHuaWei[1]);
                } else {
                    notchBean.setNotchScreen(false);
                }
            }
        }
        // If no vendor check matches below P, the notch flag keeps the bean's default value.
        return notchBean;
    }

    /**
     * 获取刘海参数json字符串
     */
    public static String getPhoneNotchInfo() {
        // The bean is rebuilt on every call, so the JSON reflects the current orientation and the
        // current RECT_LIST.
        MIDPhoneNotchInfo notchBean = getPhoneNotchInfoBean();
        JSONObject json = new JSONObject();
        try {
            json.put("brand", notchBean.brand);
            json.put("model", notchBean.model);
            json.put("screen_width", notchBean.screenWidth);
            json.put("screen_height", notchBean.screenHeight);
            json.put("is_notch_screen", notchBean.isNotchScreen);
            json.put("notch_width", notchBean.notchWidth);
            json.put("notch_height", notchBean.notchHeight);
            json.put("has_rects", notchBean.hasRects);
            JSONArray jsonArray = new JSONArray();
            // The loop reads notchBean.rects directly, so the bean must carry a non-null list for
            // serialisation to finish.
            for (Rect rect : notchBean.rects) {
                JSONObject rect_json = new JSONObject();
                rect_json.put("left", rect.left);
                rect_json.put("top", rect.top);
                rect_json.put("right", rect.right);
                rect_json.put("bottom", rect.bottom);
                jsonArray.put(rect_json);
            }
            json.put("rects", jsonArray);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so callers get a RuntimeException rather than a
            // partial string.
            throw new RuntimeException(e);
        }
        return json.toString();
    }


    // 判断手机是否刘海屏
    // 支持:华为、小米、OPPO、VIVO、联想

    private static final String NOTCH_HUA_WEI = "com.huawei.android.util.HwNotchSizeUtil";//华为
    /**
     * A system property key, read through SystemProperties.getInt in hasNotchOnXiaoMi; a value of
     * 1 means a notch.
     */
    private static final String NOTCH_XIAO_MI = "ro.miui.notch";                        //小米
    /**
     * A package-manager feature name checked with hasSystemFeature.
     */
    private static final String NOTCH_OPPO = "com.oppo.feature.screen.heteromorphism";  //OPPO
    /**
     * A class name loaded by reflection; its static isFeatureSupport(int) is queried.
     */
    private static final String NOTCH_VIVO = "android.util.FtFeature";                       //VIVO
    /**
     * A system property whose text holds the cutout coordinates parsed by getNotchSizeOnOPPO.
     */
    private static final String NOTCH_OPPO_INFO = "ro.oppo.screen.heteromorphism"; // OPPO具体信息


    /**
     * Reflection is used because the helper class exists only on some system images;
     * ClassNotFoundException and any other failure give false.
     */
    private static boolean hasNotchOnHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass(NOTCH_HUA_WEI);
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored; the Class object
            // is only a placeholder.
            Object obj = get.invoke(HwNotchSizeUtil);
            if (obj != null) {
                ret = (boolean) obj;
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "hasNotchOnHuaWei has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The fallback {0,0} is returned on any failure, so a caller cannot tell a zero-size notch
     * from a failed lookup.
     */
    private static int[] getNotchSizeOnHuaWei(Context context) {
        int[] ret = {0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass(NOTCH_HUA_WEI);
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            Object obj = get.invoke(HwNotchSizeUtil);
            if (obj != null) {
                // The reflective result is used as given, with index 0 read as width and index 1
                // as height by getPhoneNotchInfoBean.
                ret = (int[]) obj;
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "getNotchSizeOnHuaWei has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Probes through a reflective static call; any failure, including a missing class, gives
     * false.
     */
    private static boolean hasNotchOnVIVO(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass(NOTCH_VIVO);
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The int feature flag comes from MIDHasNotchInScreen; a Boolean result is unboxed and
            // a null result leaves false.
            Object obj = get.invoke(ftFeature, MIDHasNotchInScreen.NOTCH_IN_SCREEN_VIVO);
            if (obj != null) {
                ret = (boolean) obj;
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "hasNotchOnVIVO has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Public, unlike the other probes; hasSystemFeature needs no reflection, and any exception
     * still maps to false.
     */
    public static boolean hasNotchOnOPPO(Context context) {
        try {
            return context.getPackageManager().hasSystemFeature(NOTCH_OPPO);
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "hasNotchOnVIVO has error!");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The property text is split on commas and colons into at most four integers, read as x1, y1,
     * x2, y2; width is x2 - x1 and height is y2 - y1.
     */
    private static int[] getNotchSizeOnOPPO() {
        int[] ret = {0, 0};
        try {
            int maxSize = 4;
            int[] notchInfo = new int[maxSize];

            String info = loadPropertiesOnOPPO();
            String regex = "[,:]";
            // Example: "10,0:110,80" splits into 10, 0, 110 and 80, giving width 100 and height
            // 80. An empty property splits into one empty piece, which is skipped, so the result
            // is {0,0}.
            String[] infoArr = info.split(regex);
            int index = 0;
            for (String str : infoArr) {
                if (!TextUtils.isEmpty(str)) {
                    // More than four numeric pieces overflow notchInfo, and a non-numeric piece
                    // fails parseInt; either exception is caught before ret is written, so it
                    // stays {0,0}.
                    notchInfo[index++] = Integer.parseInt(str);
                }
            }
            //根据信息换算出刘海屏的宽度和高度
            ret[0] = notchInfo[2] - notchInfo[0];
            // Fewer than four pieces leave the missing entries at 0, so the differences may be
            // negative or wrong without raising an error.
            ret[1] = notchInfo[3] - notchInfo[1];
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "getNotchSizeOnOPPO has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads SystemProperties.get(key) by reflection; any failure or a null value gives "", which
     * getNotchSizeOnOPPO turns into {0,0}.
     */
    private static String loadPropertiesOnOPPO() {
        String ret = "";
        try {
            ClassLoader cl = MIDBaseDataCollector.getInstance().getApplication().getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass(SYSTEM_PROPERTIES);
            //参数类型
            @SuppressWarnings("unchecked")
            Method get = SystemProperties.getMethod("get", String.class);
            //参数
            Object[] params = new Object[1];
            params[0] = NOTCH_OPPO_INFO;
            // A SystemProperties instance is created as the receiver; if that construction throws,
            // the catch block returns "".
            Object obj = get.invoke(SystemProperties.newInstance(), params);
            if (obj != null) {
                ret = (String) obj;
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "loadPropertiesOnOPPO has error!");
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * A bool resource name looked up in the "android" package by hasNotchOnLenovo.
     */
    private static final String NOTCH_LENOVO = "config_screen_has_notch";//Lenovo
    private static final String SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * getIdentifier returns 0 for an unknown name, so the positive-id check means a missing
     * resource gives false without an exception.
     */
    private static boolean hasNotchOnLenovo(Context context) {
        try {
            int resourceID = context.getResources().getIdentifier(NOTCH_LENOVO, "bool", "android");
            // The resource value is returned as is, so a device can define the resource and still
            // report false.
            if (resourceID > 0) {
                return context.getResources().getBoolean(resourceID);
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "hasNotchOnLenovo has error!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Width and height come from the integer resources named here in the "android" package.
     */
    private static int[] getNotchSizeOnLenovo() {
        int[] ret = {0, 0};
        try {
            final String notch_width = "notch_w";
            final String notch_height = "notch_h";
            int resourceWidthId = MIDBaseDataCollector.getInstance().getApplication().getResources().getIdentifier(notch_width, "integer", "android");
            int resourceHeightId = MIDBaseDataCollector.getInstance().getApplication().getResources().getIdentifier(notch_height, "integer", "android");

            // With no positive-id check, a missing resource makes getInteger throw; the catch
            // keeps the entries not yet written at 0, so a missing width leaves {0,0}.
            ret[0] = MIDBaseDataCollector.getInstance().getApplication().getResources().getInteger(resourceWidthId);
            ret[1] = MIDBaseDataCollector.getInstance().getApplication().getResources().getInteger(resourceHeightId);

        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "getNotchSizeOnLenovo has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the key through SystemProperties.getInt with a default of 0, so an absent property
     * means no notch.
     */
    private static boolean hasNotchOnXiaoMi(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class SystemProperties = cl.loadClass(SYSTEM_PROPERTIES);
            //参数类型
            @SuppressWarnings("unchecked")
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            //参数
            Object[] params = new Object[2];
            params[0] = NOTCH_XIAO_MI;
            params[1] = 0;
            // Static method, so the Class object passed as the receiver is ignored.
            Object obj = get.invoke(SystemProperties, params);
            // Only the exact value 1 counts as a notch; 0, other values and a null result all give
            // false.
            int hasNotch = obj != null ? (int) obj : 0;
            if (hasNotch == 1) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "hasNotchOnXiaoMi has error!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {width, height} in pixels, chosen by API level, with {0,0} on any failure.
     */
    private static int[] getNotchSizeOnXiaoMi() {

        int[] ret = {0, 0};
        try {
            // Below O no lookup is tried and the result is always {0,0}.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return ret;
            }
            // On O and O_MR1 each dimension is read from system dimen resources when present, and
            // otherwise from the per-model tables, independently for height and width.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                //优先读取系统资源，读不到时按机型取值
                final String NOTCH_HEIGHT = "notch_height";
                final String NOTCH_WIDTH = "notch_width";

                int resourceHeightId = MIDBaseDataCollector.getInstance().getApplication().getResources().getIdentifier(NOTCH_HEIGHT, "dimen", "android");

                // getIdentifier returns 0 when the resource is missing, which selects the
                // model-table fallback.
                if (resourceHeightId > 0) {
                    ret[1] = MIDBaseDataCollector.getInstance().getApplication().getResources().getDimensionPixelSize(resourceHeightId);
                } else {
                    ret[1] = getNotchHeightOnXiaoMi();
                }

                int resourceWidthId = MIDBaseDataCollector.getInstance().getApplication().getResources().getIdentifier(NOTCH_WIDTH, "dimen", "android");
                if (resourceWidthId > 0) {
                    ret[0] = MIDBaseDataCollector.getInstance().getApplication().getResources().getDimensionPixelSize(resourceWidthId);
                } else {
                    ret[0] = getNotchWidthOnXiaoMi();
                }

            } else {
                // Above O_MR1 only the model tables are used; getPhoneNotchInfoBean only reaches
                // this method below P.
                ret[0] = getNotchWidthOnXiaoMi();
                ret[1] = getNotchHeightOnXiaoMi();
            }
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog", "getNotchSizeOnXiaoMi has error!");
            e.printStackTrace();
        }

        return ret;
    }

    // 按机型返回小米刘海宽度（像素）
    private static int getNotchWidthOnXiaoMi() {
        Logs.i("MIDBaseSDKLog", "xiaomi get width, MODEL:" + Build.MODEL);
        // Spaces are removed and letters upper-cased before matching, so "Ab 1 c" and "AB1C" match
        // the same case.
        switch (Build.MODEL.replaceAll(" ", "").toUpperCase()) {
            case "POCOF1":
                return 588;
            case "MI8":
            case "MI8UD":
            case "MI8EXPLOREREDITION":
                return 560;
            case "MI8SE":
                return 540;
            case "MI8LITE":
                return 296;
            case "REDMI6PRO":
                return 352;
            case "REDMIK30":
                return 179;
            case "REDMINOTE7":
                return 116;
            case "MICC9PRO":
                return 146;
            // An unlisted model gives width 0, which becomes the reported notch width.
            default:
                return 0;
        }
    }

    // 按机型返回小米刘海高度（像素）
    private static int getNotchHeightOnXiaoMi() {

        Logs.i("MIDBaseSDKLog", "xiaomi get height, MODEL:" + Build.MODEL);
        // Same normalisation as the width table; the two switches must list matching models for
        // width and height to agree.
        switch (Build.MODEL.replaceAll(" ", "").toUpperCase()) {
            case "POCOF1":
                return 86;
            case "MI8":
            case "MI8UD":
            case "MI8EXPLOREREDITION":
            case "REDMI6PRO":
                return 89;
            case "MI8SE":
                return 85;
            case "MI8LITE":
                return 82;
            case "REDMINOTE7":
                return 79;
            case "REDMIK30":
                return 92;
            case "MICC9PRO":
                return 71;
            default:
                return 0;
        }
    }

    // Android 9.0 的刘海区域判断
    private static int[] getNotchSizeOnAndroidP() {
        // The result is {width, height} in pixels, measured from the first bounding rectangle
        // only.
        final int[] ret = new int[2]; //0-宽度，1-高度
        int[] defaultXY = {0, 0};
        // With no stored rectangles the separate {0,0} array is returned.
        if (RECT_LIST != null && RECT_LIST.size() != 0) {
            Rect rect = RECT_LIST.get(0);
            // The stored rectangles come from the orientation at the time of loading, so in
            // landscape the two sides are swapped to express the notch's long side as width: a
            // rectangle 80 wide by 200 tall gives width 200, height 80.
            if (getOrientation() == 1) {
                ret[0] = rect.bottom - rect.top; //横屏时宽高互换
                ret[1] = rect.right - rect.left;
            } else {
                ret[1] = rect.bottom - rect.top;
                ret[0] = rect.right - rect.left;
            }

            return ret;
        }
        return defaultXY;
    }

    // 横屏返回1，否则返回0
    private static int getOrientation() {
        // Only ORIENTATION_LANDSCAPE maps to 1; portrait and undefined both map to 0.
        Configuration cfg = MIDBaseDataCollector.getInstance().getApplication().getResources().getConfiguration();
        return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /**
     * A notch counts as present only when stored rectangles exist and the first one has non-zero
     * height and width.
     */
    private static boolean hasNotchOnAndroidP() {
        if (RECT_LIST == null || RECT_LIST.size() == 0) {
            return false;
        }
        Rect rect = RECT_LIST.get(0);
        // A rectangle with zero height or zero width is treated as no notch, even though the list
        // is non-empty.
        if (rect.bottom != rect.top && rect.left != rect.right) {
            return true;
        }
        return false;
    }

}
