package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

/**
 * 带加载状态的Fragment基类：先创建成功的布局（getSuccessView），再在子线程中请求数据（requestData）
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected ContentPage contentPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentPage != null) {
            // 页面再次显示（如ViewPager中的页签）：沿用已有的页面和数据
            ViewGroup parent = (ViewGroup) contentPage.getParent();
            if (parent != null) {
                parent.removeView(contentPage);
            }
            return contentPage;
        }
        contentPage = new ContentPage(getActivity()) {
            @Override
            protected View getSuccessView() {
                return BaseFragment.this.getSuccessView();
            }

            @Override
            protected Object requestData() {
                return BaseFragment.this.requestData();
            }
        };
        contentPage.loadDateAndRefreshView();
        return contentPage;
    }

    /**
     * 在子线程中请求数据，返回null显示加载失败，否则显示成功的布局
     */
    protected abstract Object requestData();

    /**
     * 成功的布局，在requestData之前调用
     */
    protected abstract View getSuccessView();

    protected String getToken() {
        return TokenUtils.getToken(mContext);
    }
}
