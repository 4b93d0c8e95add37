package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 * The app makes and configures one but displays nothing through it, so nothing is kept.
 */
public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        return this;
    }
}
