/*
 * Shows the user's customers grouped by product in a sticky-header list, loaded page by page
 * through a JSON POST request. Pull-to-refresh, scrolling to the list end and a local broadcast
 * each start a load through contentPage.loadDateAndRefreshView, which ends in requestData running
 * off the UI thread. requestData sends the request and parserData appends the page to dataList.
 * sortData then flattens that list into clientList and section arrays, which runnables posted to
 * the UI thread hand to the adapter. mCurrentState and is_reload are shared by these paths: the
 * state blocks new refreshes and load-mores until a reply is parsed, and is_reload restarts at
 * page one and drops earlier data. Red-dot flags from each reply are sent on as local broadcasts.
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

public class ClientAllFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {


    public static final String TAG = "ClientAllFragment";
    /**
     * Media type of the request body that getData builds.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Productid of each section, in the same order as mSectionIndices; sortData rebuilds both
     * arrays.
     */
    private Integer[] mSectionHeaders;
    /**
     * Index in clientList where each section starts.
     */
    private int[] mSectionIndices;
    /**
     * Scratch value used only while getSectionIndices walks clientList.
     */
    private int lastProductId;
    private View footView;
    /**
     * Measured once; a top padding of minus this height pushes the footer out of view.
     */
    private int footViewHeight;
    /**
     * Last page number the server reported; getData asks for pageNum + 1.
     */
    private int pageNum;
    private boolean hasNextPage;
    private RequestBody requestBody;
    /**
     * Set from each reply; while false, the footer is shown.
     */
    private boolean isLastPage;

    protected final static int STATE_NONE = 0;
    protected final static int STATE_REFRESH = 1;
    protected final static int STATE_LOADMORE = 2;
    /**
     * Refresh and load-more start only from STATE_NONE, and requestData resets it to STATE_NONE
     * after each parse.
     */
    protected int mCurrentState = STATE_NONE;

    // Set now, as a load started with the view can reply before onActivityCreated.
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(TopSalesApplication.getContext());
    /**
     * Created on the first successful parse, then only fed new data.
     */
    private ClientAllAdapter adapter;
    BroadcastReceiver mBroadcastReceiver;

    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;

    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Product groups from every page loaded so far; cleared only when is_reload is set.
     */
    private List<ClientBean.DataBean.PcfbListBean> dataList = new ArrayList<>();
    /**
     * Order ids flagged unread by the last sortData, sent as poids with the next request.
     */
    private List<Integer> unReadClientList = new ArrayList<>();
    private ArrayList<Integer> dotsList = new ArrayList<>();
    private List<Integer> statusList = new ArrayList<>();
    /**
     * True for a refresh or broadcast reload, false for load-more; read by both getData and
     * parserData.
     */
    private boolean is_reload = false;
    private List<Client> clientList = new ArrayList<>();
    private boolean isRegistReceiver = false;


    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        // Binding must happen before mStickyListView and mSwipeRefreshLayout are used below.
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        footView.measure(0, 0);//通知系统 height 和 width 都为未定义，让系统来测量尺寸
        footViewHeight = footView.getMeasuredHeight();//获取测量之后的高度
        footView.setPadding(0, -footViewHeight, 0, 0);//设置内边距，隐藏在界面可见范围之外
        LogUtils.e(TAG, "footViewHeight:   " + footViewHeight);

        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        // The footer counts as a list row, so getCount includes it, which is what the scroll
        // listener and onItemClick compare against.
        mStickyListView.addFooterView(footView);
        initSwipeRefreshLayout();
        mStickyListView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.arc_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while another load runs is ignored; requestData of the running load still
                // stops the spinner.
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
        // getData blocks on the network, so the spinner is stopped through a runnable posted to
        // the UI thread.
        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        List<Client> resultList = parserData(result);
        // The state is reset whether or not parsing succeeded, so a failed reply does not block
        // later loads; the result is null on failure.
        mCurrentState = STATE_NONE;
        return resultList;
    }

    private String getData() {

        if (is_reload) {
            // Example: on reload pageNum becomes 0, so page 1 is requested; if that reply reports
            // pageNum 1, the next load-more asks for page 2.
            pageNum = 0;
        }

        ClientRequestBean clientRequestBean = new ClientRequestBean();
        // Cleared first so repeated calls do not pile up duplicate status values.
        statusList.clear();
        statusList.add(10);
        statusList.add(11);
        clientRequestBean.status = statusList;
        // The first request sends an empty list, since sortData has not run yet.
        clientRequestBean.poids = unReadClientList;
        clientRequestBean.pageNum = pageNum + 1;

        String json = JsonUtil.parseBeanToJson(clientRequestBean);

        LogUtils.e(TAG, json);

        // If serialization yields null, requestBody keeps whatever the previous call left in it.
        if (json != null) {

            requestBody = RequestBody.create(JSON, json);
        }
        String result = ApiHttpClient.synchronizePost("https://cs.example/order/v3/queryCustomers", TokenUtils.getToken(getActivity()), requestBody);

        return result;
    }

    private List<Client> parserData(String result) {
        List<Client> resultList = null;
        ClientBean clientBean = JsonUtil.parseJsonToBean(result, ClientBean.class);

        // Only a SUCCESS reply updates paging, dots and data.
        if (clientBean != null && clientBean.code.equals("SUCCESS")) {
            // Without page info, the earlier paging values stay in place.
            if (clientBean.page != null) {

                hasNextPage = clientBean.page.hasNextPage;
                isLastPage = clientBean.page.isLastPage;
                pageNum = clientBean.page.pageNum;
            }

            ClientBean.DataBean dataBean = clientBean.data;

            // If redDots is absent, the previous dots are kept, and refreshFragment may send them
            // again.
            if (dataBean.redDots != null) {
                dotsList.clear();
                dotsList.addAll(dataBean.redDots);
            }
            LogUtils.e(TAG, "dotsList:  " + dotsList);


            List<ClientBean.DataBean.PcfbListBean> pcfbList = dataBean.pcfbList;

            // A reload clears before appending, so page one replaces everything; a load-more just
            // appends.
            if (is_reload) {
                dataList.clear();
            }

            if (pcfbList != null) {
                dataList.addAll(pcfbList);
            }

            LogUtils.e(TAG, "dataList == " + dataList.size());
            // sortData rebuilds the flat client list from all of dataList, not just the new page,
            // into a new list with new section arrays.
            this.clientList = sortData(dataList);

            // This runs on the loading thread, so view and adapter work is posted to the UI
            // thread.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The footer shows while pages remain; the scroll listener hides it once the
                    // end is reached with no next page.
                    if (!isLastPage) {
                        footView.setPadding(0, 0, 0, 0);
                    }
                    if (adapter == null) {
                        adapter = new ClientAllAdapter(getActivity(), ClientAllFragment.this.clientList, mSectionIndices, mSectionHeaders);
                        mStickyListView.setAdapter(adapter);
                    } else {
                        adapter.setData(ClientAllFragment.this.clientList, mSectionIndices, mSectionHeaders);
                    }
                }
            });

            refreshFragment();
            resultList = this.clientList;

        } else {
            // A FAIL code triggers the help broadcast; any other code or an unparseable reply just
            // returns null.
            if (clientBean != null && clientBean.code.equals("FAIL")) {
                Intent intent = new Intent();
                intent.setAction("com.telbenor.topsales_salesplatform_android_show_useHelp");
                localBroadcastManager.sendBroadcast(intent);
            }
        }
        return resultList;
    }

    /**
     * Sends nothing until a response has carried both dots. If both dots are 1, the second
     * setAction overwrites the first, so only the invalid-fragment action is sent.
     */
    private void refreshFragment() {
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


    private List<Client> sortData(List<ClientBean.DataBean.PcfbListBean> dataList) {

        // Only unread ids from the data being flattened now are kept for the next request.
        unReadClientList.clear();
        // A new list is built here off the UI thread; the adapter gets it in setData.
        clientList = new ArrayList<>();
        // Example: product A with customers a1 and a2 and product B with b1 give clientList [a1,
        // a2, b1], sections [0, 2] and headers [A, B].
        for (int i = 0; i < dataList.size(); i++) {
            ClientBean.DataBean.PcfbListBean pcfbListBean = dataList.get(i);
            List<ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean> customersList = pcfbListBean.customerFormBeanList;
            for (int j = 0; j < customersList.size(); j++) {
                ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean customerFormBeanListBean = customersList.get(j);
                Client client = new Client();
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


                // Unread customers are gathered here and sent back as poids by the next getData.
                if (client.redDot == 1) {
                    unReadClientList.add(client.productOrderId);
                }

                clientList.add(client);
            }
        }

        LogUtils.e(TAG, "clientList :" + clientList.size());
        // Both section helpers read the clientList field, so it must be assigned before they run,
        // and indices before headers.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }

    /**
     * A new section starts wherever productId differs from the entry before it. Example: ids [5,
     * 5, 7, 5] give [0, 2, 3], and an empty list gives an empty array.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        int i;
        for (i = 0; i < clientList.size(); i++) {
            if (i == 0) {
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            }
            if (clientList.get(i).productId != lastProductId) {
                lastProductId = clientList.get(i).productId;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            Log.e(TAG, "" + sections[i]);
        }
        return sections;
    }


    /**
     * The header of each section is the productId at its start index, so indices [0, 2, 3] over
     * ids [5, 5, 7, 5] give [5, 7, 5].
     */
    private Integer[] getSectionHeaders() {
        Integer[] ids = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            LogUtils.e(TAG, "clientList:   " + clientList.size() + "   mSectionIndices[i]:  " + mSectionIndices[i]);
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }


    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        MobclickAgent.onEvent(mContext, "eve_client_manage_page_product_item");
        LogUtils.e(TAG, "itemPosition:" + itemPosition + "headId:" + headerId);
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        // Looks up the product by the item position the header reports.
        intent.putExtra("productId", clientList.get(itemPosition).productId);
        getActivity().startActivity(intent);
    }


    /**
     * Starts load-more when scrolling stops with the last row, the footer, in view.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {

        // 滑动状态发生变化时执行的方法
        @Override
        public void onScrollStateChanged(AbsListView view,
                                         int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE: // 滑动停止
                    int lastVisiblePostion = view.getLastVisiblePosition();// 最后一个可见条目的位置
                    if (lastVisiblePostion == (view.getCount() - 1)) {// 说明滑动到listview的最后


                        // Load-more runs only when the server reported another page and no load is
                        // running; otherwise the footer is hidden again.
                        if (hasNextPage && mCurrentState == STATE_NONE) {
                            mCurrentState = STATE_LOADMORE;
                            is_reload = false;
                            contentPage.loadDateAndRefreshView();
                        } else {
                            footView.setPadding(0, -footViewHeight, 0, 0);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        // 在滑动过程中执行的方法
        // firstVisibleItem：当前屏幕可见的第一个条目的位置
        // visibleItemCount：当前一个屏幕的可见条目的数量
        // totalItemCount：ListView总共条目的数量
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "id:" + id + "count:" + parent.getCount());
        // The last position is the footer row, so it opens nothing.
        if (position < parent.getCount() - 1) {
            MobclickAgent.onEvent(mContext, "eve_client_manage_page_client_item");
            Intent intent = new Intent(getActivity(), ClientInformationActivityNew.class);
            intent.putExtra("productName", clientList.get(position).productName);
            intent.putExtra("commissionDescri", clientList.get(position).commissionDescri);
            intent.putExtra("productId", clientList.get(position).productId);
            intent.putExtra("productOrderId", clientList.get(position).productOrderId);
            startActivityForResult(intent, 1);
        }
    }

    private void registerBroadCastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unlike the refresh and scroll paths, this reload neither checks nor sets
                // mCurrentState.
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        // Replaces the manager fetched in the field initializer, and onDestroy later unregisters
        // through this one.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android");
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is never cleared, so the receiver is registered once and stays until onDestroy.
        if (!isRegistReceiver) {
            registerBroadCastReceiver();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onActivityCreated.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
