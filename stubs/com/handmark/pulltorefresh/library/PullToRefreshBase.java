package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the unserved pull-to-refresh library: only the members this app calls.
 * A LinearLayout holding the refreshable view. A pull down when it shows its start, or a pull up
 * when it shows its end, held past the release distance and let go, refreshes in that mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here; the library's Mode also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {BOTH, PULL_FROM_START, PULL_FROM_END}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    final LoadingLayout mHeaderLayout, mFooterLayout;
    private final T mRefreshableView;
    private final int mTouchSlop, mReleaseDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private Mode mPulling;
    private float mDownX, mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point here is a fixed 64dp of finger travel; the library divides the pull by
        // a friction of 2 and releases once that passes the loading row's height.
        mReleaseDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载...");
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPull(Mode mode);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? mHeaderLayout : null;
        final LoadingLayout end = includeEnd ? mFooterLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.setPullLabel(label);
                if (end != null) end.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.setRefreshingLabel(label);
                if (end != null) end.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.setReleaseLabel(label);
                if (end != null) end.setReleaseLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                if (start != null) start.setLoadingDrawable(drawable);
                if (end != null) end.setLoadingDrawable(drawable);
            }
        };
    }

    /** What letting go of a pull does: shows the mode's loading row and calls the listener. */
    public void setRefreshing(Mode mode) {
        mCurrentMode = mode;
        mRefreshing = true;
        showLoading(mode, LoadingLayout.REFRESHING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        showLoading(Mode.PULL_FROM_START, LoadingLayout.HIDDEN);
        showLoading(Mode.PULL_FROM_END, LoadingLayout.HIDDEN);
    }

    protected void showLoading(Mode mode, int state) {
        (mode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout).setState(state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mPulling = null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && mPulling == null) {
            float dy = event.getY() - mDownY;
            if (Math.abs(dy) <= Math.abs(event.getX() - mDownX)) {
                return false;
            }
            if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPull(Mode.PULL_FROM_START)) {
                mPulling = Mode.PULL_FROM_START;
            } else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPull(Mode.PULL_FROM_END)) {
                mPulling = Mode.PULL_FROM_END;
            }
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulling == null) {
            // No child took the touch: look for the start of a pull here.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        boolean farEnough = Math.abs(event.getY() - mDownY) >= mReleaseDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the label changes here; the library also scrolls the layout with the finger
                // to reveal the loading row.
                showLoading(mPulling, farEnough ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode pulled = mPulling;
                mPulling = null;
                if (farEnough && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(pulled);
                } else {
                    showLoading(pulled, LoadingLayout.HIDDEN);
                }
                break;
        }
        return true;
    }
}
