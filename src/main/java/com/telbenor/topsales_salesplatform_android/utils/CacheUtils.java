/*
 * Passes boolean and string reads and writes straight to SharedPreferencesUtil's put and get with
 * the same context, key and default, adding no logic of its own.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;

/**
 * 缓存工具类，与 SharedPreferencesUtil 读写同一个文件
 */
public class CacheUtils {

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferencesUtil.put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The default is handed through unchanged.
        return SharedPreferencesUtil.get(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferencesUtil.put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return SharedPreferencesUtil.get(context, key, defValue);
    }
}
