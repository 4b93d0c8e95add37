/*
 * Feeds a ViewPager one LineClassificationFragment per id in pclsIdList, in list order. getItem
 * builds a fresh fragment for the id at that position, and getCount follows the list's current
 * size.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbenor.topsales_salesplatform_android.fragment.LineClassificationFragment;

import java.util.List;

/**
 * 线上推广页面的viewpager适配器
 */

public class LineRecommendPagerAdapter extends FragmentPagerAdapter {

    private List<Integer> pclsIdList;

    public LineRecommendPagerAdapter(FragmentManager fm, List<Integer> pclsIdList) {
        super(fm);
        this.pclsIdList = pclsIdList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet.
        return LineClassificationFragment.newInstance(pclsIdList.get(position));
    }

    @Override
    public int getCount() {
        return pclsIdList.size();
    }
}
