/*
 * Supplies a ViewPager with three fragments, each built by FragmentFactory.create for position 0,
 * 1 or 2. FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment yet for
 * that position.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbenor.topsales_salesplatform_android.fragment.FragmentFactory;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

/*
 * ViewPager的适配器
 *
 */

public class FragmentAdapter extends FragmentPagerAdapter {
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        LogUtils.d("TAG","Pos::"+position);
        return FragmentFactory.create(position);
    }

    @Override
    public int getCount() {
        // This must match the positions FragmentFactory.create can build, which are 0 to 2.
        return 3;
    }

}
