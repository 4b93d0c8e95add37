/*
 * Swaps between an EmptyLayout status overlay and a success view for one page.
 * loadDateAndRefreshView creates the success view once and shows the loading state when content is
 * not yet visible. It then runs requestData on a new thread and posts the outcome back to the UI
 * thread. A pull or a tap on the overlay calls loadDateAndRefreshView again.
 */
package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;

/**
 * 页面的三种状态：加载中、加载失败（可重试）、成功。
 * 第一次加载前先创建成功的布局（getSuccessView），再在子线程中请求数据（requestData），
 * 结果不为null时显示成功的布局，为null时显示加载失败
 */
public abstract class ContentPage extends FrameLayout {

    private View successView;
    private EmptyLayout emptyLayout;

    public ContentPage(Context context) {
        super(context);
        emptyLayout = new EmptyLayout(context);
        emptyLayout.setPullRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDateAndRefreshView();
            }
        });
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 成功时显示的布局，在第一次请求数据之前调用
     */
    protected abstract View getSuccessView();

    /**
     * 在子线程中请求数据，返回null表示失败
     */
    protected abstract Object requestData();

    /**
     * 请求数据并根据结果刷新页面
     */
    public void loadDateAndRefreshView() {
        if (successView == null) {
            successView = getSuccessView();
            successView.setVisibility(View.GONE);
            // Index 0 puts the success view beneath emptyLayout in the FrameLayout, so the overlay
            // covers it while the overlay is visible.
            addView(successView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A refresh over content that is already shown keeps that content instead of switching to
        // the loading state.
        if (successView.getVisibility() != View.VISIBLE) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // Each call starts its own thread, and requestData blocks there, off the UI thread.
        new Thread() {
            @Override
            public void run() {
                final Object result = requestData();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result hides the success view even if it was showing, so a failed
                        // refresh falls back to the error state.
                        successView.setVisibility(result != null ? View.VISIBLE : View.GONE);
                        emptyLayout.setErrorType(result != null ? EmptyLayout.HIDE_LAYOUT : EmptyLayout.NETWORK_ERROR);
                        // Stops the pull-to-refresh spinner whatever the outcome.
                        emptyLayout.setRefreshComplete();
                    }
                });
            }
        }.start();
    }
}
