/*
 * Stores and reads single values in the app's one private preferences file. The typed
 * SharedPreferences call is picked from the runtime type of the value or of the default. Use the
 * same type for a key in put and get, because get chooses its reader from the default's type, not
 * from what was stored.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbenor.topsales_salesplatform_android.app.AppConfig;

/**
 * 本地缓存（SharedPreferences），文件名 AppConfig.LOCAL_CACHE_FILE_NAME
 */
public class SharedPreferencesUtil {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConfig.LOCAL_CACHE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Boolean, Integer, Long and Float are stored natively. Anything else is stored as its
        // toString text, so put(ctx, k, 1.5) saves "1.5", which reads back only as a String.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = getPreferences(context);
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // A null or String default reads a String. Any other default type, such as a Double,
            // fails the String cast with ClassCastException.
            value = sp.getString(key, (String) defValue);
        }
        // The unchecked cast is checked only where the caller assigns the result, so a T that
        // differs from the stored type throws there.
        return (T) value;
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
