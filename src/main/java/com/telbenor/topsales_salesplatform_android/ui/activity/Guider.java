/*
 * Runs a three-page introduction pager. initDate builds one ImageView per guide image plus a
 * matching dot in the dot row. It must run before the adapter is attached, because GuiderAdapter
 * reads imageList. After the first layout pass the dot spacing is measured into basicWidth; the
 * page-change listener then slides the selected-dot view by that spacing during swipes, and on the
 * last page swaps the dots for the start button. Tapping that button records that the guide was
 * seen and opens MainActivity.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class Guider extends Activity implements View.OnClickListener {
    //ViewPager使用方法:
    //    1:声明集合,将数据源添加到集合中
    //    2:写适配器(PagerAdapter/FragmentPagerAdapter)
    //    3:添加适配器
    //    4:回调
    private ViewPager mViewPager;
    private Button mBtnStar;
    private LinearLayout mGuiderPoint;
    /**
     * Pixel distance between the left edges of two neighbouring dots. It stays 0 until the first
     * layout pass, so swipes before then leave the selected dot at the left.
     */
    private int basicWidth;
    private View mRedPointSelect;
    private List<ImageView> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guider);
        init();

    }


    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        mBtnStar = (Button) findViewById(R.id.btn_star_experience);
        mGuiderPoint = (LinearLayout) findViewById(R.id.ll_guider_point);
        mRedPointSelect = findViewById(R.id.v_point_select);

        //初始化数据
        initDate();
        //为体验按钮添加点击事件
        mBtnStar.setOnClickListener(this);
        //给Viewpager添加适配器
        GuiderAdapter gda = new GuiderAdapter();
        mViewPager.setAdapter(gda);
        //为Viewpager添加滑动监听
        mViewPager.setOnPageChangeListener(new myPagechangeListener());
        //为View添加视图树的ViewTreeObserver监听器,当View被加载到Window中的时候执行
        mRedPointSelect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除观察者
                mRedPointSelect.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener removes itself first so this measurement runs once. It is read here
                // because child positions are 0 before layout. With a horizontal row of 25-pixel
                // dots and a 15-pixel left margin this gives 25 + 15 = 40. It needs at least two
                // dots, since getChildAt(1) is read.
                basicWidth = mGuiderPoint.getChildAt(1).getLeft() - mGuiderPoint.getChildAt(0).getLeft();
            }
        });
    }

    @Override
    public void onClick(View v) {
        //记录已看过引导页
        CacheUtils.putBoolean(this, "is_open_main_pager_key", true);
        //开启Mainactivity
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the back key from returning to the guide.
        finish();
    }

    private void initDate() {
        //ImageView
        int[] photos = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
        imageList = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(photos[i]);
            //将ImageView添加到集合中
            imageList.add(iv);
            //View
            View view = new View(this);
            view.setBackgroundResource(R.drawable.point_normal);
            // Dots are a fixed 25x25 pixels. The left margin is set on this same params object
            // after it is attached, so it still takes effect and spaces every dot but the first by
            // 15 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            view.setLayoutParams(params);
            if (i != 0) {
                params.leftMargin = 15;
            }
            mGuiderPoint.addView(view);
        }
    }

    class GuiderAdapter extends PagerAdapter {
        //当前Viewpager页卡的总数
        @Override
        public int getCount() {
            return imageList.size();
        }

        //判断当前View和缓存的Viewm是否是同一个
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        //讲ImageView创建到Viewpager的容器
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages reuse the prebuilt ImageViews rather than creating new ones. This is why
            // destroyItem must remove a view from the container before it can be added again, and
            // why isViewFromObject can compare by identity.
            ImageView iv = imageList.get(position);
            container.addView(iv);
            return iv;
        }

        //销毁ImageView
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //为Viewpager添加滑动监听的内部类
    private class myPagechangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //view平移,红点的移动,(left,top,right,bottom)的偏移
            //左边边距 = 两个圆点之间的距离 * (当前滑动的位置 + 滑动的偏移)
            int leftMargin = (int) (basicWidth * (position + positionOffset));
            //获取RelativeLayout.LayoutParams  修饰当前圆点
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRedPointSelect.getLayoutParams();
            // The dot offset follows the finger: with basicWidth 40, position 1 and offset 0.5
            // give 40 * 1.5 = 60 pixels.
            lp.leftMargin = leftMargin;
            mRedPointSelect.setLayoutParams(lp);
        }

        /**
         * With three images the last index is 2; reaching it hides the dot row and the selected
         * dot and shows the start button, and any other page reverses that.
         */
        @Override
        public void onPageSelected(int position) {
            //判断如果是最后一页,显示体验按钮
            if (position == imageList.size() - 1) {
                mBtnStar.setVisibility(View.VISIBLE);
                mRedPointSelect.setVisibility(View.GONE);
                mGuiderPoint.setVisibility(View.GONE);
            } else {
                mBtnStar.setVisibility(View.GONE);
                mRedPointSelect.setVisibility(View.VISIBLE);
                mGuiderPoint.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
