/*
 * Shows four full-screen guide images in a pager and moves to the main screen once the last one is
 * reached. initDate builds one ImageView per drawable, the adapter serves those same views by
 * position, and the page listener saves a preference flag before finishing.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BaseActivity;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class GuiderActivity extends BaseActivity {
    private ViewPager mViewPager;
    private GuiderPagerAdapter adapter;
    private List<ImageView> imageList;
    private Button mBtnStar;
    private LinearLayout mGuiderPoint;
    private View mRedPointSelect;
    private int basicWidth;
    private ImageView iv_click_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_guider);
        initView();
        initDate();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
    }

    private void initDate() {
        // The page count comes from imageList, so adding a drawable here adds a page with no other
        // change.
        int[] photos = {R.mipmap.guide1,
                R.mipmap.guide2,
                R.mipmap.guide3,
                R.mipmap.guide4};
        imageList = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(photos[i]);
            imageList.add(iv);
        }
        // imageList must be filled before setAdapter, because getCount reads its size.
        if (adapter == null) {
            adapter = new GuiderPagerAdapter();
            mViewPager.setAdapter(adapter);
        }
        mViewPager.setOnPageChangeListener(new myPagechangeListener());
    }

    private class myPagechangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reaching the last guide page opens the main screen
            if (position == imageList.size() - 1) {
                // position is the page at the left edge, so with four images this matches 3 only
                // once the last page itself is in view, not while swiping toward it.
                startActivity(new Intent(GuiderActivity.this, MainActivity.class));
                // The flag is saved before finish removes the guide from the back stack.
                SharedPreferencesUtil.put(GuiderActivity.this, "is_open_main_pager_key", true);
                finish();
            }
        }
    }

    class GuiderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the ImageViews themselves, so the key from instantiateItem is compared by
            // identity.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the prebuilt view for this position; destroyItem detaches it so it can be
            // added again later.
            ImageView iv = imageList.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
