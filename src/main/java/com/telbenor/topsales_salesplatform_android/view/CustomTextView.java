/*
 * A TextView subclass whose constructors only pass their arguments to TextView, so it behaves as a
 * stock TextView. The two- and three-argument forms are the ones layout inflation calls.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 布局中使用的TextView
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
