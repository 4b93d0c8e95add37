package com.telbenor.topsales_salesplatform_android.observablescrollview;

/**
 * Receives scroll and touch events from a Scrollable; several can be registered on one view
 * through addScrollViewCallbacks.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * does Called when onScrollChanges
     * @param scrollY        ScrollView 累计滚动的距离
     * @param firstScroll    if true the scroll is caused by a down motion else the scroll is caused by a scroll function.
     * @param dragging       true if the scroll is caused by the user's drag.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * does Called when user touch onDown
     */
    void onDownMotionEvent();

    /**
     * does Called when user touch upOrCancel
     * @param scrollState  ScrollState: up(touch upward) or down(touch downward) or stop
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
