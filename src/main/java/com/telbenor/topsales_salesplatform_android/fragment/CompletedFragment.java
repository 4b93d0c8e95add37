/*
 * Shows the clients requested with status 30 as a list grouped under sticky product headers, with
 * pull-to-refresh and paging when scrolled to the end. requestData fetches one page through
 * getData. parserData then merges it into dataList, sortData flattens that into one Client per
 * customer plus section arrays, and the adapter is fed on the UI thread. mCurrentState keeps a
 * refresh and a load-more from starting together. is_reload decides whether the next fetch
 * restarts at page one and clears the list, or appends the next page. Local broadcasts send
 * red-dot order ids out, and incoming ones trigger a full reload.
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
 * 已完成
 * CompletedFragment.
 */
public class CompletedFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "CompletedFragment";

    /**
     * mCurrentState holds one of these three values. A refresh or load-more can start only from
     * STATE_NONE, and requestData sets it back to STATE_NONE after parsing.
     */
    protected static final int       STATE_NONE     = 0;    // 正常状态
    protected static final int       STATE_REFRESH  = 1;    // 下拉刷新
    protected static final int       STATE_LOADMORE = 2;    //加载更多
    /**
     * Content type of the request body built in getData.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    protected  int mCurrentState = STATE_NONE;    // 当前状态
    private    View                 footView;                // 加载更多
    private    int                  footViewHeight;          // 加载更多自设高度
    /**
     * Last page number the server reported, and getData asks for pageNum + 1. After a reload
     * resets it to 0, the request asks for page 1; after the server reports page 2, a load-more
     * asks for page 3.
     */
    private int pageNum;
    /**
     * hasNextPage gates load-more in the scroll listener, while isLastPage decides whether
     * parserData shows the footer.
     */
    private boolean hasNextPage;
    private boolean isLastPage;
    private int lastProductId;
    /**
     * Raw product entries from every page fetched since the last reload; each parse rebuilds
     * clientList from all of them.
     */
    private List<ClientBean.DataBean.PcfbListBean> dataList = new ArrayList<>();//网络数据
    private ClientAllAdapter adapter;
    /**
     * productOrderIds of clients with redDot 1 from the last sortData, sent back as poids in the
     * next request.
     */
    private List<Integer> unReadClientList = new ArrayList<>();
    private RequestBody requestBody;
    /**
     * Kept as an ArrayList because putIntegerArrayListExtra takes only that type; it is replaced
     * only when the server sends redDots.
     */
    private ArrayList<Integer> dotsList = new ArrayList<>();
    private List<Integer> statusList = new ArrayList<>();
    /**
     * When true, the next fetch restarts at page 1 and clears dataList. When false, it appends the
     * next page.
     */
    private boolean is_reload = false;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;
    private List<Client> clientList = new ArrayList<>();
    /**
     * Parallel arrays of equal length: mSectionIndices[k] is the first clientList position of
     * section k, and mSectionHeaders[k] is its productId.
     */
    private Integer[] mSectionHeaders;
    private int[]     mSectionIndices;
    // Set now, as a load started with the view can reply before onActivityCreated.
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(TopSalesApplication.getContext());
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Keeps onActivityCreated from registering a second receiver when it runs again for the same
     * instance.
     */
    private boolean isRegistReceiver = false;

    @Override
    protected View getSuccessView() {
        // Inflates the layout and binds fields, then wires the footer, click, refresh and scroll
        // listeners.
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        // measure(0, 0) passes unspecified size specs, so the footer reports its natural height.
        footView.measure(0, 0);// 宽高测量
        footViewHeight = footView.getMeasuredHeight();// 获取测量之后的控件高度
        // A negative top padding equal to the footer's own height hides it while it stays in the
        // list; padding 0 shows it again.
        footView.setPadding(0, -footViewHeight, 0, 0);
        LogUtils.e(TAG, "footViewHeight:   " + footViewHeight);
        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        // The footer becomes the last row, which onItemClick and the scroll listener both rely on.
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
                // A pull made while a load-more is running is ignored, so the two never change the
                // paging fields at once.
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
        // Views are touched here only through CommonUtils.runOnUiThread.
        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner is stopped whether or not the response parses.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        List<Client> resultList = parserData(result);
        // Reset after parsing even when parserData returns null, so the next refresh or load-more
        // can start.
        mCurrentState = STATE_NONE;
        return resultList;
    }

    private String getData() {
        if (is_reload) {
            // A reload restarts paging: pageNum 0 makes the request ask for page 1.
            pageNum = 0;
        }
        ClientRequestBean clientRequestBean  = new ClientRequestBean();
        // The status filter is rebuilt on each call so it holds exactly the single value 30.
        statusList.clear();
        statusList.add(30);
        clientRequestBean.status = statusList;
        // Sends the red-dot order ids collected by the previous sortData, which clears and refills
        // this list.
        clientRequestBean.poids = unReadClientList;
        clientRequestBean.pageNum = pageNum+1;
        String json = JsonUtil.parseBeanToJson(clientRequestBean);
        LogUtils.e(TAG,json);
        if (json != null) {
            requestBody = RequestBody.create(JSON, json);
        }
        // Posts the body with the current token; the returned string is what parserData decodes.
        String result = ApiHttpClient.synchronizePost("https://cs.salesapi.example/order/v3/queryCustomers", TokenUtils.getToken(getActivity()), requestBody);
        return result;
    }

    private List<Client> parserData(String result) {
        ClientBean clientBean = JsonUtil.parseJsonToBean(result, ClientBean.class);
        // Only a response whose code is SUCCESS updates paging, the list and the red dots; any
        // other response returns null.
        if ((clientBean != null) && clientBean.code.equals("SUCCESS")) {
            // Without page info, the previous paging values stay, so hasNextPage keeps its last
            // value.
            if (clientBean.page != null) {
                hasNextPage = clientBean.page.hasNextPage;
                isLastPage = clientBean.page.isLastPage;
                pageNum = clientBean.page.pageNum;
            }
            ClientBean.DataBean dataBean = clientBean.data;
            // dotsList is replaced, not appended to, and stays unchanged when redDots is absent.
            if (dataBean.redDots != null){
                dotsList.clear();
                dotsList.addAll(dataBean.redDots);
            }
            LogUtils.e(TAG,"dotsList:  "+ dotsList);
            List<ClientBean.DataBean.PcfbListBean> pcfbList = dataBean.pcfbList;
            //判断是否重新加载刷新
            if (is_reload) {
                // A reload drops earlier pages. A load-more appends the new page, so dataList
                // grows with every page.
                dataList.clear();
            }
            if(pcfbList != null) {
                dataList.addAll(pcfbList);
            }
            LogUtils.e(TAG, "dataList == " + dataList.size());
            // sortData builds a new clientList and section arrays, which the adapter takes in
            // setData.
            clientList = sortData(dataList);
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The footer is shown here whenever more pages exist, and the scroll listener
                    // hides it again when it cannot load more.
                    if (!isLastPage) {
                        footView.setPadding(0, 0, 0, 0);
                    }
                    // The adapter is created once with the first result, and later results go in
                    // through setData.
                    if (adapter == null) {
                        adapter = new ClientAllAdapter(getActivity(), clientList, mSectionIndices, mSectionHeaders);
                        mStickyListView.setAdapter(adapter);
                    } else {
                        adapter.setData(clientList, mSectionIndices, mSectionHeaders);
                    }
                }
            });
            // Every successful parse broadcasts the current red-dot ids, even if they are
            // unchanged.
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("red_dot_list", dotsList);
            intent.setAction("com.telbenor.topsales_salesplatform_android_show_red_dot");
            localBroadcastManager.sendBroadcast(intent);

            return clientList;
        } else {
            // A FAIL code broadcasts a separate action. Any other failure, including an unparsable
            // body, only returns null.
            if (clientBean != null && clientBean.code.equals("FAIL")) {
                Intent intent = new Intent();
                intent.setAction("com.telbenor.topsales_salesplatform_android_show_useHelp");
                localBroadcastManager.sendBroadcast(intent);
            }
            return null;
        }
    }

    private List<Client> sortData(List<ClientBean.DataBean.PcfbListBean> dataList) {
        // Cleared here because the list is rebuilt from all of dataList, not just the newest page.
        unReadClientList.clear();
        // A new list is built here off the UI thread; the adapter gets it in setData.
        clientList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ClientBean.DataBean.PcfbListBean pcfbListBean = dataList.get(i);
            List<ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean> customersList = pcfbListBean.customerFormBeanList;
            // Each customer becomes one Client carrying its product's fields, so a product's
            // customers stay contiguous. For example, product 5 with two customers followed by
            // product 7 with three gives productIds [5,5,7,7,7].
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
                // redDot 1 marks a client as unread, and only those order ids go into the next
                // request's poids.
                if (client.redDot == 1) {
                    unReadClientList.add(client.productOrderId);
                }
                clientList.add(client);

            }
        }
        LogUtils.e("ClientAllFragment", "clientList :" + clientList.size());
        // Order matters: getSectionHeaders reads mSectionIndices, and both read the clientList
        // field assigned above.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }
    /**
     * Records a section start at index 0 and at each index whose productId differs from the one
     * before it, so [5,5,7,7,7,9] gives [0,2,5]. An empty list gives an empty array, and a product
     * that reappears after another one starts a new section.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        for(int i=0; i < clientList.size(); i++) {
            // Once this sets lastProductId, the check below is false for index 0, so 0 is added
            // only once.
            if(i == 0) {  //第一个必须是分组，无需和上一个比较
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            }
            if(clientList.get(i).productId != lastProductId){
                lastProductId = clientList.get(i).productId;
                sectionIndices.add(i);
            }
        }
        // Copies the boxed list into the int array the adapter takes.
        int[] sections = new int[sectionIndices.size()];
        for(int i=0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            Log.e("ClientAllFragment",""+sections[i]);
        }
        return sections;
    }


    /**
     * Takes the productId at each section start; indices [0,2,5] over [5,5,7,7,7,9] give [5,7,9].
     */
    private Integer[] getSectionHeaders() {
        Integer[] ids = new Integer[mSectionIndices.length];
        for(int i=0; i < mSectionIndices.length; i++){
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

        MobclickAgent.onEvent(mContext, "eve_client_manage_page_product_item");

        LogUtils.e(TAG, "itemPosition:" + itemPosition + "headId:" + headerId);
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        // itemPosition indexes clientList, so the product opened is the one of the item under the
        // clicked header.
        intent.putExtra("productId",clientList.get(itemPosition).productId);
        getActivity().startActivity(intent);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "id:" + id+"count:"+parent.getCount());
        // The last position is the footer added in getSuccessView, so taps on it are ignored.
        if (position < parent.getCount()-1) {
            MobclickAgent.onEvent(mContext, "eve_client_manage_page_client_item");

            Intent intent = new Intent(getActivity(), ClientInformationActivityNew.class);
            intent.putExtra("productName",clientList.get(position).productName);
            intent.putExtra("commissionDescri",clientList.get(position).commissionDescri);
            intent.putExtra("productId",clientList.get(position).productId);
            intent.putExtra("productOrderId",clientList.get(position).productOrderId);
            startActivityForResult(intent,1);

        }
    }

