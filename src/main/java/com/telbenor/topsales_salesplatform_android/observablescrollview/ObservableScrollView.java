/*
 * A ScrollView that reports scroll offsets and touch phases to any number of registered callbacks.
 * onInterceptTouchEvent marks a new drag on ACTION_DOWN. onScrollChanged passes each new offset
 * along with the first-scroll and dragging flags, and tracks the direction. onTouchEvent reports
 * that direction when the finger lifts or the gesture is cancelled. The flags and mScrollState are
 * shared by these three overrides, so the order in which down, scroll and up events arrive decides
 * what each callback sees.
 */
package com.telbenor.topsales_salesplatform_android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把滚动和触摸事件报告给ObservableScrollViewCallbacks的ScrollView
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    private List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<>();
    private int mPrevScrollY;
    /**
     * True from ACTION_DOWN until the first onScrollChanged after it, so only the first scroll of
     * a gesture is reported with it set.
     */
    private boolean mFirstScroll;
    private boolean mDragging;
    /**
     * Reset to STOP on each down event and changed only when the offset actually moves, so a tap
     * with no scroll ends in STOP.
     */
    private ScrollState mScrollState = ScrollState.STOP;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
            callbacks.onScrollChanged(t, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
        // Direction comes from comparing against the previous offset. Going from 100 to 140 gives
        // UP, 140 to 90 gives DOWN, and an equal offset leaves the state unchanged.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Done in the intercept method because ACTION_DOWN passes through it before any child
            // can take the gesture.
            mFirstScroll = mDragging = true;
            mScrollState = ScrollState.STOP;
            for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
                callbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Both flags are cleared here, so scrolls that continue after release, such as a
            // fling, are reported as not dragging.
            mFirstScroll = mDragging = false;
            for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
                callbacks.onUpOrCancelMotionEvent(mScrollState);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        // 没有调用者：触摸事件不转交给父布局
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callback) {
        // Replaces every registered callback with the one given.
        clearScrollViewCallbacks();
        addScrollViewCallbacks(callback);
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void clearScrollViewCallbacks() {
        mCallbacks.clear();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }
}
