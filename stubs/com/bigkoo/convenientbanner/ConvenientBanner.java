package com.bigkoo.convenientbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved ConvenientBanner library: only the members this app calls.
 * A ViewPager with one page for each data item, made by a new Holder from the creator, a row of
 * page indicator dots over its bottom edge, and turning to the next page on a timer.
 */
public class ConvenientBanner extends RelativeLayout {
    public enum PageIndicatorAlign {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    /** DefaultTransformer is the plain slide. */
    public enum Transformer {DefaultTransformer}

    private final ViewPager mViewPager;
    private final LinearLayout mIndicators;
    private final List<Object> mDatas = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private com.bigkoo.convenientbanner.holder.CBViewHolderCreator<?> mCreator;
    private int[] mIndicatorIds;
    private long mTurningTime;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            }
            mHandler.postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder holder = (Holder) mCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mDatas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicators();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicators = new LinearLayout(context);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, margin, margin);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicators, lp);
    }

    public ConvenientBanner setPages(com.bigkoo.convenientbanner.holder.CBViewHolderCreator<?> holderCreator,
                                     List<?> datas) {
        mCreator = holderCreator;
        mDatas.clear();
        mDatas.addAll(datas);
        mViewPager.getAdapter().notifyDataSetChanged();
        showIndicators();
        return this;
    }

    /** page_indicator[0] is the dot of the other pages, [1] the current page's. */
    public ConvenientBanner setPageIndicator(int[] page_indicator) {
        mIndicatorIds = page_indicator;
        showIndicators();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicators.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicators.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // The transformer argument is ignored and the plain slide is always used; the library
        // applies the named transformer, and its Transformer enum offers many more than
        // DefaultTransformer.
        mViewPager.setPageTransformer(false, null);
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        mHandler.removeCallbacks(mTurning);
        mTurningTime = autoTurningTime;
        mHandler.postDelayed(mTurning, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mHandler.removeCallbacks(mTurning);
    }

    private void showIndicators() {
        mIndicators.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            boolean current = i == mViewPager.getCurrentItem();
            ImageView dot = new ImageView(getContext());
            if (mIndicatorIds != null) {
                dot.setImageResource(mIndicatorIds[current ? 1 : 0]);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(current ? Color.WHITE : Color.GRAY);
                shape.setSize(dp(8), dp(8));
                dot.setImageDrawable(shape);
            }
            dot.setPadding(dp(3), 0, dp(3), 0);
            mIndicators.addView(dot);
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
