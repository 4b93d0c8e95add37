/*
 * Declares the view-setup and data-loading hooks that fragments implement.
 */
package com.telbenor.topsales_salesplatform_android.base;

import android.view.View;

public interface BaseFragmentInterface {
    void initView(View view);

    void initData();
}
