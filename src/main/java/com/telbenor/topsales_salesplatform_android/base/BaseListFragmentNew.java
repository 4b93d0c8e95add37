/*
 * Provides a base fragment for a paged list: a RecyclerView inside a SwipeRefreshLayout, plus an
 * EmptyLayout for loading, error and empty states. requestData either reads a cached page through
 * CacheTask or calls the subclass's sendRequestData. mHandler, the network callback, parses the
 * response in a ParserTask and caches each page that has a list. On failure it falls back to the
 * cache. Loads start only while mState is 0 and set it to 1 (refresh) or 2 (next page);
 * executeOnLoadFinish sets it back to 0. Subclasses supply parsing, the adapter, the cache prefix
 * and the request.
 */
package com.telbenor.topsales_salesplatform_android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.BaseBean;
import com.telbenor.topsales_salesplatform_android.bean.ListEntity;
import com.telbenor.topsales_salesplatform_android.bean.PageBean;
import com.telbenor.topsales_salesplatform_android.utils.CacheManager;
import com.telbenor.topsales_salesplatform_android.utils.CheckNetUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecorationNew;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressLint("NewApi")
public abstract class BaseListFragmentNew<T> extends BaseFragmentNew implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The default returned by getPageSize; nothing else here reads it.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Zero-based page index and part of the cache key. A refresh resets it to 0, loading more adds
     * 1, and a failed load after page 0 takes 1 away.
     */
    protected int mCurrentPage = 0;

    /**
     * Kept when the view is recreated, so initView reattaches it instead of loading again.
     */
    protected BaseRecyclerAdapter<T> mAdapter;

    /**
     * Held so that starting a new read cancels the old one, and onDestroy can cancel it.
     */
    private AsyncTask<String, Void, ListEntity<T>> mCacheTask;

    private ParserTask mParserTask;

    /**
     * Set from the parsed or cached page. It decides whether the footer shows and whether
     * scrolling to the end loads more.
     */
    private boolean hasNextPage;
    /**
     * Updated on every scroll and checked when scrolling stops.
     */
    protected int lastVisibleItemPosition;
    protected View headerView;
    protected View footerView;
    /**
     * Measured once, and used as a negative top padding to hide the footer.
     */
    private int footerViewHeight;
    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @Bind(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Filled only when a parsed response has no list.
     */
    private BaseBean baseBean;
    /**
     * Inflated once and returned again by later onCreateView calls.
     */
    private View view;

    /**
     * 网络请求回调：失败时读取缓存，成功时解析返回数据
     */
    protected Callback mHandler = new Callback() {
        // Runs on an OkHttp thread; the page's cache is read only while the fragment is still
        // attached.
        @Override
        public void onFailure(Call call, IOException e) {
            if (isAdded()) {
                readCacheData(getCacheKey());
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read on the callback thread and handed to a ParserTask.
            if (isAdded()) {
                String result = response.body().string();
                LogUtils.e("onResponse ", "result:  " + result);
                executeParserTask(result);
            }
        }
    };


    protected int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Builds the list and page info from the raw response text.
     */
    protected abstract ListEntity<T> parseList(String result);

    /**
     * Turns a cached Serializable back into a list entity.
     */
    protected abstract ListEntity<T> readList(Serializable seri);

    protected abstract void sendRequestData();

    protected abstract BaseRecyclerAdapter<T> getListAdapter();

    protected abstract String getCacheKeyPrefix();

    /**
     * Called once, right after the adapter is first created.
     */
    protected abstract void onItemClickListener();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pull_refresh_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutResId(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Bind fields before initView uses them.
        ButterKnife.bind(this, view);
        initView(view);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_blue);
        initRecyclerView();
        mErrorLayout.setPullRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Does the same as onRefresh, but without showing the swipe spinner.
                if (mState == 0) {
                    mCurrentPage = 0;
                    mState = 1;
                    requestData(true);
                }
            }
        });

        // A recreated view reuses the existing adapter and hides the status layout without
        // requesting data again.
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mRecyclerView.setAdapter(mAdapter);
            onItemClickListener();
            if (isHasHeaderView()) {
                initHeaderView();
            }
            initFooterView();
            // First load: the loading layout shows, and refresh=false lets a cached page 0 appear
            // before any network request.
            mState = 1;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            requestData(false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Ignored while a load is running, that is, while mState is not 0.
        if (mState == 0) {
            setSwipeRefreshLoadingState();
            mCurrentPage = 0;
            mState = 1;
            // With refresh=true the network is used whenever it is available.
            requestData(true);
        }
    }

    /**
     * 滑动监听
     *
     * @param mLinearLayoutManager
     */
    private void onScrollListener(final LinearLayoutManager mLinearLayoutManager) {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Stopping on the last adapter position while idle, with another page
                        // available, requests the next page with refresh=true.
                        if (lastVisibleItemPosition == mAdapter.getItemCount() - 1
                                && mState == 0 && hasNextPage) {
                            LogUtils.e(TAG, "hasNextPage:  " + hasNextPage);
                            mCurrentPage++;
                            mState = 2;
                            requestData(true);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports -1 while nothing is visible.
                lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * No banner by default; these hooks are used only when isHasHeaderView returns true.
     */
    protected String getBannerCacheKey() {
        return null;
    }

    protected void readBannerCacheData() {

    }

    protected void sendRequestBannerData() {
    }

    /**
     * 判断是否需要读取缓存的banner数据
     *
     * @param refresh
     * @return
     */
    protected boolean isReadBannerCacheData(boolean refresh) {
        String key = getBannerCacheKey();
        // The banner cache is used when offline, or on a first non-refresh load of page 0 when a
        // non-empty banner string is stored.
        return !CheckNetUtils.isNetworkAvailable(mContext)
                || (!TextUtils.isEmpty(SharedPreferencesUtil.get(mContext, key, "")) && !refresh && mCurrentPage == 0)
                ;
    }

    /**
     * 判断是否需要读取缓存的list数据
     *
     * @param refresh
     * @return
     */
    protected boolean isReadCacheData(boolean refresh) {
        // For example, with the prefix "news", page 0 online, refresh=false and a cached "news_0",
        // this returns true; with refresh=true it returns false.
        String key = getCacheKey();
        // The list cache is used when offline, or on page 0 without refresh if cached. A later
        // page is likewise read from cache only without refresh; loading more asks with refresh,
        // so online it is fetched again.
        return !CheckNetUtils.isNetworkAvailable(mContext)
                || (CacheManager.isExistDataCache(getActivity(), key) && !refresh && mCurrentPage == 0)
                || (CacheManager.isExistDataCache(getActivity(), key) && !refresh && mCurrentPage != 0)
                ;
    }

    /**
     * 读取缓存的list数据
     */
    private void readCacheData(String cacheKey) {
        // Only the latest cache read delivers results.
        cancelReadCacheTask();
        // The key is fixed now, so changing the page later does not change which entry is read.
        this.mCacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelReadCacheTask() {
        if (this.mCacheTask != null) {
            this.mCacheTask.cancel(true);
            this.mCacheTask = null;
        }
    }

    /**
     * 请求数据
     *
     * @param refresh
     */
    protected void requestData(boolean refresh) {
        // Banner and list each decide separately between cache and network.
        if (isHasHeaderView()) {
            if (isReadBannerCacheData(refresh)) {
                readBannerCacheData();
            } else {
                sendRequestBannerData();
            }
        }
        String key = getCacheKey();
        if (isReadCacheData(refresh)) {
            readCacheData(key);
        } else {
            sendRequestData();
        }
    }


    private void executeParserTask(String data) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older parse never
        // overwrites a newer one.
        cancelParserTask();
        this.mParserTask = new ParserTask(data);
        this.mParserTask.execute();
    }

    private void cancelParserTask() {
        if (this.mParserTask != null) {
            this.mParserTask.cancel(true);
            this.mParserTask = null;
        }
    }

    class ParserTask extends AsyncTask<Void, Void, String> {
        private final String reponseData;
        private boolean parserError;
        private List<T> list;
        private PageBean page;

        public ParserTask(String data) {
            this.reponseData = data;
        }

        /**
         * Runs off the main thread, so hasNextPage and baseBean are written from a background
         * thread.
         */
        protected String doInBackground(Void... voids) {
            try {
                ListEntity<T> data = parseList(reponseData);
                // Any exception here, including a null entity or page, sets parserError, so
                // onPostExecute falls back to the cache.
                list = data.getList();
                page = data.getPage();
                hasNextPage = page.hasNextPage;
                LogUtils.e(TAG, "hasNextPage:  " + hasNextPage);
                if (list == null) {
                    // Nothing is cached here. onPostExecute still takes the success path with a
                    // null list, which shows the network error layout.
                    baseBean = JsonUtil.parseJsonToBean(reponseData, BaseBean.class);
                } else {
                    // Only a page with its list is saved, under the key of the current page.
                    new SaveCacheTask(getActivity(), data, getCacheKey()).execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
                parserError = true;
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Falls back to whatever is cached for the same page key.
            if (parserError) {
                readCacheData(getCacheKey());
            } else {
                executeOnLoadDataSuccess(list);
                executeOnLoadFinish();
            }
        }
    }

    /**
     * 数据加载失败
     *
     * @param error
     */
    protected void executeOnLoadDataError(String error) {
        // Page 0 with no cache shows the network error. Otherwise the page steps back so the load
        // can be retried; for example, a failed page 2 returns mCurrentPage to 1.
        if (mCurrentPage == 0 && !CacheManager.isExistDataCache(getActivity(), getCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mCurrentPage--;
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据加载成功
     *
     * @param data
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        // The footer shows only while more pages exist.
        if (hasNextPage) {
            showFooterView();
        } else {
            hideFooterView();
        }
        // Page 0 replaces the adapter contents, and later pages are appended.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }

        if (data != null) {
            mAdapter.addDatas(data);
            // 根据数据条数判断显示无数据还是隐藏状态布局
            if (mAdapter.getData().size() == 0) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else {
            // A null list means the response carried no list.
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            if (baseBean != null && baseBean.code.equals("FAIL")) {

            }
        }
    }

    protected void executeOnLoadFinish() {
        // Clears both refresh indicators and returns mState to 0, allowing the next load.
        setSwipeRefreshLoadedState();
        mErrorLayout.setRefreshComplete();
        mState = 0;
    }

    /**
     * 设置顶部正在加载的状态
     */
    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 设置顶部加载完毕的状态
     */
    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending tasks from reaching onPostExecute on a destroyed fragment.
        cancelReadCacheTask();
        cancelParserTask();
        super.onDestroy();
    }

    private String getCacheKey() {
        // For example, the prefix "news" on page 2 gives the key "news_2".
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(mCurrentPage).toString();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        //改变默认分割线的颜色
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_vertical);
        // Only the first time: a kept view returning with its adapter already has the divider.
        if (mAdapter == null) {
            mRecyclerView.addItemDecoration(new DividerItemDecorationNew(drawable));
        }

        //RecyclerView添加動畫效果
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener reads positions from this same layout manager.
        onScrollListener(mLinearLayoutManager);
    }


    /**
     * The default is false, so requestData skips the banner and initView skips the header.
     */
    protected boolean isHasHeaderView() {
        return false;
    }

    /**
     * 初始化头布局
     */
    protected void initHeaderView() {
        // Uses the headerView field as it stands; nothing in this class assigns it.
        mAdapter.setHeaderView(headerView);
    }

    protected void showFooterView() {
        // Zero padding shows the footer at its full height.
        footerView.setPadding(0, 0, 0, 0);
    }


    protected void hideFooterView() {
        // A top padding equal to minus its height hides the footer while it stays in the adapter;
        // for example, a height of 120 px gives a top padding of -120.
        footerView.setPadding(0, -footerViewHeight, 0, 0);
    }

    protected void initFooterView() {
        footerView = View.inflate(mContext, R.layout.layout_foot_view, null);
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so this yields the layout's natural
        // height.
        footerView.measure(0, 0);
        footerViewHeight = footerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        mAdapter.setFooterView(footerView);
        // Hidden until a loaded page reports that more pages exist.
        hideFooterView();
    }


    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        /**
         * A weak reference keeps the task from holding the activity. If the activity is gone,
         * get() returns null.
         */
        private final WeakReference<Context> mContext;
        private final Serializable seri;
        private final String key;

        private SaveCacheTask(Context ctx, Serializable seri, String key) {
            mContext = new WeakReference(ctx);
            this.seri = seri;
            this.key = key;
        }

        protected Void doInBackground(Void... params) {
            // Saves under the key captured when the task was created.
            CacheManager.saveObject(mContext.get(), this.seri, this.key);
            return null;
        }
    }

    private class CacheTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> mContext;

        private CacheTask(Context ctx) {
            mContext = new WeakReference(ctx);
        }

        protected ListEntity<T> doInBackground(String... params) {
            // params[0] is the page's cache key.
            Serializable seri = CacheManager.readObject(mContext.get(), params[0]);
            if (seri == null) {
                return null;
            } else {
                // A missing entry returns null, which leads to the error path in onPostExecute.
                return readList(seri);
            }
        }

        protected void onPostExecute(ListEntity<T> list) {
            super.onPostExecute(list);
            if (list != null) {
                // Restores hasNextPage from the cached page.
                hasNextPage = list.getPage().hasNextPage;
                executeOnLoadDataSuccess(list.getList());
            } else {
                // On a miss, the footer is hidden before the error is handled.
                hideFooterView();
                executeOnLoadDataError(null);
            }
            // Runs on both hit and miss, so mState returns to 0 either way.
            executeOnLoadFinish();
        }
    }
}
