/*
 * Shows the paged list of products on sale under an image banner header, with pull-down to reload
 * and pull-up for more. getSuccessView builds the views once. requestData and pull-down call
 * getDataFromNet, which works out the page from how many items selling already holds and sends a
 * GET. parserData appends the response to selling and then notifies the adapter. Pull-up goes
 * through contentPage when more pages exist. Tapping a row opens ProductDetailsActivity with that
 * product's id, and onResume and onPause start and stop the banner and the page statistics.
 */
package com.telbenor.topsales_salesplatform_android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.SellingBean;
import com.telbenor.topsales_salesplatform_android.ui.activity.MainActivity1;
import com.telbenor.topsales_salesplatform_android.ui.adapter.CommodityAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.NetworkImageHolderView;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View view,headView;
    /**
     * Shared with CommodityAdapter, so clearing or appending here changes what the list shows once
     * notifyDataSetChanged runs.
     */
    private ArrayList<SellingBean.Commodity> selling = new ArrayList<SellingBean.Commodity>();
    private ListView listView;
    private SellingBean sellingBean;
    private CommodityAdapter commodityAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Taken from the last successful response, it decides whether a pull-up asks for another page.
     */
    private boolean hasNextPage;
    private int pageSize = 10;//请求数据页面可刷新个数
    private String result;
    private ConvenientBanner convenientBanner;
    private boolean flag;

    @Override
    protected View getSuccessView() {
        view = View.inflate(getActivity(), R.layout.commodity_show, null);
        headView = View.inflate(getActivity(),R.layout.item_commonity_header, null);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        addHeaderDate(convenientBanner);
        // initPullToRefreshView assigns listView, so it must run before the header and adapter are
        // attached to it.
        initPullToRefreshView(view);
        listView.addHeaderView(headView);
        commodityAdapter = new CommodityAdapter(selling);
        listView.setAdapter(commodityAdapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * 实例化 pullToRefreshListView
     */
    private void initPullToRefreshView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);                                 // 加载模式：上拉||下拉
        listView = pullToRefreshListView.getRefreshableView();
        //去掉分割线
        listView.setDividerHeight(0);
        //去掉背景色蓝色
        listView.setSelector(android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from the first page. getDataFromNet(false) empties selling
                // first, so the page number comes out as 1.
                if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    getDataFromNet(false);
                    flag = false;
                } else {
                    if (hasNextPage) {
                        contentPage.loadDateAndRefreshView();
                    } else {
                        // The arguments pick only the end (footer) loading layout, so the header
                        // keeps its normal labels.
                        ILoadingLayout endLoadingLayout = pullToRefreshListView.getLoadingLayoutProxy(false, true);
                        endLoadingLayout.setPullLabel("没有更多商品");
                        endLoadingLayout.setRefreshingLabel("没有更多商品");
                        endLoadingLayout.setReleaseLabel("没有更多商品");
                        //---------------隐藏加载图标---------------
                        Drawable drawable = new ColorDrawable();
                        endLoadingLayout.setLoadingDrawable(drawable);
                        commodityAdapter.notifyDataSetChanged();
                        // No request is sent on this branch, so the refresh is ended here
                        // directly.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    protected Object requestData() {
        // The initial load passes true, so nothing is cleared and the page number follows from the
        // items already held.
        getDataFromNet(true);
        return "";
    }

    List<Integer> list = new ArrayList<>();
    private void addHeaderDate(ConvenientBanner convenientBanner) {
        list.add(R.mipmap.ic_head_banner1);
        list.add(R.mipmap.ic_head_banner2);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, list)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }

    /**
     * 网络请求
     */
    private void getDataFromNet(Boolean isPush) {
        HttpUtils httpUtils = new HttpUtils();
        // Cache expiry 0 keeps HttpUtils from serving a cached response, so each refresh goes to
        // the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        if (!isPush) {
            if (selling.size() != 0)
                selling.clear();
            // The adapter is told right away, so the emptied list is shown before the new page
            // arrives.
            commodityAdapter.notifyDataSetChanged();
        }
        int listItemSize = selling.size();
        // The page number is the held item count divided by 10, plus 1, with 10 items per page.
        // With 20 items held, integer division gives 2, so page 3 is requested.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://shop.example/product/selling?pageNum=" + (listItemSize / 10 + 1) + "&pageSize=" + String.valueOf(pageSize), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result;
                LogUtils.e("首页网络访问成功", result);
                parserData(result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast("网络加载失败");
                // The refresh gesture is ended on failure too, so the spinner stops.
                pullToRefreshListView.onRefreshComplete();
                LogUtils.e("网络访问失败", s.toString());
            }
        });
    }

    /**
     * 解析数据并填充 listView
     */
    private void parserData(final String result) {
        sellingBean = JsonUtil.parseJsonToBean(result, SellingBean.class);
        if (sellingBean != null) {
            // Only a SUCCESS code updates hasNextPage and the list. Any other code, or JSON that
            // does not parse, leaves the list and the refresh indicator unchanged.
            if (sellingBean.code.equals("SUCCESS")) {
                hasNextPage = sellingBean.page.hasNextPage;
                selling.addAll(sellingBean.data);
                // Notification goes through CommonUtils.runOnUiThread, since adapter changes must
                // reach the ListView on the UI thread.
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (commodityAdapter!= null) {
                            commodityAdapter.notifyDataSetChanged();
                        }
                    }
                });
                pullToRefreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        // position counts header rows as well as items. Subtracting 2 treats the first two rows as
        // headers ahead of the items, so position 2 maps to selling index 0.
        intent.putExtra("productId",selling.get(position-2).productId);
        startActivity(intent);
    }

    /**
     * 页面可见操作
     */
    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 3500 ms while the page is visible and is stopped again in
        // onPause.
        if (convenientBanner != null)
            convenientBanner.startTurning(3500);

        // The cast requires the fragment to be hosted by MainActivity1. The three radio buttons
        // there are set so that only the product tab is checked.
        MainActivity1 mainActivity = (MainActivity1) getActivity();
        RadioButton rb_commodity = (RadioButton)(mainActivity.findViewById(R.id.rb_commodity));
        RadioButton rg_current_process = (RadioButton)(mainActivity.findViewById(R.id.rb_current_process));
        RadioButton rg_personal = (RadioButton)(mainActivity.findViewById(R.id.rb_personal));
        rb_commodity.setChecked(true);
        rg_current_process.setChecked(false);
        rg_personal.setChecked(false);

        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(getActivity(), "CommodityFragment");
    }
    /**
     * 页面不可见操作
     */
    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null)
            convenientBanner.stopTurning();
        StatService.onPageEnd(getActivity(), "CommodityFragment");
    }
}
