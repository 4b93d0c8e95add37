package com.telbenor.topsales_salesplatform_android.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Registration count-down
 * <p/>
 * Field Description:
 * <p/>
 * <p/>
 * 1.sum  the max seconds will this counter last
 * 2.second the gap of every record time
 */
public class BaseTimeCounter extends CountDownTimer {

    /**
     * 1 minute
     */
    private static long sum = 60000L;
    /**
     * 1 second
     */
    private static long second = 1000L;
    /**
     * where will the count-down display
     */
    private TextView mTextView;

    private String duringStr;
    private String finishStr;

    /**
     * if using this constructor.
     * the default value of sum and second would be 1 minute and 1 second
     *
     * @param textView
     * @param duringStr 倒计时过程中textView显示的文字
     * @param finishStr 计时结束后textView显示的文字
     */
    public BaseTimeCounter(TextView textView, String duringStr, String finishStr) {
        super(sum, second);
        this.mTextView = textView;
        this.duringStr = duringStr;
        this.finishStr = finishStr;
    }

    /**
     * @param millisInFuture    倒计时的时间
     * @param textView
     * @param duringStr         倒计时过程中textView显示的文字
     * @param finishStr         计时结束后textView显示的文字
     */
    public BaseTimeCounter(long millisInFuture, TextView textView, String duringStr, String finishStr) {
        // Custom total duration, still ticking once per second.
        super(millisInFuture, second);
        this.mTextView = textView;
        this.duringStr = duringStr;
        this.finishStr = finishStr;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Blocks taps while counting; onFinish makes the view clickable again.
        mTextView.setClickable(false);
        // duringStr must be a format string with one integer placeholder for the whole seconds
        // left, e.g. 45300 ms shows 45.
        mTextView.setText(String.format(duringStr, millisUntilFinished / 1000));
    }

    /**
     * cancel this timer and reset the text view
     *
     */
    public void reset() {
        this.cancel();
        mTextView.setClickable(true);
        mTextView.setText(finishStr);
    }

    @Override
    public void onFinish() {
        mTextView.setClickable(true);
        mTextView.setText(finishStr);
    }
}
