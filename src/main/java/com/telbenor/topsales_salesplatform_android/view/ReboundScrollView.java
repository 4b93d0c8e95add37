/*
 * A ScrollView for pull-down-to-close. When it is already at the top, a downward drag moves its
 * first child down by half the finger distance. On release the child springs back, or, if pulled
 * past a quarter of the view's height, slides off and triggers close. The child's translationY is
 * the single drag state shared by touch handling, the release animation and setOffset, which also
 * reports it as a fraction through changeAlpha. Separately, onScrollChanged tells an
 * OnScrollListener when scrolling leaves or returns to the top.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 在顶部继续下拉时内容跟着手指下移，松手后回弹；下拉超过高度的四分之一则滑出并通知关闭
 */
public class ReboundScrollView extends ScrollView {

    public interface OnfinishListener {
        void close();
    }

    public interface OnDragOffsetChangeListener {
        /**
         * @param percent 1为没有下拉，0为完全滑出
         */
        void changeAlpha(float percent);
    }

    public interface OnScrollListener {
        void show();

        void hide();
    }

    private OnfinishListener mOnfinishListener;
    private OnDragOffsetChangeListener mOnDragOffsetChangeListener;
    private OnScrollListener mOnScrollListener;
    /**
     * The last raw Y of the pointer. -1 means no gesture is in progress, and the next event starts
     * one.
     */
    private float mLastY = -1;
    /**
     * Whether the last report was "scrolled past the top", so show and hide fire only when that
     * changes.
     */
    private boolean mScrolled;

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnfinishListener(OnfinishListener listener) {
        mOnfinishListener = listener;
    }

    public void setOnDragOffsetChangeListener(OnDragOffsetChangeListener listener) {
        mOnDragOffsetChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 内容滚动后显示悬浮的关闭、分享按钮，回到顶部时隐藏
        if (mOnScrollListener != null && mScrolled != (t > 0)) {
            // As t goes 0, 40, 90, 0, show fires once at 40 and hide once at 0.
            mScrolled = t > 0;
            if (mScrolled) {
                mOnScrollListener.show();
            } else {
                mOnScrollListener.hide();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        // A MOVE that arrives without a DOWN seen here still gets a start point, giving dy 0 on
        // its first step.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is the step since the last event and is positive while the finger moves down.
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Dragging takes over only at scroll position 0. It continues while the content is
                // still shifted even if the finger moves up, so pushing back up closes the gap
                // before normal scrolling resumes.
                if (content != null && getScrollY() == 0 && (dy > 0 || content.getTranslationY() > 0)) {
                    // Applies half the finger movement, clamped at 0, so a 100 px pull moves the
                    // content 50 px.
                    setOffset(Math.max(0, content.getTranslationY() + dy / 2));
                    // Consuming the move keeps the ScrollView from scrolling at the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (content != null && content.getTranslationY() > 0) {
                    // The threshold uses integer division. With a height of 1000 it is 250, so a
                    // release at 260 slides out to 1000 and closes, while a release at 240 springs
                    // back to 0.
                    boolean finish = content.getTranslationY() > getHeight() / 4;
                    startAnim((int) content.getTranslationY(), finish ? getHeight() : 0, finish);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 内容从startY移动到endY，isFinish为true时移动结束后通知关闭
     */
    public void startAnim(int startY, int endY, final boolean isFinish) {
        // Runs over 300 ms and feeds each frame through setOffset, so listeners see the same
        // values as during a drag.
        ValueAnimator animator = ValueAnimator.ofFloat(startY, endY);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // close is reported only after a slide-out ends; a spring-back ends without any
                // callback.
                if (isFinish && mOnfinishListener != null) {
                    mOnfinishListener.close();
                }
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        // A ScrollView with no child only reports the offset.
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
        if (mOnDragOffsetChangeListener != null && getHeight() > 0) {
            // Reports the fraction still visible, clamped at 0: offset 250 on height 1000 gives
            // 0.75, and a full slide-out gives 0. The report is skipped while the height is 0,
            // which avoids dividing by zero.
            mOnDragOffsetChangeListener.changeAlpha(Math.max(0, 1 - offset / getHeight()));
        }
    }
}
