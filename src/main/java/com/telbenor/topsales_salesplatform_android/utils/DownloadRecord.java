/*
 * Stores download ids in the private "download" preferences file, keyed by purpose such as
 * app_update, so the completion receiver can recognise the download it started. Writes use apply,
 * which commits in the background.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadRecord {

    public static final String app_update = "app_update";

    private static final String PREFERENCES_NAME = "download";

    public static void cacheDownloadId(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putLong(key, value).apply();
    }

    public static long getDownloadId(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Returns -1 when no id is stored for the key.
        return preferences.getLong(key, -1);
    }

    public static void removeDownloadId(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().remove(key).apply();
    }

    public static void clear(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Removes every stored key, not just app_update.
        preferences.edit().clear().apply();
    }
}
