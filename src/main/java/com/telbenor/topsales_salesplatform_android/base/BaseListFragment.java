package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表基类：下拉刷新，滑到底部加载下一页。
 * getListResult、ParseData和onLoadSuccess在子线程中执行，onLoadSuccess返回null表示加载失败
 */
public abstract class BaseListFragment<T> extends Fragment {

    protected Context mContext;
    protected View headerView;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected List<T> dataList = new ArrayList<>();
    protected int currentPage;
    protected boolean isLastPage;
    protected boolean hasNextPage;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyLayout mErrorLayout;
    private View footerView;
    private int footerViewHeight;
    private boolean isLoading;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_refresh_list, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        setUpView();
        return view;
    }

    protected void getBundle() {
    }

    protected boolean isHasBanner() {
        return false;
    }

    /**
     * 子类先给headerView赋值再调用super
     */
    protected void initHeaderView() {
        mAdapter.setHeaderView(headerView);
    }

    /**
     * 子类给mAdapter赋值并设置给mRecyclerView
     */
    protected abstract void getAdapter();

    protected abstract void onItemClickListener();

    /**
     * 子线程中请求第currentPage + 1页
     */
    protected abstract String getListResult();

    protected abstract void ParseData(String result);

    protected abstract Object onLoadSuccess();

    protected void setUpView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        getAdapter();
        if (isHasBanner()) {
            initHeaderView();
        }
        initFooterView();
        onItemClickListener();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_blue);
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                loadData();
            }
        };
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mErrorLayout.setPullRefreshListener(refreshListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasNextPage
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    loadData();
                }
            }
        });
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadData();
    }

    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        new Thread() {
            @Override
            public void run() {
                ParseData(getListResult());
                final Object result = onLoadSuccess();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        mErrorLayout.setRefreshComplete();
                        if (!hasNextPage) {
                            hideFooterView();
                        }
                        if (result != null) {
                            mErrorLayout.setErrorType(dataList.isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                        } else if (dataList.isEmpty()) {
                            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }
                    }
                });
            }
        }.start();
    }

    private void initFooterView() {
        footerView = View.inflate(mContext, R.layout.layout_foot_view, null);
        footerView.measure(0, 0);
        footerViewHeight = footerView.getMeasuredHeight();
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAdapter.setFooterView(footerView);
        hideFooterView();
    }

    /**
     * 显示脚布局（加载更多）
     */
    protected void showFooterView() {
        footerView.setPadding(0, 0, 0, 0);
    }

    private void hideFooterView() {
        footerView.setPadding(0, -footerViewHeight, 0, 0);
    }
}
