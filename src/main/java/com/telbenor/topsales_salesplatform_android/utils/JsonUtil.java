/*
 * Converts between JSON text and objects with one shared Gson instance. Null input and any parse
 * failure both log and return null, so callers must null-check what parseJsonToBean returns.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import com.google.gson.Gson;

/**
 * Json与实体类互转（Gson）
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析json为实体类，json为空或格式不对时返回null
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtils.e("JsonUtil", "parseJsonToBean: " + e.getMessage());
            return null;
        }
    }

    /**
     * 实体类转json
     */
    public static String parseBeanToJson(Object bean) {
        // A null bean serializes to the text "null" rather than an empty string.
        return gson.toJson(bean);
    }
}
