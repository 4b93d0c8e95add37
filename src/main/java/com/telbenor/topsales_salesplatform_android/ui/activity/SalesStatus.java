/*
 * Shows one product's sales status: a header with the product, company, region and contact phone,
 * above a paged list of customers. The token, productId and status come from the launching Intent.
 * initView builds the views, the header and the adapter. initData then shows any cached JSON for
 * this product and requests fresh data, which TransportJson parses into the header and list and
 * caches again. A popup menu leads to a confirm dialog that posts a stop-selling request and, on
 * success, finishes with RESULT_OK. Results from the add-customer screen reload the list, and
 * PINGJIA_SUCCESS results remove one row.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.telbenor.topsales_salesplatform_android.base.ContentPage;
import com.telbenor.topsales_salesplatform_android.bean.SalesStatusBean;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.ui.adapter.SalesSateAdapter;
import com.telbenor.topsales_salesplatform_android.view.CommonDialog;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

import java.util.ArrayList;

/*
    传过来的值有token、产品ID和产品状态
 */
public class SalesStatus extends Activity implements View.OnClickListener {
    private ImageView mIvReback;//后退
    private PullToRefreshListView pullToRefreshListView;
    private SalesSateAdapter salesSateAdapter;
    private ImageView mIvPop; //下拉的popwindows
    private ListView refreshListView;
    private String token;
    private PopupWindow popupWindow;
    private View headView;
    /**
     * true means append the next page and !ISPUSH means a refresh that clears the list first. The
     * shown code never sets this field to false.
     */
    private boolean ISPUSH = true;
    private ImageView mAddCustomet;
    private ImageView mIvCallPhone;
    private TextView mTvPhonenum;
    private TextView mCompanyName;
    private TextView mCommodityName;
    private TextView mProvinceName;
    ContentPage contentPage;
    /**
     * Stays false until the first successful parse, so a pull from the bottom before then only
     * shows the end labels.
     */
    private boolean hasNextPage;
    /**
     * Kept as a field so the call button reads the contact number of the latest parsed response at
     * click time.
     */
    private SalesStatusBean salesStatusBean;
    /**
     * Shared with the adapter. RequestDataToNet works out the page number from its size.
     */
    private ArrayList<SalesStatusBean.Data.CustomerList> customerList = new ArrayList<>();
    private int productId;
    /**
     * Status values 3 and 4 stop the add-customer button from opening AddCustomer.
     */
    private int status;
    private TextView mTvDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        // A missing extra gives 0 for both productId and status.
        productId = intent.getIntExtra("productId", 0);
        status = intent.getIntExtra("status", 0);
        initView();
        initData();


    }

    /*
        View的初始化
     */
    private void initView() {

        // The layout must be set here, before any findViewById in this method or in
        // initPullToRefreshView.
        setContentView(R.layout.activity_sales_status);
        mIvPop = (ImageView) findViewById(R.id.iv_more_popwindow);
        mIvPop.setOnClickListener(this);

        mIvReback = (ImageView) findViewById(R.id.Iv_reback_commlist);
        // The header is inflated without a parent. initData adds it to the list later with
        // addHeaderView.
        headView = View.inflate(this, R.layout.item_salesstate_header, null);
        /*
          初始化header头部的控件
         */
        mCommodityName = (TextView) headView.findViewById(R.id.tv_singelcommodity_name);//产品的名字
        mCompanyName = (TextView) headView.findViewById(R.id.company_name);
        mIvCallPhone = (ImageView) headView.findViewById(R.id.iv_call_produce);//打电话的摁钮
        mTvPhonenum = (TextView) headView.findViewById(R.id.tv_phonenum); //联系人的电话号码
        mProvinceName = (TextView) headView.findViewById(R.id.tv_sales_add);//联系人所属地区
        mAddCustomet = (ImageView) headView.findViewById(R.id.iv_add_customer);


        initPullToRefreshView();
        // The adapter gets the token and productId along with the list it shows.
        salesSateAdapter = new SalesSateAdapter(this, customerList, token, productId);
        pullToRefreshListView.setAdapter(salesSateAdapter);

    }

    /*
        对refreshListView初始化的方法
     */
    private void initPullToRefreshView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_sales_state);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView = pullToRefreshListView.getRefreshableView();
        refreshListView.setDividerHeight(0);
        refreshListView.setSelector(android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RequestDataToNet(!ISPUSH);
                        }
                    });

                } else {
                    if (hasNextPage) {
                        // No page counter changes here, because the next page number is derived
                        // from how many customers are already loaded.
                        RequestDataToNet(ISPUSH);
                        ISPUSH = true;
                    } else {
                        /*
                            上拉加载到最后一页，不再刷新。
                         */
                        ILoadingLayout loadingLayoutProxy = pullToRefreshListView.getLoadingLayoutProxy(false, true);
                        loadingLayoutProxy.setPullLabel("没有更多客户");
                        loadingLayoutProxy.setRefreshingLabel("没有更多客户");
                        loadingLayoutProxy.setReleaseLabel("没有更多客户");
                        loadingLayoutProxy.setLoadingDrawable(new ColorDrawable());
                        pullToRefreshListView.onRefreshComplete();
                    }
                }

            }
        });

    }


    /*
        初始化网络数据
     */
    private void initData() {
        // The cache key is the URL with productId only and no page parameters, so each product has
        // one cached response. The saved copy is shown before the network reply arrives.
        String cacheJson = CacheUtils.getString(this, "https://cs.shop-portal.example/order/sellStatus?productId=" + productId, null);
        if (!TextUtils.isEmpty(cacheJson)) {
            LogUtils.e("获取单个商品销售纪录的缓存", "");
            TransportJson(cacheJson);
        }

        // This refresh clears any rows loaded from the cache before sending, so they are replaced
        // by the server's page 1 when it arrives.
        RequestDataToNet(!ISPUSH); //向服务端请求数据

        refreshListView.setDivider(null);
        refreshListView.addHeaderView(headView);
        mIvReback.setOnClickListener(this);
        mAddCustomet.setOnClickListener(this);


    }

    private void RequestDataToNet(boolean isPush) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);


        // On a refresh the list is emptied and the adapter is told, which also makes the page
        // number below work out to 1.
        if (!isPush) {
            if (customerList.size() != 0) {
                customerList.clear();
                salesSateAdapter.notifyDataSetChanged();
            }
        }
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        // The page is worked out as size / 10 + 1 with integer division. For example, 0 rows gives
        // page 1, 20 rows gives page 3, and 15 rows gives page 2 again.
        http.send(HttpRequest.HttpMethod.GET, "https://cs.shop-portal.example/order/sellStatus?productId=" + productId + "&pageNum=" + (customerList.size() / 10 + 1) + "&pageSize=10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.e("单个产品的销售情况－－－－－－", responseInfo.result);
                TransportJson(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("单个产品的销售情况网络连接失败", msg.toString());
                // Ends the pull indicator so a failed request does not leave the list spinning.
                pullToRefreshListView.onRefreshComplete();

            }
        });

    }

    /*
        对json数据进行解析,并实现对View的赋值操作
     */
    private void TransportJson(String result) {
        LogUtils.e("进入到解析数据", "----");
        salesStatusBean = JsonUtil.parseJsonToBean(result, SalesStatusBean.class);
        if (salesStatusBean != null && salesStatusBean.code.equals("SUCCESS")) {
            // Every successful response overwrites this product's cache entry, including later
            // pages and responses replayed from the cache.
            CacheUtils.putString(this, "https://cs.shop-portal.example/order/sellStatus?productId=" + productId, result);
            // Rows are appended. A refresh already cleared the list in RequestDataToNet, so there
            // they replace the old rows.
            customerList.addAll(salesStatusBean.data.customerList);
            salesSateAdapter.notifyDataSetChanged();
            pullToRefreshListView.onRefreshComplete();
            hasNextPage = salesStatusBean.page.hasNextPage; //判断是否加载 更多
            mTvPhonenum.setText(salesStatusBean.data.contactInformation);
            mCommodityName.setText(salesStatusBean.data.productName);
            mCompanyName.setText(salesStatusBean.data.companyName);
            mProvinceName.setText(salesStatusBean.data.provinceName);

            // The listener is replaced on each parse. It reads the salesStatusBean field when
            // clicked, not the response that set it.
            mIvCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallPhone(salesStatusBean.data.contactInformation);
                }
            });

        } else {
            // A parse failure or a non-SUCCESS code is treated as a need to log in again. UserLand
            // is opened without finishing this screen.
            ToastUtil.showToast("请重新登录");
            Intent intent = new Intent(SalesStatus.this, UserLand.class);
            startActivity(intent);

        }


    }

    /*
        拨打电话的方法
     */
    private void CallPhone(String contactInformation) {
        mTvPhonenum.setText(contactInformation);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // the CALL_PHONE permission is not needed.
        Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactInformation));
        callPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callPhone);
    }


    /*
        点击事件的回调方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.iv_more_popwindow:
                showPopWindow(v);
                break;
            case R.id.iv_add_customer:
                // Products with status 3 or 4 are treated as taken off sale, and the user is told
                // to phone instead.
                if (status == 3 || status == 4) { //产品为下架
                    ToastUtil.showToast("产品已下架，请电话联系");
                } else {
                    Intent intent = new Intent(this, AddCustomer.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("token", token);
                    // Request code 110 is matched in onActivityResult to reload the customer list
                    // when AddCustomer returns RESULT_OK.
                    startActivityForResult(intent, 110);

                }
                break;
        }
    }

    /*
        Popwindow 的展示
     */
    private void showPopWindow(View v) {
        // The popup layout is inflated again on every tap, so mTvDelete always points to the
        // delete item that is currently showing.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.showpopwindow_activity, null, false);
        mTvDelete = (TextView) popupWindow_view.findViewById(R.id.tv_popwindow_stop);

        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops the popup below the menu icon, offset by 10 pixels in both x and y.
        popupWindow.showAsDropDown(mIvPop, 10, 10);
        // Must run after mTvDelete is set above, since it attaches the stop-selling handler to
        // that view.
        showDialogDelete();

    }

    /*
        点击停止销售出现的弹窗
     */
    private void showDialogDelete() {
        mTvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first listener is wired to the "确定删除" button and sends the stop-selling
                // request. The second is wired to "取消" and closes the popup.
                CommonDialog testDialog = new CommonDialog(SalesStatus.this, null, "确定删除", "取消", "从进程中移除该产品？产品移除后，产品下的客户也将受到影响。", new CommonDialog.DialogClickListener() {

                    @Override
                    public void onClick(CommonDialog dialog) {
                        stopSellProduct();

                    }
                }, new CommonDialog.DialogClickListener() {

                    @Override
                    public void onClick(CommonDialog dialog) {
                        popupWindow.dismiss();
                    }
                });

                testDialog.show();

            }

        });


    }


    /*
       停止销售的上传
     */
    private void stopSellProduct() {


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        // The product to stop is sent as the form field productId in the POST body, next to the
        // token header.
        params.addBodyParameter("productId", String.valueOf(productId));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://cs.shop-portal.example/order/stopSellProduct", params, new RequestCallBack<String>() {
            @Override

            public void onSuccess(ResponseInfo<String> responseInfo) {


                LogUtils.e("-----停止销售网络访问成功-----", responseInfo.result);
                parserJson(responseInfo.result);
            }

            @Override

            public void onFailure(HttpException error, String msg) {
                // On a network failure the error is only logged. The popup stays open and nothing
                // is shown to the user.
                LogUtils.e(this + "停止销售访问网络失败", msg);

            }
        });

    }

    /*
        对停止销售 这一请求的解析
     */
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("停售成功");
            // RESULT_OK tells the launching screen that the product was stopped before this screen
            // closes.
            setResult(RESULT_OK);
            finish();


        } else {
            ToastUtil.showToast("停售失败");
        }
        // The popup is closed and dropped in both branches once the server has replied.
        popupWindow.dismiss();
        popupWindow = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // PINGJIA_SUCCESS is the request code defined in the adapter. The row at the returned
            // "position" extra is removed without a new request.
            if (requestCode == SalesSateAdapter.PINGJIA_SUCCESS) {
                int position = data.getIntExtra("position", -1);
                customerList.remove(position);
                salesSateAdapter.notifyDataSetChanged();
            } else if (requestCode == 110) {
                RequestDataToNet(!ISPUSH);
                LogUtils.e(this + "添加客户的回调", "-----------======");
            }
        }


    }
}
