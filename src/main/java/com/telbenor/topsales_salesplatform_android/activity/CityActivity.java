package com.telbenor.topsales_salesplatform_android.activity;

import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.fragment.CityFragment;

/**
 * 选择城市，承载CityFragment
 */
public class CityActivity extends BasicActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_city;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.page_title_city;
    }

    @Override
    protected void setUpView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_contain,
                        Fragment.instantiate(this, CityFragment.class.getName())).commit();
    }
}
