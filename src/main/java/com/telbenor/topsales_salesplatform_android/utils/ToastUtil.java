/*
 * Shows messages through one lazily created Toast on the application context, so a new call
 * replaces the visible text instead of queueing another toast.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.widget.Toast;

import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        // The duration only applies when the Toast is first made; later duration arguments are
        // ignored.
        if (toast == null) {
            toast = Toast.makeText(TopSalesApplication.getContext(), text, duration);
        }
        toast.setText(text);
        toast.show();
    }
}
