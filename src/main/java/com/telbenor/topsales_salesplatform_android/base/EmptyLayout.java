/*
 * Draws a full-size white status panel inside a SwipeRefreshLayout, with a spinner and a centred
 * message. setErrorType switches among the four states. The pull gesture and a tap on the panel
 * both call the one listener registered through setPullRefreshListener, but only in the error and
 * no-data states.
 */
package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 列表的状态布局：加载中、加载失败（点击或下拉重试）、暂无数据、隐藏
 */
public class EmptyLayout extends SwipeRefreshLayout implements View.OnClickListener {

    /**
     * State codes accepted by setErrorType; a value outside 1 to 4 leaves the panel visible,
     * pulling disabled, no spinner and the message unchanged.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar mLoading;
    private TextView mMessage;
    private OnRefreshListener mListener;
    private int mErrorType;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(getResources().getColor(R.color.white));
        // Taps anywhere on the panel reach onClick, which decides whether to retry.
        content.setOnClickListener(this);
        mLoading = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        content.addView(mLoading);
        content.addView(mMessage);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the loading state, so a fresh panel shows the spinner.
        setErrorType(NETWORK_LOADING);
    }

    /**
     * 加载失败或暂无数据时，下拉或点击重新加载
     */
    public void setPullRefreshListener(OnRefreshListener listener) {
        // Stored separately because SwipeRefreshLayout calls it only on a pull, while onClick
        // needs it for tap retries.
        mListener = listener;
        setOnRefreshListener(listener);
    }

    public void setErrorType(int type) {
        mErrorType = type;
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        // Disabling the layout blocks the pull gesture in the loading and hidden states, so no
        // pull retry starts while loading.
        setEnabled(type == NETWORK_ERROR || type == NODATA);
        mLoading.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        // HIDE_LAYOUT sets no text; the old message remains, but the whole layout is gone.
        switch (type) {
            case NETWORK_ERROR:
                mMessage.setText(R.string.error_view_load_error_click_to_refresh);
                break;
            case NETWORK_LOADING:
                mMessage.setText(R.string.loading);
                break;
            case NODATA:
                mMessage.setText(R.string.error_view_no_data);
                break;
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Same condition as the enabled state in setErrorType, so taps and pulls retry in exactly
        // the same states.
        if ((mErrorType == NETWORK_ERROR || mErrorType == NODATA) && mListener != null) {
            mListener.onRefresh();
        }
    }
}
