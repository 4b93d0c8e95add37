/*
 * Thin wrappers over android.util.Log that print only while the shared isDebug flag is true. The
 * Object-tag overloads use the tag object's simple class name, so passing an activity instance
 * tags lines with its class name.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.util.Log;

import java.util.Objects;

public class LogUtils {
    /**
     * Public and mutable, so any caller can turn logging on for the whole app.
     */
    public static boolean isDebug = false;// 是否需要打印日志

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void i(Object tag, String msg) {
        if (msg != null && isDebug)
            Log.i(tag.getClass().getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (msg != null && isDebug)
            Log.e(tag, msg);
    }

    public static void e(Object tag, String msg) {
        if (msg != null && isDebug)
            Log.e(tag.getClass().getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (msg != null && isDebug)
            Log.d(tag, msg);
    }

    public static void d(Objects tag, String msg) {
        if (msg != null && isDebug)
            Log.e(tag.getClass().getSimpleName(), msg);
    }

}
