/*
 * Collects small static helpers: posting Runnables to the application's handler, either at once or
 * after 500 ms; vibrating; formatting money; converting dp to pixels; hiding the keyboard;
 * checking phone number formats; and filtering EditText input. Only the posting and vibration
 * helpers depend on TopSalesApplication.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.text.DecimalFormat;

/**
 * 常用工具类
 */
public class CommonUtils {

    private static final long DELAY_MILLIS = 500;

    /**
     * 在主线程中执行
     */
    public static void runOnUiThread(Runnable runnable) {
        TopSalesApplication.getHandler().post(runnable);
    }

    /**
     * 延时在主线程中执行
     */
    public static void runOnUiThreadDelay(Runnable runnable) {
        TopSalesApplication.getHandler().postDelayed(runnable, DELAY_MILLIS);
    }

    /**
     * 手机震动（输入有误时提示）
     */
    public static void shakePhone() {
        Vibrator vibrator = (Vibrator) TopSalesApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }

    /**
     * 金额保留两位小数
     */
    public static String format(double money) {
        // Keeps two decimals and a leading zero, so 5 gives 5.00 and 0.456 gives 0.46.
        return new DecimalFormat("0.00").format(money);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 手机号码
     */
    public static boolean isPhoneNum(String num) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return num != null && num.matches("1[3-9]\\d{9}");
    }

    /**
     * 固定电话（区号-号码）
     */
    public static boolean isLandlineNum(String num) {
        // A 0, then two or three more area-code digits, an optional hyphen, then 7 or 8 digits.
        return num != null && num.matches("0\\d{2,3}-?\\d{7,8}");
    }

    /**
     * 禁止输入特殊字符
     */
    public static void specialChar(EditText editText) {
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character in the typed chunk is not a letter, digit or space, the whole
                // chunk is rejected. Returning an empty string drops it, while returning null
                // keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.isSpaceChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }
}
