/*
 * Formats millisecond timestamps as date strings, parses strings back to Date, and turns elapsed
 * time into short Chinese relative phrases. Each formatter is built inside its call, so the
 * methods share no mutable state. The relative-time methods subtract the given time from now and
 * pick the first bucket the difference falls under, using a 30-day month and a 360-day year.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String FORMAT = "yyyy-MM-dd";
    private static final String DATATIMEFORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String TIMEFORMAT = "yyyy-MM-dd HH:mm:ss";
    //毫秒
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * A month here is fixed at 30 days (2,592,000,000 ms) and a year at 12 such months, 360 days,
     * not calendar lengths.
     */
    private static final long ONE_MONTH = 30 * ONE_DAY;
    private static final long ONE_YEAR = 12 * ONE_MONTH;


    public static String getDay(long day) {
        // Uses the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT);
        return simpleDateFormat.format(day);
    }

    /**
     * @param day 毫秒
     * @return
     */
    public static String getTime(long day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(day);
    }

    public static String getDay(String format, long day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(day);
    }

    /**
     * string to date with the default format
     *
     * @param dateStr
     * @return
     */
    public static Date str2Date(String dateStr) {
        return str2Date(dateStr, null);
    }

    /**
     * according to the specific format string to date
     *
     * @param dateStr
     * @param format
     * @return Date
     */
    public static Date str2Date(String dateStr, String format) {
        Date date = null;
        // Null or empty input returns null; an unparsable string also returns null after the stack
        // trace is printed.
        if ((dateStr == null) || (dateStr.length() == 0)) {
            return date;
        }
        if ((format == null) || (format.length() == 0)) {
            //yyyy-MM-dd
            format = FORMAT;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getTimestampString(Date timesamp) {
        String result = null;
        Date curDate = new Date();
        // A time in the future gives a negative difference and falls into the "just now" bucket.
        long splitTime = curDate.getTime() - timesamp.getTime();
        String s = "M月d日 HH:mm";
        // Differences of 30 days or more switch to an absolute month-day-time label instead of a
        // relative one.
        if (splitTime < DateUtil.ONE_MONTH) {
            if (splitTime < DateUtil.ONE_MINUTE) {
                result = "刚刚";
            } else if (splitTime < DateUtil.ONE_HOUR) {
                // Integer division truncates: 150,000 ms gives 2 minutes ago, not 2.5.
                result = String.format("%d分钟前", splitTime / DateUtil.ONE_MINUTE);
            } else if (splitTime < DateUtil.ONE_DAY) {
                result = String.format("%d小时前", splitTime / DateUtil.ONE_HOUR);//3小时前
            } else {
                result = String.format("%d天前", splitTime / DateUtil.ONE_DAY);//3天前
            }
        } else {
            result = new SimpleDateFormat(s, Locale.CHINA).format(timesamp);
        }
        return result;
    }

    public static String getTimestampString(long timesamp) {
        String result = null;
        Date curDate = new Date();
        long splitTime = curDate.getTime() - timesamp;
        if (splitTime < DateUtil.ONE_MINUTE) {
            result = "刚刚";
        } else if (splitTime < DateUtil.ONE_HOUR) {
            result = String.format("%d分钟前", splitTime / DateUtil.ONE_MINUTE);
        } else if (splitTime < DateUtil.ONE_DAY) {
            result = String.format("%d小时前", splitTime / DateUtil.ONE_HOUR);//3小时前
        } else if (splitTime < DateUtil.ONE_MONTH) {
            result = String.format("%d天前", splitTime / DateUtil.ONE_DAY);//3天前
        } else if (splitTime < DateUtil.ONE_YEAR) {
            result = String.format("%d月前", splitTime / DateUtil.ONE_MONTH);//3月前
        } else {
            result = String.format("%d年前", splitTime / DateUtil.ONE_YEAR);//3年前
        }
        return result;
    }

    /**
     * 一星期之内?
     *
     * @param timesamp
     * @return
     */
    public static boolean getTimestampGap(long timesamp) {
        Date curDate = new Date();
        long splitTime = curDate.getTime() - timesamp;
        // True for anything under seven days ago, including future timestamps.
        if (splitTime < DateUtil.ONE_DAY * 7) {
            return true;
        } else {
            return false;
        }
    }
}
