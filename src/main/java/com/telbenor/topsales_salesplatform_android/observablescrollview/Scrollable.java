package com.telbenor.topsales_salesplatform_android.observablescrollview;

import android.view.ViewGroup;

/**
 * Contract for views that report scrolling to ObservableScrollViewCallbacks and can also be
 * scrolled from code; scrollVerticallyTo and getCurrentScrollY work in pixels on the vertical
 * axis.
 */
public interface Scrollable {
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * Register a callback to be invoked when this view is scrolled.
     * @deprecated Use {@link #addScrollViewCallbacks(ObservableScrollViewCallbacks callback)} instead.
     * @param callback Callback to invoke
     */
    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks callback);

    /**
     * Register a callback to be invoked when this view is scrolled.
     * @param callback Callback to invoke
     */
    void addScrollViewCallbacks(ObservableScrollViewCallbacks callback);

    /**
     * Remove a callback
     * @param callback The callback to remove
     */
    void removeScrollViewCallbacks(ObservableScrollViewCallbacks callback);

    /**
     * remove all ScrollViewCallbacks
     */
    void clearScrollViewCallbacks();

    /**
     * scroll vertically to y
     * @param y the place where we want to scroll.
     */
    void scrollVerticallyTo(int y);

    /**
     * get the current scroll
     * @return int current scroll value
     */
    int getCurrentScrollY();
}
