/*
 * Dumps every row after the cursor's current position to the log, one line per column with its
 * name and string value, only while LogUtils.isDebug is true.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.database.Cursor;

public class CursorUtil {

    private static final String TAG = "CursorUtil";

    public static void printCursor(Cursor cursor) {
        while (cursor.moveToNext()) {
            LogUtils.e(TAG, "===================================");

            for (int columnIndex = 0; columnIndex < cursor.getColumnCount(); columnIndex++) {
                LogUtils.e(TAG, "   name:  " + cursor.getColumnName(columnIndex) + "   value:   " + cursor.getString(columnIndex));
            }
        }
    }
}
