/*
 * Shows the user's current sales as a paged list that can be pulled down to reload and pulled up
 * to load more. A cached copy of the sales response is parsed first, then the same URL is fetched
 * with the stored access token, and each parsed page is appended to simpleDate, the list behind
 * the adapter. Parsing runs for both cached and network data, and list refreshes are posted
 * through CommonUtils.runOnUiThread. Tapping a row opens its sales status screen, and on return
 * the list is cleared and page 1 is fetched again.
 */
package com.telbenor.topsales_salesplatform_android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.CurrentSalesBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.ui.activity.MainActivity1;
import com.telbenor.topsales_salesplatform_android.ui.activity.SalesStatus;
import com.telbenor.topsales_salesplatform_android.ui.activity.SingleCommodityHistory;
import com.telbenor.topsales_salesplatform_android.ui.adapter.CurrentSalesAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;

/**
 * Needs a MainActivity1 host, since getSuccessView and onResume cast getActivity() to it and look
 * up the history icon and tab buttons there.
 */
public class CurrentProcessFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mSalesHistory;
    private PullToRefreshListView mLvCurrentSales;
    private CurrentSalesAdapter currentSalesAdapter;
    private CurrentSalesBean currentSalesBean;
    private LinearLayout mLlCurrentProcess;
    /**
     * Rows per request; also the divisor that turns the number of loaded rows into the next page
     * number.
     */
    private int pageSize = 10;
    private ListView listView;
    /**
     * The one list the adapter shows. Pages are appended to it and it is only emptied by
     * requestDataFromNet(false).
     */
    private ArrayList<CurrentSalesBean.DataEntity> simpleDate = new ArrayList<>();
    /**
     * Copied from the page info of the last SUCCESS response; decides what a pull-up does.
     */
    private boolean hasNextPage;
    private SharedPreferences sp;
    private String token;
    /**
     * Only ever assigned true, so refreshData fetches without clearing and a pull-down passes
     * false.
     */
    private boolean ISPUSH = true;


    @Override
    protected View getSuccessView() {
        View inflate = View.inflate(getActivity(), R.layout.commodity_process, null);
        // The history icon belongs to the activity layout, not this fragment's inflated view, so
        // it is looked up on the activity.
        mSalesHistory = (ImageView) ((MainActivity1) getActivity()).findViewById(R.id.tv_sales_history);
        mSalesHistory.setOnClickListener(this);
        initPullToRefreshView(inflate);
        // The adapter keeps a reference to simpleDate, so later changes only need
        // notifyDataSetChanged.
        currentSalesAdapter = new CurrentSalesAdapter(simpleDate);
        mLvCurrentSales.setAdapter(currentSalesAdapter);

        mLvCurrentSales.setOnItemClickListener(this);
        return inflate;
    }

    private void initPullToRefreshView(View view) {
        mLvCurrentSales = (PullToRefreshListView) view.findViewById(R.id.lv_curren_sales);
        // BOTH turns on the header (pull down) and the footer (pull up); onRefresh tells them
        // apart by getCurrentMode.
        mLvCurrentSales.setMode(PullToRefreshBase.Mode.BOTH);
        listView = mLvCurrentSales.getRefreshableView();    // getRefreshableView()获取到ListView
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        mLvCurrentSales.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With ISPUSH true this passes false, so the list is cleared and page 1 is fetched
                // again.
                if (mLvCurrentSales.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {//判断现在是不是 下拉状态
                    //下拉加载数据页面
                    requestDataFromNet(ISPUSH == true ? false : true);
                } else {
                    //判断有没有下一页,如果有就加载更多  没有就提示没有更多内容
                    if (hasNextPage) {
                        contentPage.loadDateAndRefreshView();
                        ISPUSH = true;
                    } else {
                        // The (false, true) proxy changes only the footer labels.
                        // onRefreshComplete must still be called here, or the footer keeps
                        // spinning because no request is made.
                        ILoadingLayout loadingLayout = mLvCurrentSales.getLoadingLayoutProxy(false, true);
                        loadingLayout.setPullLabel("没有更多评论内容");
                        loadingLayout.setRefreshingLabel("没有更多评论内容");
                        loadingLayout.setReleaseLabel("没有更多评论内容");
                        loadingLayout.setLoadingDrawable(new ColorDrawable());
                        mLvCurrentSales.onRefreshComplete();
                    }
                }
            }
        });
    }


    /**
     * Returns "" straight away. The list fills in later through produceData, first from the cache
     * and then from the network callback.
     */
    @Override
    protected Object requestData() {
        //加载缓存资源
       String cacheResult = CacheUtils.getString(TopSalesApplication.getContext(), "https://shop.example/order/selling", null);
        // Cached rows are appended before the request is built, so the page number in
        // refreshData's request counts them too.
        if (!TextUtils.isEmpty(cacheResult)) {
            produceData(cacheResult);
            System.out.println("进入到了读取缓存的方法");
        }
        return refreshData();
    }

    //加载数据的逻辑
    public Object refreshData() {
        // The token is stored in a field so that later requests and the intent in onItemClick
        // reuse it.
        token = TokenUtils.getToken(TopSalesApplication.getContext());
        requestDataFromNet(ISPUSH);
        return "";
    }

    private void requestDataFromNet(boolean isPush) {
        HttpUtils http = new HttpUtils();
        // Both expiries are set to 0 so xUtils does not answer this GET from its own HTTP cache.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        // Clearing happens before the URL is built. After it the size is 0, so the request always
        // asks for page 1.
        if (!isPush && simpleDate.size() != 0) {
            simpleDate.clear();
            currentSalesAdapter.notifyDataSetChanged();

        }
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        // The page number is rows loaded / pageSize + 1 in integer division. For example, 20 rows
        // gives 20/10+1 = 3, 0 rows gives page 1, and 15 rows also gives page 2.
        http.send(HttpRequest.HttpMethod.GET, "https://shop.example/order/selling" + "?pageNum=" + (simpleDate.size() / pageSize + 1) + "&pageSize=" + String.valueOf(pageSize), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("当前进程页面请求网络成功 ------> ：", responseInfo.result.toString());
                //解析数据,设置给界面对象
                produceData(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast("网络链接失败");
                // Ends the pull animation on failure, because produceData is not reached.
                mLvCurrentSales.onRefreshComplete();
                LogUtils.e("当前进程页面失败", msg.toString());
            }
        });
    }

    //传json 解析
    private void produceData(String result) {
        currentSalesBean = JsonUtil.parseJsonToBean(result, CurrentSalesBean.class);
        // The response's descri is passed to TokenUtils.checkToken before the code is checked, so
        // every response goes through it.
        TokenUtils.checkToken(currentSalesBean.descri,TopSalesApplication.getContext());
        if (currentSalesBean.code.equals("SUCCESS")) {
            hasNextPage = currentSalesBean.page.hasNextPage;
            simpleDate.addAll(currentSalesBean.data);
            // Zero rows after appending means nothing is loaded at all, so the activity's
            // container gets the bitmap_01 background.
            if (simpleDate.size() == 0) {
                mLlCurrentProcess = (LinearLayout) getActivity().findViewById(R.id.ll_currentprocess);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLlCurrentProcess.setBackgroundResource(R.mipmap.bitmap_01);
                    }
                });
            }
            // The adapter update and the end of the refresh are posted to the UI thread because
            // this method may run off it.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentSalesAdapter.notifyDataSetChanged();
                    mLvCurrentSales.onRefreshComplete();
                }
            });
        } else {
            // Any code other than SUCCESS ends the refresh. FAIL goes to the token check, and any
            // other code shows the empty-state background.
            mLvCurrentSales.onRefreshComplete();
            if (currentSalesBean.code.equals("FAIL")) {
                TokenUtils.checkToken(currentSalesBean.descri,getActivity());
            } else {
                mLlCurrentProcess = (LinearLayout) getActivity().findViewById(R.id.ll_currentprocess);
                mLlCurrentProcess.setBackgroundResource(R.mipmap.bitmap_01);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sales_history:
                LogUtils.e(this, "进入到历史页面");
                Intent intent = new Intent(TopSalesApplication.getContext(), SingleCommodityHistory.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //条目点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refreshable ListView has the pull-to-refresh header as its row 0, so row n of
        // simpleDate arrives as position n + 1.
        Intent intent = new Intent(getActivity(), SalesStatus.class);
        intent.putExtra("productId", simpleDate.get(position - 1).productId);
        intent.putExtra("token", token);
        intent.putExtra("status", simpleDate.get(position - 1).status);
        LogUtils.e("进入到那个历史的页面了", "");
        // Request code 911 is matched in onActivityResult to reload the list.
        startActivityForResult(intent, 911);

    }

    //详情回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the status screen, whatever its resultCode, clears the list and fetches
        // page 1. The notify posted next shows the emptied list until the response arrives.
        if (requestCode == 911) {
            requestDataFromNet(false);
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentSalesAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks this fragment's tab in the host's radio group each time it resumes, so the bottom
        // bar matches the page shown.
        MainActivity1 mainActivity1=(MainActivity1)getActivity();
        RadioButton mJinxuan =(RadioButton)mainActivity1.findViewById(R.id.rb_commodity);
        RadioButton mprogress =(RadioButton)mainActivity1.findViewById(R.id.rb_current_process);
        RadioButton mperson =(RadioButton)mainActivity1.findViewById(R.id.rb_personal);
        mJinxuan.setChecked(false);
        mprogress.setChecked(true);
        mperson.setChecked(false);
        // 统计页面进入
        StatService.onPageStart(getActivity(), "CurrentProcessFragment");
    }

    @Override
    public void onPause(){
        super.onPause();
        // Matches the onPageStart in onResume so the stats service can time the page.
        StatService.onPageEnd(getActivity(), "CurrentProcessFragment");
    }

}
