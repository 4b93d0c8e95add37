/*
 * Shows the signed-in user's recommendation records as a paged, pull-to-refresh list, using the
 * token read by TokenUtils. onCreate sets up the title, the back button, the list and an adapter
 * over the shared tuijianInfo list, then asks for page 1. Pulling from the top resets the page to
 * 1 and clears the list. Pulling from the bottom asks for the next page while hasNextPage holds;
 * otherwise it shows end-of-list labels. Each response goes through preserJson, which appends rows
 * and updates hasNextPage.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.telbenor.topsales_salesplatform_android.bean.TuijianRecordBean;
import com.telbenor.topsales_salesplatform_android.ui.adapter.TuijianRecordAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;

public class PersonTuijian extends Activity {
    private PullToRefreshListView pullToRefreshListView;
    private TextView mTitleName;
    private TuijianRecordAdapter tuijianRecordAdapter;
    /**
     * Passing !ISPUSH to requestDate means a refresh that restarts at page 1, and ISPUSH means
     * appending the next page. The field is static, so every instance shares it, and the shown
     * code only ever sets it to true.
     */
    private static boolean ISPUSH = true;
    private static final int SIZE = 10;
    private ContentPage contentPage;
    private String token;
    private ListView refreshListView;
    private SharedPreferences sp;
    /**
     * One-based page number put in the URL. It goes back to 1 on every refresh and goes up by one
     * before each load-more.
     */
    private int currentPage = 1;
    private ImageView mIvNull;
    private boolean hasNextPage = true;
    private LinearLayout mflTuijian;
    /**
     * The adapter is given this same list, so clearing it or adding to it is how the shown rows
     * change.
     */
    private ArrayList<TuijianRecordBean.TuijianInfo> tuijianInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_tuijian);
        token = TokenUtils.getToken(this);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mflTuijian = (LinearLayout) findViewById(R.id.fl_tuijian_bg);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        mTitleName.setText("推荐记录");
        initPullToRefreshView();
        // The adapter must exist before requestDate runs, because requestDate may call
        // notifyDataSetChanged on it and preserJson attaches it.
        tuijianRecordAdapter = new TuijianRecordAdapter(tuijianInfo, this);
        requestDate(token, !ISPUSH);

    }



    /*
        对refreshListView进行初始化的方法
     */
    private void initPullToRefreshView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.iv_tuijian_recoder_item);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView = pullToRefreshListView.getRefreshableView();
        refreshListView.setDividerHeight(0);
        refreshListView.setSelector(android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // In Mode.BOTH the current mode tells which end was pulled: PULL_FROM_START means
                // the top, and anything else means the bottom.
                if (pullToRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            requestDate(token, !ISPUSH);
                        }
                    });
                } else {
                    if (hasNextPage) {
                        // The page is raised before the request, so the URL asks for the next
                        // page. For example, after page 1 has loaded, the request is for
                        // pageNum=2.
                        currentPage++;
                        requestDate(token, ISPUSH);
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
                        // No request is sent on this path, so the refresh must be ended here or
                        // the footer keeps spinning.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }
            }

        });
    }


    /*
        向服务端请求数据的方法，isPush只是用来判断上拉还是下拉的状态。
     */
    private void requestDate(String token, boolean isPush) {

        HttpUtils http = new HttpUtils();
        // Cache expiry 0 makes xUtils send every GET to the server instead of answering from its
        // response cache.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);

        // On a refresh the old rows are cleared and the adapter is told at once, so the new page
        // replaces them instead of being appended.
        if (!isPush) {
            currentPage = 1;
            if (tuijianInfo.size() != 0) {
                tuijianInfo.clear();
                tuijianRecordAdapter.notifyDataSetChanged();
            }
        }
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        // The token goes in the X-Access-Token header. With currentPage 2 and SIZE 10, the query
        // is pageNum=2&pageSize=10.
        http.send(HttpRequest.HttpMethod.GET, "https://cs.shop-portal.example/sales/queryRecommend?pageNum=" + currentPage + "&pageSize=" + SIZE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e(this + "----", responseInfo.result

                );

                preserJson(responseInfo.result);//解析json
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast("网络连接失败");
                // The pull indicator is ended even on failure, so the list can be pulled again.
                pullToRefreshListView.onRefreshComplete();


            }
        });

    }

    /*
        对json数据进行解析的方法
     */
    private void preserJson(String result) {
        TuijianRecordBean tuijianRecordBean = JsonUtil.parseJsonToBean(result, TuijianRecordBean.class);

        // A null bean or any code other than "SUCCESS" falls to the error branch.
        if (tuijianRecordBean != null && tuijianRecordBean.getCode().equals("SUCCESS")) {
            tuijianInfo.addAll(tuijianRecordBean.getData());
            hasNextPage = tuijianRecordBean.page.hasNextPage;
            // The adapter is attached again on every successful response, not in onCreate.
            pullToRefreshListView.setAdapter(tuijianRecordAdapter);
            pullToRefreshListView.onRefreshComplete();
            // Only the page just received is checked. An empty page shows the no-recommendation
            // background image.
            if (tuijianRecordBean.getData().size() == 0) {
                mflTuijian.setBackgroundResource(R.mipmap.bitmap_no_tuijian);
            }
        } else {
            ToastUtil.showToast("数据解析有误！");
            pullToRefreshListView.onRefreshComplete();
        }

    }


}
