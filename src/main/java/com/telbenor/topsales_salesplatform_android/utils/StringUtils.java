/*
 * Small string helpers that strip whitespace and format a ratio as a percentage.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import java.text.DecimalFormat;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 去掉空格、制表符和换行（如通讯录里的号码"138 0000 0000"）
     */
    public static String replaceBlank(String str) {
        // null gives "" rather than null. Empty matches of \s* are replaced with nothing, so only
        // whitespace is removed.
        return str == null ? "" : str.replaceAll("\\s*", "");
    }

    /**
     * 小数转百分比，如0.05为"5%"
     */
    public static String toPercent(double value) {
        // Keeps up to two decimals and drops trailing zeros: 0.1234 gives "12.34%" and 0.5 gives
        // "50%".
        return new DecimalFormat("0.##%").format(value);
    }
}
