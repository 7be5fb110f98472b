/*
 * Wraps android.util.Log and puts the caller's class, method and line, taken from the stack trace,
 * in front of each message. w, e, d, i and v print only when either public flag is true, while f,
 * fi and fd always print.
 */
package com.velnedor.sdk.utils.Log;

import android.text.TextUtils;
import android.util.Log;

public class Logs {

    /**
     * 默认TAG
     */
    public static final String MIDLogTag = "MIDBaseSDKLog";
    /**
     * Log开关，默认不开启
     */
    public static boolean isShowLogSelf = false;
    /**
     * Log开关，默认不开启
     */
    public static boolean isShowLog = false;

    public static void w(String tag, String msg) { // 警告信息
        // Either flag alone turns on output.
        if (!isShowLog&&!isShowLogSelf) {
            return;
        }
        Log.w(tag, getLocation() + msg);
    }

    public static void e(String tag, String msg) { // 错误信息
        if (!isShowLog&&!isShowLogSelf) {
            return;
        }
        Log.e(tag, getLocation() + msg);
    }

    public static void f(String tag, String msg) { // 错误信息，不受开关控制
        Log.e(tag, getLocation() + msg);
    }

        public static void fi(String tag, String msg) { // 内容信息，不受开关控制
            Log.i(tag, getLocation() + msg);
        }

    public static void fd(String tag, String msg) { // 调试信息，不受开关控制
        Log.d(tag, getLocation() + msg);
    }

    public static void d(String tag, String msg) { // 调试信息
        if (!isShowLog&&!isShowLogSelf) {
            return;
        }
        Log.d(tag, getLocation() + msg);
    }

    public static void i(String tag, String msg) { // 内容信息
        if (!isShowLog&&!isShowLogSelf) {
            return;
        }
        Log.i(tag, getLocation() + msg);
    }

    public static void v(String tag, String msg) { // 最普通信息
        if (!isShowLog&&!isShowLogSelf) {
            return;
        }
        Log.v(tag, getLocation() + msg);
    }

    /**
     * Skips frames until the first one inside Logs, then returns the first frame after it that is
     * outside Logs, which is the caller, for example "[MainActivity:onCreate:42]: ". startsWith
     * also skips nested classes of Logs. If no frame matches, it returns "[]: ".
     */
    private static String getLocation() {
        final String className = Logs.class.getName();
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        boolean found = false;
        for (StackTraceElement trace : traces) {
            try {
                if (found) {
                    if (!trace.getClassName().startsWith(className)) {
                        // If the class cannot be loaded, the exception is ignored and the search
                        // goes on with the next frame.
                        Class<?> clazz = Class.forName(trace.getClassName());
                        return "[" + getClassName(clazz) + ":" + trace.getMethodName() + ":" + trace.getLineNumber() + "]: ";
                    }
                } else if (trace.getClassName().startsWith(className)) {
                    found = true;
                }
            } catch (ClassNotFoundException e) {
            }
        }
        return "[]: ";
    }

    /**
     * Anonymous classes have an empty simple name, so the method climbs to the enclosing class; an
     * anonymous Runnable inside MIDTopTip is reported as "MIDTopTip".
     */
    private static String getClassName(Class<?> clazz) {
        if (clazz != null) {
            if (!TextUtils.isEmpty(clazz.getSimpleName())) {
                return clazz.getSimpleName();
            }
            return getClassName(clazz.getEnclosingClass());
        }
        return "";
    }

}
