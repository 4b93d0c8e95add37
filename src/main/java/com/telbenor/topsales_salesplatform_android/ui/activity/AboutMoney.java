/*
 * Supplies the about_money string as the title of the shared About item screen built by
 * AboutItemActivity.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 关于Sales+：关于佣金
 */
public class AboutMoney extends AboutItemActivity {

    @Override
    protected int getTitleRes() {
        return R.string.about_money;
    }
}
