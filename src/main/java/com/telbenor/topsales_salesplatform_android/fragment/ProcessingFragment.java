/*
 * Shows in-progress customers (request status 20) as a paged list grouped by product under sticky
 * headers. The list refreshes on pull-to-refresh, loads more at the list end and reloads on a
 * local broadcast. Each trigger sets is_reload and calls contentPage, whose load runs requestData.
 * There, getData posts the JSON request, and parserData checks the reply, merges pages into
 * dataList and flattens them through sortData into clientList and the parallel section arrays.
 * mCurrentState keeps refresh and load-more from overlapping and goes back to STATE_NONE when
 * requestData ends; the red-dot flags from each reply are rebroadcast to other tabs.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.activity.ClientInformationActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.adapter.ClientAllAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.Client;
import com.telbenor.topsales_salesplatform_android.bean.ClientBean;
import com.telbenor.topsales_salesplatform_android.bean.ClientRequestBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Desc：进行中
 */
public class ProcessingFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "ProcessingFragment";
    /**
     * Filled in by the view binder when getSuccessView calls ButterKnife.bind.
     */
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;

    /**
     * Created on the first successful parse; later parses pass new data to it through setData.
     */
    private ClientAllAdapter adapter;
    /**
     * List positions where a new product group starts; it always has the same length as
     * mSectionHeaders.
     */
    private int[] mSectionIndices;
    /**
     * The productId of each group, at the same index as its start position in mSectionIndices.
     */
    private Integer[] mSectionHeaders;
    /**
     * The page number the server last reported; the next request asks for pageNum + 1, and a
     * reload resets it to 0 so page 1 is fetched.
     */
    private int pageNum;
    /**
     * Only getSectionIndices uses this, as scratch state.
     */
    private int lastProductId;

    /**
     * STATE_NONE means no load is running; refresh and load-more start only from this state.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;
    protected int mCurrentState = STATE_NONE;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private RequestBody requestBody;
    /**
     * Raw product groups from every page fetched so far; it is cleared only on a reload.
     */
    private List<ClientBean.DataBean.PcfbListBean> dataList = new ArrayList<>();
    /**
     * productOrderIds whose redDot was 1 in the last sort; they are sent as poids in the next
     * request.
     */
    private List<Integer> unReadClientList = new ArrayList<>();
    /**
     * refreshFragment reads index 0 and index 1.
     */
    private ArrayList<Integer> dotsList = new ArrayList<>();//1有红点,0没有红点

    /**
     * Load-more is allowed only while this is true.
     */
    private boolean hasNextPage;

    private View footView;//加载更多提示页面
    /**
     * Measured natural height; the footer is hidden by using its negative as top padding.
     */
    private int footViewHeight;
    /**
     * While this is false, each parse shows the footer again.
     */
    private boolean isLastPage;
    private List<Integer> statusList = new ArrayList<>();
    /**
     * When true, the next load asks for page 1 and replaces dataList; when false, it appends the
     * next page.
     */
    private boolean is_reload = false;
    /**
     * Flattened rows, one per customer, rebuilt on each parse; the click handlers index it by list
     * position.
     */
    private List<Client> clientList = new ArrayList<>();
    // Set now, as a load started with the view can reply before onActivityCreated.
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(TopSalesApplication.getContext());
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Keeps the receiver from being registered more than once if onActivityCreated runs again.
     */
    private boolean isRegistReceiver = false;

    @Override
    protected View getSuccessView() {
        // Builds the list view. measure(0, 0) measures the footer with unspecified specs to get
        // its natural height. The footer is then added as the list's last item, which is why
        // onItemClick skips the last position.
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        footView.measure(0, 0);
        footViewHeight = footView.getMeasuredHeight();
        //先设置为-footView Height高，隐藏脚
        footView.setPadding(0, -footViewHeight, 0, 0);
        LogUtils.e(TAG, "footViewHeight:   " + footViewHeight);
        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        mStickyListView.addFooterView(footView);

        initSwipeRefreshLayout();

        mStickyListView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    /**
     * 初始化刷新view
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.arc_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull that arrives while another load is running does nothing here.
                if (mCurrentState == STATE_NONE) {
                    mCurrentState = STATE_REFRESH;
                    is_reload = true;
                    contentPage.loadDateAndRefreshView();
                }
            }
        });
    }

    @Override
    protected Object requestData() {

        // Runs the request, stops the refresh spinner on the UI thread, then parses the reply. The
        // result is null when the reply is missing or not SUCCESS.
        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        List<Client> resultList = parserData(result);
        // Reset whether or not the parse succeeded, so the next trigger can start.
        mCurrentState = STATE_NONE;
        return resultList;
    }

    private String getData() {

        // Example: with pageNum 2 and no reload, page 3 is requested; on a reload, pageNum becomes
        // 0 and page 1 is requested.
        if (is_reload) {
            pageNum = 0;
        }
        ClientRequestBean clientRequestBean = new ClientRequestBean();
        statusList.clear();
        statusList.add(20);
        clientRequestBean.status = statusList;
        clientRequestBean.poids = unReadClientList;
        clientRequestBean.pageNum = pageNum + 1;
        String json = JsonUtil.parseBeanToJson(clientRequestBean);
        LogUtils.e(TAG, json);
        // If serialization gives null, requestBody keeps the body from the previous call, or null
        // on the first call.
        if (json != null) {
            requestBody = RequestBody.create(JSON, json);
        }

        // A synchronous POST carrying the token, so it blocks the calling thread until the reply
        // arrives.
        String result = ApiHttpClient.synchronizePost("https://api.example/order/v3/queryCustomers", TokenUtils.getToken(getActivity()), requestBody);
        return result;
    }

    private List<Client> parserData(String result) {
        ClientBean clientBean = JsonUtil.parseJsonToBean(result, ClientBean.class);
        // A FAIL reply also broadcasts the show-help action; any other non-SUCCESS reply returns
        // null without it.
        if (clientBean == null || !clientBean.code.equals("SUCCESS")) {
            if (clientBean != null && clientBean.code.equals("FAIL")) {
                Intent intent = new Intent();
                intent.setAction("com.telbenor.topsales_salesplatform_android_show_useHelp");
                localBroadcastManager.sendBroadcast(intent);
            }
            return null;
        }
        // pageNum is taken from the server, so the next load-more asks for the page after the one
        // just received.
        if (clientBean.page != null) {
            hasNextPage = clientBean.page.hasNextPage;
            isLastPage = clientBean.page.isLastPage;
            pageNum = clientBean.page.pageNum;
        }
        ClientBean.DataBean dataBean = clientBean.data;
        // When redDots is absent, dotsList keeps its values from the previous reply.
        if (dataBean.redDots != null) {
            dotsList.clear();
            dotsList.addAll(dataBean.redDots);
        }
        LogUtils.e(TAG, "dotsList:  " + dotsList);
        List<ClientBean.DataBean.PcfbListBean> pcfbList = dataBean.pcfbList;
        // Example: page 1 held groups A and B, and page 2 brings C. Without a reload, dataList
        // becomes A, B, C; with a reload, it holds only the new groups.
        if (is_reload) {
            dataList.clear();
        }
        if (pcfbList != null) {
            dataList.addAll(pcfbList);
        }
        LogUtils.e(TAG, "dataList == " + dataList.size());

        // sortData also rebuilds mSectionIndices and mSectionHeaders, which the UI runnable below
        // passes to the adapter.
        clientList = sortData(dataList);

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLastPage) {
                    // 还原padding
                    footView.setPadding(0, 0, 0, 0);
                }
                if (adapter == null) {
                    adapter = new ClientAllAdapter(getActivity(), clientList, mSectionIndices, mSectionHeaders);
                    mStickyListView.setAdapter(adapter);
                } else {
                    adapter.setData(clientList, mSectionIndices, mSectionHeaders);
                }
            }
        });
        //刷新其他tab
        refreshFragment();
        return clientList;
    }

    /**
     * 判断是否需要刷新其他tab,有新数据刷新,否则不刷新
     */
    private void refreshFragment() {
        // At least two flags are needed. Flag 0 selects the completed-tab action and flag 1 the
        // invalid-tab action. Because setAction replaces the action, [1, 1] sends a single
        // broadcast with the invalid action.
        if (dotsList.size() > 1 && (dotsList.get(0) == 1 || dotsList.get(1) == 1)) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("red_dot_list", dotsList);
            if (dotsList.get(0) == 1) {
                intent.setAction("com.telbenor.topsales_salesplatform_android_refresh_completed_fragment");
            }
            if (dotsList.get(1) == 1) {
                intent.setAction("com.telbenor.topsales_salesplatform_android_refresh_invalid_fragment");
            }
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Flattens each product group into one Client per customer, copying the product fields into
     * each row, and collects unread order ids. Example: product 7 with two customers and product 9
     * with one give three rows. Each group must carry a non-null customer list.
     */
    private List<Client> sortData(List<ClientBean.DataBean.PcfbListBean> dataList) {
        unReadClientList.clear();
        // A new list is built here off the UI thread; the adapter gets it in setData.
        clientList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ClientBean.DataBean.PcfbListBean pcfbListBean = dataList.get(i);
            List<ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean> customersList = pcfbListBean.customerFormBeanList;
            for (int j = 0; j < customersList.size(); j++) {
                Client client;
                ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean customerFormBeanListBean = customersList.get(j);
                client = new Client();
                client.productName = pcfbListBean.productName;
                client.productId = pcfbListBean.productId;
                client.customerCount = pcfbListBean.customerCount;
                client.commissionDescri = pcfbListBean.commissionDescri;
                client.customName = customerFormBeanListBean.customName;
                client.redDot = customerFormBeanListBean.redDot;
                client.contactNumber = customerFormBeanListBean.contactNumber;
                client.customRemark = customerFormBeanListBean.customRemark;
                client.poStatus = customerFormBeanListBean.poStatus;
                client.productOrderId = customerFormBeanListBean.productOrderId;
                client.createTime = customerFormBeanListBean.createTime;

                if (client.redDot == 1) {
                    unReadClientList.add(client.productOrderId);
                }
                clientList.add(client);
            }
        }
        LogUtils.e("ClientAllFragment", "clientList :" + clientList.size());
        // The headers are read through the indices, so this call must come first.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }

    /**
     * A new section starts wherever productId differs from the row before it. Example: ids [7, 7,
     * 9, 9, 7] give [0, 2, 4], so a product that appears again later gets a second section. An
     * empty list gives an empty array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        for (int i = 0; i < clientList.size(); i++) {
            if (i == 0) {
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            }
            if (clientList.get(i).productId != (lastProductId)) {
                lastProductId = clientList.get(i).productId;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            Log.e("ClientAllFragment", "" + sections[i]);
        }
        return sections;
    }

    private Integer[] getSectionHeaders() {
        // Example: indices [0, 2, 4] over ids [7, 7, 9, 9, 7] give headers [7, 9, 7].
        Integer[] ids = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        MobclickAgent.onEvent(mContext, "eve_client_manage_page_product_item");//umeng统计
        LogUtils.e(TAG, "itemPosition:" + itemPosition + "headId:" + headerId);
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("productId", clientList.get(itemPosition).productId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "id:" + id + "count:" + parent.getCount());
        // The last position is the footer, so it is skipped. Other rows open client information
        // with their product and order fields under request code 1.
        if (position < parent.getCount() - 1) {
            MobclickAgent.onEvent(mContext, "eve_client_manage_page_client_item");//umeng统计
            Intent intent = new Intent(getActivity(), ClientInformationActivityNew.class);
            intent.putExtra("productName", clientList.get(position).productName);
            intent.putExtra("commissionDescri", clientList.get(position).commissionDescri);
            intent.putExtra("productId", clientList.get(position).productId);
            intent.putExtra("productOrderId", clientList.get(position).productOrderId);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadCastReceiver() {

        // Any broadcast with this action forces a full reload; this path does not check
        // mCurrentState.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {//重写onReceive方法
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android");
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isRegistReceiver) {
            registerBroadCastReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onActivityCreated; isRegistReceiver is not reset
        // here.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    class MyOnScrollListener implements AbsListView.OnScrollListener {

        /**
         * 滚动状态改变时回调的方法
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    break;
                case SCROLL_STATE_IDLE:
                    // 最后一条显示出来
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {

                        if (hasNextPage && mCurrentState == STATE_NONE) {
                            mCurrentState = STATE_LOADMORE;
                            // Cleared so the new page is appended instead of replacing the list.
                            is_reload = false;
                            contentPage.loadDateAndRefreshView();
                        } else {
                            // 把状态设为隐藏（-footView Height）
                            footView.setPadding(0, -footViewHeight, 0, 0);
                        }
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

}
