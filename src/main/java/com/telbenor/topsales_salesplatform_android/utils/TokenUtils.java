/*
 * Keeps the login token under one preferences key and reacts to failed server replies. A reply
 * description that mentions "token" in any letter case counts as an expired login. In that case
 * the token is removed, so getToken then returns "", and checkToken also tells the user.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;

import com.telbenor.topsales_salesplatform_android.app.AppConfig;

/**
 * 登录凭证（token）的保存与校验，全应用只有这一个token
 */
public class TokenUtils {

    public static void saveToken(Context context, String token) {
        SharedPreferencesUtil.put(context, AppConfig.TOKEN, token);
    }

    /**
     * 未登录时返回""
     */
    public static String getToken(Context context) {
        // The String default makes SharedPreferencesUtil read a String, giving "" when no token is
        // saved.
        String token = SharedPreferencesUtil.get(context, AppConfig.TOKEN, "");
        return token == null ? "" : token;
    }

    public static void removeToken(Context context) {
        SharedPreferencesUtil.remove(context, AppConfig.TOKEN);
    }

    /**
     * 服务器返回FAIL时调用：token缺失或无效则清除token并提示重新登录，否则提示服务器的信息
     */
    public static void checkToken(String descri, Context context) {
        if (isTokenFailure(descri)) {
            // The token is removed before the toast, so any screen reacting to the toast already
            // sees the user as logged out.
            removeToken(context);
            ToastUtil.showToast("登录已过期，请重新登录");
        } else {
            ToastUtil.showToast(descri);
        }
    }

    /**
     * token失效时只清除token，由调用者处理后续（跳转登录等）
     */
    public static void checkAndRemoveToken(String descri, Context context) {
        if (isTokenFailure(descri)) {
            removeToken(context);
        }
    }

    /**
     * 个人中心：token失效时清除token，页面自己显示未登录
     */
    public static void checkAndRemoveTokenForPerson(String descri, Context context) {
        checkAndRemoveToken(descri, context);
    }

    private static boolean isTokenFailure(String descri) {
        // A case-insensitive substring test: "Token invalid" and "TOKEN missing" both match, and
        // null never does.
        return descri != null && descri.toLowerCase().contains("token");
    }
}
