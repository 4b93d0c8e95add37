/*
 * Supplies the about_jiedan string as the title of the shared About item screen built by
 * AboutItemActivity.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 关于Sales+：如何接单
 */
public class JieDan extends AboutItemActivity {

    @Override
    protected int getTitleRes() {
        return R.string.about_jiedan;
    }
}
