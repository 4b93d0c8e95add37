package com.telbenor.topsales_salesplatform_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbenor.topsales_salesplatform_android.fragment.FragmentFactory;

/**
 * 客户管理 ViewPager的适配器
 */
public class ClientPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public ClientPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.create(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
