/*
 * An ImageView whose height follows its measured width divided by a ratio.
 */
package com.telbenor.topsales_salesplatform_android.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 按宽高比显示的图片：高度 = 宽度 / ratio
 */
public class RatioImageView extends ImageView {
    private float mRatio;

    public RatioImageView(Context context) {
        super(context);
    }

    /**
     * requestLayout forces a new measure pass so a changed ratio takes effect.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            // A width of 300 with ratio 1.5 gives a height of 200. A ratio of 0 or less keeps the
            // normal measured height.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / mRatio));
        }
    }
}
