/*
 * Shows a paged, product-grouped list of customers, queried with status 40, with swipe-to-refresh,
 * load-more at the bottom and reloads triggered by local broadcasts. Loads run through the base
 * class's contentPage: requestData blocks on a synchronous JSON post, parserData merges the page
 * into dataList, and sortData flattens every loaded group into Client rows plus section start
 * indices and product-id headers for the sticky adapter. Refresh and load-more both start only
 * from STATE_NONE, and requestData resets it, so they never overlap. Unread order ids collected in
 * sortData go out with the next query, and the server's red-dot list is rebroadcast locally.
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

public class InvalidFragment extends BaseFragment implements StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener {

    /**
     * Load states. A new refresh or load-more starts only in STATE_NONE, and requestData sets it
     * back after each load.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;
    protected int mCurrentState = STATE_NONE;
    /**
     * Content type of the JSON query body posted in getData.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private RequestBody requestBody;
    /**
     * isLastPage decides whether the footer is shown, and hasNextPage gates load-more. Both come
     * from the last response that carried a page object.
     */
    private boolean isLastPage;
    private boolean hasNextPage;
    /**
     * Footer row under the list. A negative top padding equal to its measured height hides it, and
     * zero padding shows it.
     */
    private View footView;
    private int footViewHeight;
    /**
     * Page number last returned by the server. getData asks for pageNum + 1 and resets it to 0 on
     * reload, so a reload asks for page 1.
     */
    private int pageNum;
    public static final String TAG = "InvalidFragment";

    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.StickyListView)
    StickyListHeadersListView mStickyListView;
    private ClientAllAdapter adapter;
    /**
     * Raw product groups from every page loaded since the last reload. sortData rebuilds the rows
     * from all of them.
     */
    private List<ClientBean.DataBean.PcfbListBean> dataList = new ArrayList<>();
    /**
     * productOrderIds of rows whose redDot is 1. sortData fills it, and getData sends it as poids
     * in the next query.
     */
    private List<Integer> unReadClientList = new ArrayList<>();
    /**
     * Red-dot values from the latest response that had them, sent in the red-dot broadcast.
     */
    private ArrayList<Integer> dotsList = new ArrayList<>();
    private List<Integer> statusList = new ArrayList<>();
    /**
     * True when the next load should start again from page 1 and drop earlier groups. Swipe
     * refresh and the receiver set it, and load-more clears it.
     */
    private boolean is_reload = false;
    /**
     * Flat rows, one per customer, in group order. Both click handlers index into it by list
     * position.
     */
    private List<Client> clientList = new ArrayList<>();
    private int lastProductId;
    /**
     * Parallel arrays holding each product group's first row and that group's productId, both
     * rebuilt by sortData.
     */
    private Integer[] mSectionHeaders;
    private int[] mSectionIndices;
    //广播接收器
    BroadcastReceiver mBroadcastReceiver;
    //本地广播管理器
    // Set now, as a load started with the view can reply before onActivityCreated.
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(TopSalesApplication.getContext());
    //判断广播是否注册
    private boolean isRegistReceiver = false;

    /**
     * Inflates and binds the layout, then prepares the footer. measure(0, 0) measures with
     * unspecified specs, so the footer reports its natural height before layout. Using that height
     * as negative top padding keeps it out of sight until a page says more follow.
     */
    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_all, null);
        ButterKnife.bind(this, view);
        footView = View.inflate(getActivity(), R.layout.layout_foot_view, null);
        footView.measure(0, 0);
        footViewHeight = footView.getMeasuredHeight();
        footView.setPadding(0, -footViewHeight, 0, 0);
        LogUtils.e(TAG, "footViewHeight:   " + footViewHeight);

        mStickyListView.setOnHeaderClickListener(this);
        mStickyListView.setOnItemClickListener(this);
        // The footer becomes the last adapter position, which onItemClick and the scroll listener
        // both count on.
        mStickyListView.addFooterView(footView);
        initSwipeRefreshLayout();
        //添加滚动监听
        mStickyListView.setOnScrollListener(new MyOnScrollListener());
        return view;
    }

    /**
     * A pull starts a load only when none is running. Otherwise the gesture is ignored, and the
     * running load's requestData stops the spinner.
     */
    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.arc_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCurrentState == STATE_NONE) {
                    mCurrentState = STATE_REFRESH;
                    // is_reload makes getData ask for page 1 and parserData drop earlier groups.
                    is_reload = true;
                    contentPage.loadDateAndRefreshView();
                }
            }
        });
    }

    /**
     * Runs one load for contentPage. It fetches, stops the refresh spinner on the UI thread,
     * parses, and returns the rows, or null when the response is missing or not SUCCESS.
     * mCurrentState is reset here for success and failure alike, so refresh and load-more open
     * again.
     */
    @Override
    protected Object requestData() {

        String result = getData();
        LogUtils.e(TAG, result);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        List<Client> resultList = parserData(result);
        mCurrentState = STATE_NONE;
        return resultList;
    }

    /**
     * Builds the query from a status list holding only 40, the unread productOrderIds as poids,
     * and the next page number. Example: after page 2 has loaded pageNum is 2, so page 3 is asked
     * for; with is_reload set pageNum becomes 0 and page 1 is asked for.
     */
    private String getData() {
        if (is_reload) {
            pageNum = 0;
        }
        ClientRequestBean clientRequestBean = new ClientRequestBean();
        // statusList is reused across loads, so it is cleared before its single value is added.
        statusList.clear();
        statusList.add(40);
        clientRequestBean.status = statusList;
        clientRequestBean.poids = unReadClientList;
        clientRequestBean.pageNum = pageNum + 1;
        LogUtils.e(TAG, "unReadClientList:   " + unReadClientList.size());
        String json = JsonUtil.parseBeanToJson(clientRequestBean);
        LogUtils.e(TAG, json);
        if (json != null) {
            requestBody = RequestBody.create(JSON, json);
        }
        // Posts synchronously with the user's token and the body built above.
        String result = ApiHttpClient.synchronizePost("https://cs.shop.example/order/v3/queryCustomers", TokenUtils.getToken(getActivity()), requestBody);
        return result;
    }

    /**
     * Only a non-null SUCCESS response updates state and the list. A FAIL response broadcasts a
     * request to show usage help, and every case other than SUCCESS returns null.
     */
    private List<Client> parserData(String result) {
        ClientBean clientBean = JsonUtil.parseJsonToBean(result, ClientBean.class);

        if (clientBean != null && clientBean.code.equals("SUCCESS")) {
            // The paging flags and pageNum keep their old values when the response has no page
            // object.
            if (clientBean.page != null) {
                hasNextPage = clientBean.page.hasNextPage;
                isLastPage = clientBean.page.isLastPage;
                pageNum = clientBean.page.pageNum;
            }
            ClientBean.DataBean dataBean = clientBean.data;
            // dotsList is replaced only when redDots is present; otherwise the previous values are
            // broadcast again.
            if (dataBean.redDots != null) {
                dotsList.clear();
                dotsList.addAll(dataBean.redDots);
            }

            LogUtils.e(TAG, "dotsList:  " + dotsList);
			List<ClientBean.DataBean.PcfbListBean> pcfbList = dataBean.pcfbList;
            // A reload drops groups from earlier pages, while a load-more keeps them and appends
            // the new page.
            if (is_reload) {
                dataList.clear();
            }
            if (pcfbList != null) {
                dataList.addAll(pcfbList);
            }
            LogUtils.e(TAG, "dataList == " + dataList.size());
            // Rebuilds the flat rows from every loaded page, not just the new one. sortData
            // builds a new clientList and section arrays, which the adapter takes in setData.
            clientList=sortData(dataList);
            // On the UI thread the adapter is created once, then later handed each new row list
            // and section arrays.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The footer is only shown here. The scroll listener hides it once no next
                    // page remains.
                    if (!isLastPage) {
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

            //利用广播发送小红点数据
            Intent intent = new Intent();
            // Each SUCCESS response sends the current red-dot list, whether or not this response
            // carried one.
            intent.putIntegerArrayListExtra("red_dot_list", dotsList);
            intent.setAction("com.telbenor.topsales_salesplatform_android_show_red_dot");
            localBroadcastManager.sendBroadcast(intent);
        } else {
            if (clientBean != null && clientBean.code.equals("FAIL")) {
                //利用广播显示使用帮助
                Intent intent = new Intent();
                intent.setAction("com.telbenor.topsales_salesplatform_android_show_useHelp");
                localBroadcastManager.sendBroadcast(intent);
            }
            return null;
        }
        return clientList;
    }

    /**
     * Flattens groups into one Client per customer and copies the group's product fields onto each
     * row. A group with 3 customers gives 3 rows with the same productId, and a group with an
     * empty customer list gives none. It also rebuilds unReadClientList from rows whose redDot is
     * 1.
     */
    private List<Client> sortData(List<ClientBean.DataBean.PcfbListBean> dataList) {
        unReadClientList.clear();
        // A new list is built here off the UI thread; the adapter gets it in setData.
        clientList = new ArrayList<>();
        Client client;
        ClientBean.DataBean.PcfbListBean pcfbListBean;
        ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean customerFormBeanListBean;
        for (int i = 0; i < dataList.size(); i++) {
            pcfbListBean = dataList.get(i);
            List<ClientBean.DataBean.PcfbListBean.CustomerFormBeanListBean> customersList = pcfbListBean.customerFormBeanList;
            for (int j = 0; j < customersList.size(); j++) {
                customerFormBeanListBean = customersList.get(j);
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
        LogUtils.e(TAG, "clientList :" + clientList.size());
        // Both section arrays read the new clientList, so they must follow the loop. Indices come
        // first because getSectionHeaders reads mSectionIndices.
        mSectionIndices = getSectionIndices();
        mSectionHeaders = getSectionHeaders();
        return clientList;
    }

    /**
     * 计算每个产品分组在列表中的起始下标
     *
     * @return
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // A section starts at row 0 and wherever productId differs from the row before. Example:
        // productIds 5, 5, 7, 5 give sections at 0, 2 and 3. Rows are not regrouped, so a
        // productId that comes back later starts another section. An empty list gives an empty
        // array.
        for (int i = 0; i < clientList.size(); i++) {
            if (i == 0) {
                lastProductId = clientList.get(0).productId;
                sectionIndices.add(0);
            } else if (clientList.get(i).productId != lastProductId) {
                lastProductId = clientList.get(i).productId;
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            Log.e("ClientAllFragment", sections[i] + "");
        }
        return sections;
    }

    /**
     * Takes each section's first row to get the productId shown as that header. With the example
     * above, the headers are 5, 7, 5.
     */
    private Integer[] getSectionHeaders() {
        Integer[] ids = new Integer[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            LogUtils.e(TAG, "clientList:   " + clientList.size() + "   mSectionIndices[i]:  " + mSectionIndices[i]);
            ids[i] = clientList.get(mSectionIndices[i]).productId;
        }
        return ids;
    }

    /**
     * Records an analytics event and opens product details for the tapped header's group, using
     * the productId of the row at itemPosition.
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                              boolean currentlySticky) {
        MobclickAgent.onEvent(mContext,"eve_client_manage_page_product_item");
        LogUtils.e(TAG, "itemPosition:" + itemPosition + "headId:" + headerId);
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("productId", clientList.get(itemPosition).productId);
        getActivity().startActivity(intent);
    }

    /**
     * Positions below the last map straight to clientList rows. The screen opens with request code
     * 1, carrying the row's product and order ids.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "position:" + position + "id:" + id + "count:" + parent.getCount());
        // 最后一个是 footerview
        if (position < parent.getCount() - 1) {
            MobclickAgent.onEvent(mContext,"eve_client_manage_page_client_item");
            Intent intent = new Intent(getActivity(), ClientInformationActivityNew.class);
            intent.putExtra("productName", clientList.get(position).productName);
            intent.putExtra("commissionDescri", clientList.get(position).commissionDescri);
            intent.putExtra("productId", clientList.get(position).productId);
            intent.putExtra("productOrderId", clientList.get(position).productOrderId);
            startActivityForResult(intent, 1);

        }
    }

    /**
     * When scrolling goes idle with the last position (the footer) visible, starts a load-more if
     * the server reported a next page and no load is running. Otherwise it hides the footer again.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 表示数据集合已经滚动到最后一个条目视图
            switch (scrollState) {
                // 空闲 Idle
                case SCROLL_STATE_IDLE:
                    // 取出listview最后一条条目的下标 最后一个条目的下标 count-1
                    int lastVisiblePosition = view.getLastVisiblePosition();
                    if (lastVisiblePosition == view.getCount() - 1) {
                        if (hasNextPage && mCurrentState == STATE_NONE) {
                            mCurrentState = STATE_LOADMORE;
                            is_reload = false;
                            contentPage.loadDateAndRefreshView();
                        } else {
                            footView.setPadding(0, -footViewHeight, 0, 0);
                        }
                    }
                    break;
                case SCROLL_STATE_FLING:
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    break;
            }
        }

        /**
         * Does nothing, because load-more is decided only when scrolling goes idle.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // firstVisibleItem 第一个可见条目的下标
            // firstVisibleItem 第一个可见条目的下标 + 可见条目数=最后一条条目的下标
            // totalItemCount 当前一个集合总条目数
        }

    }

    /**
     * Either of the two actions triggers a reload from page 1 through contentPage, without
     * checking or setting mCurrentState. isRegistReceiver keeps onActivityCreated from registering
     * a second receiver.
     */
    private void registerBroadCastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                is_reload = true;
                contentPage.loadDateAndRefreshView();
            }
        };
        //2、初始化本地广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //3、初始化IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        //给IntentFilter对象添加Action对应给BroadcastReceiver设置的Action参数
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android");
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android_refresh_invalid_fragment");

        //4、注册广播，参数一：BroadcastReceiver接受者；参数二：设置IntentFilter对象，表示接受指定Action的广播
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver=true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same fragment instance, and the flag keeps one
        // receiver registered.
        if(!isRegistReceiver) {
            registerBroadCastReceiver();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregistering stops broadcasts from starting loads after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }
}