//****************************************广播接收器******************************************
    private void registerBroadCastReceiver() {
        // Either registered action starts a full reload from page 1. Unlike the pull handler, it
        // neither checks nor sets mCurrentState.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        //创建实例
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //创建意图过滤器，只接收这些action的广播
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.telbenor.topsales_salesplatform_android");
        mIntentFilter.addAction("com.telbenor.topsales_salesplatform_android_refresh_completed_fragment");

        //注册广播接受者，以及他的拦截器
        localBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
        isRegistReceiver = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens once per instance and is undone in onDestroy.
        if (!isRegistReceiver) {
            registerBroadCastReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver stays registered until the fragment itself is destroyed, not only its view.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Drives load-more: when scrolling stops with the last row (the footer) showing, it either
     * fetches the next page or hides the footer.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {
        // 滚动状态发生变化的回调
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态
                    // 判断listview是否显示到最后一个条目
                    int lastVisiblePosition = view.getLastVisiblePosition();
                    if (lastVisiblePosition == view.getCount() - 1) { // 显示到最后一条
                        // 有更多数据且当前状态正常时加载更多
                        if (hasNextPage && mCurrentState == STATE_NONE) {
                            mCurrentState = STATE_LOADMORE; // 改变加载更多状态
                            is_reload = false;    //标记是否为刷新
                            // With is_reload false, getData asks for pageNum + 1 and parserData
                            // appends the results.
                            contentPage.loadDateAndRefreshView();
                            // Leaving the switch here keeps the footer visible while the page
                            // loads.
                            break;
                        }
                        // 否则隐藏加载更多
                        footView.setPadding(0, -footViewHeight, 0, 0);
                    }
            }
        }

        // 滚动过程
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    }

}
