/*
 * Checks user input against regular expressions: a password of 6 to 16 ASCII letters or digits,
 * with a toast when it fails, and a withdrawal amount of digits with up to two decimals.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;

/**
 * 输入校验
 */
public class CheckAllUtils {

    /**
     * 密码为6-16位字母和数字，不符合时提示
     */
    public static boolean checkPassword(Context context, String pwd) {
        if (pwd != null && pwd.matches("[a-zA-Z0-9]{6,16}")) {
            return true;
        }
        ToastUtil.showToast("密码须为6-16位字母或数字");
        return false;
    }

    /**
     * 提现金额格式：数字，最多两位小数
     */
    public static boolean tixianMoney(String money) {
        // 12 and 12.5 pass, while 12. and .5 fail.
        return money != null && money.matches("\\d+(\\.\\d{1,2})?");
    }
}
