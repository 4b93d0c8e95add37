/*
 * An EditText subclass whose constructors only pass their arguments to EditText, so it behaves as
 * a stock EditText. The two- and three-argument forms are the ones layout inflation calls.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 布局中使用的EditText
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
