package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Baidu statistics (mobstat), whose service can't be had here: only the members this
 * app calls. Each does nothing, keeps no state and sends nothing off this machine.
 */
public class StatService {

    public static void setAppChannel(Context context, String channel, boolean withPreferences) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
