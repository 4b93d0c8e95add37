/*
 * Draws a caller-supplied divider under each visible RecyclerView child, spanning only that
 * child's width, and reserves the divider's intrinsic height below every item.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义颜色的分割线，画在每个条目的下方
 */
public class DividerItemDecorationNew extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerItemDecorationNew(Drawable divider) {
        // The drawable's intrinsic height sets both the gap and the line thickness, so it should
        // have a positive intrinsic height, such as a shape with a size.
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            // The divider runs from the child's left to its right, so item margins and parent
            // padding stay uncovered.
            mDivider.setBounds(child.getLeft(), top, child.getRight(), top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
