package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the stand-in for the unserved pull-to-refresh library (not called by the app itself).
 * The header or footer row of the list: a label that shows while pulled or refreshing and is
 * gone (the row 0 high) otherwise.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
    static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final TextView mLabel;
    private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
    private int mState = HIDDEN;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
        super(context);
        mPullLabel = pullLabel;
        mReleaseLabel = releaseLabel;
        mRefreshingLabel = refreshingLabel;
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        mLabel.setPadding(padding, padding, padding, padding);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(HIDDEN);
    }

    void setState(int state) {
        mState = state;
        mLabel.setVisibility(state == HIDDEN ? GONE : VISIBLE);
        mLabel.setText(state == RELEASE ? mReleaseLabel : state == REFRESHING ? mRefreshingLabel : mPullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        setState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        setState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        setState(mState);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // The drawable is only set to the left of the label; the library shows it in its own image
        // view and animates it while refreshing.
        mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
