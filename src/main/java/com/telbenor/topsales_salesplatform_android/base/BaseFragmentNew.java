package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类（列表页BaseListFragmentNew使用）
 */
public abstract class BaseFragmentNew extends Fragment implements BaseFragmentInterface {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    /**
     * 0 空闲，1 刷新中，2 加载更多中
     */
    protected int mState = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 读取参数
     */
    protected void getBundle() {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }
}
