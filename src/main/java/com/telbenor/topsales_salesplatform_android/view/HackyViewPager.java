/*
 * A ViewPager whose touch interception catches IllegalArgumentException, so multi-touch gestures
 * such as pinch-zooming a page image no longer end the app.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多点触控缩放图片时ViewPager会抛出IllegalArgumentException（pointerIndex out of range），这里拦截掉
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child, so the zoom gesture continues and
            // the pager does not take over as a swipe.
            return false;
        }
    }
}
