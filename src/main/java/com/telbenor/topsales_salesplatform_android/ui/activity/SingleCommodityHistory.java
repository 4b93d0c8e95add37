/*
 * Shows a product's sales history list. The product id from the launching intent builds a URL that
 * serves as a cache key, and any cached JSON under that key is rendered at once. A network request
 * then refreshes the list. Both paths go through parserData, which stores the response under the
 * key and rebuilds the list only when the bean's code is "SUCCESS". initView can therefore run
 * twice, first from the cache and then from the network, so it swaps out the previous header
 * before adding a new one.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.CurrentSalesBean;
import com.telbenor.topsales_salesplatform_android.bean.SingleCommodityHistoryBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.ui.adapter.SingleHistoryAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingleCommodityHistory extends Activity {

    private SharedPreferences sp;
    private String token;
    private ArrayList<CurrentSalesBean.DataEntity> simpleDate = new ArrayList<CurrentSalesBean.DataEntity>();
    private int pageSize = 10;
    private SingleCommodityHistoryBean singleCommodityHistoryBean;
    private ArrayList<SingleCommodityHistoryBean.HistoryData> historyData;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_history);
        initData();
    }

    private void initData() {
        //在获取数据前，先获取缓存，有缓存就拿缓存。没有缓存就不拿，拿了也没用。
        int productId = getIntent().getIntExtra("productId",0);
        // This URL is both the cache key read just below and the key written in parserData. A
        // missing productId extra gives 0, so the key ends in "productId=0".
        url = "https://api.shop.example/product/queryInfo?productId=" + productId + "";
        // The null default means no entry was found, which TextUtils.isEmpty treats like an empty
        // string, so the cache render is skipped.
        String jsonCache = CacheUtils.getString(TopSalesApplication.getContext(), url, null);
        if (!TextUtils.isEmpty(jsonCache)) {
            parserData(jsonCache);
            System.out.println("进入到了读取缓存的方法");
        }
        /////////////////拿到缓存，不管有没有缓存都要继续执行，获取数据会比较新
        //联网获取数据
        requestDataFromNet();
    }

    private void requestDataFromNet() {
        // The token is read fresh on each request and sent as the X-Access-Token header.
        token = TokenUtils.getToken(this);
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("pageNum", 0);
        map.put("pageSize", 10);
        HttpUtils http = new HttpUtils();
        // Setting both the current and the default expiry to zero keeps xUtils from answering this
        // GET from its own response cache, so the refresh reaches the server.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        // pageNum is simpleDate.size() / pageSize followed by the literal text "1". With the list
        // empty that is 0 / 10 = 0, giving "pageNum=01"; pageSize is sent as "10".
        http.send(HttpRequest.HttpMethod.GET, "https://api.shop.example/order/customerHistory?pageNum=" + simpleDate.size() / pageSize + "1&pageSize=" + String.valueOf(pageSize) + "", params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtils.e("＝＝＝产品销售记录＝＝＝", responseInfo.result.toString());
                        // The result is cast to String because the callback is typed Object.
                        // parserData then caches it and redraws the list.
                        parserData((String) responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure, whatever the cache put on screen stays; only a toast is
                        // shown.
                        ToastUtil.showToast("产品销售记录访问失败");
                    }
                }
        );
    }

    private void parserData(String jsonCache) {
        // A null bean is ignored, which leaves both the screen and the cache as they were.
        singleCommodityHistoryBean = JsonUtil.parseJsonToBean(jsonCache, SingleCommodityHistoryBean.class);
        if (singleCommodityHistoryBean != null) {
            if (singleCommodityHistoryBean.code.equals("SUCCESS")) {
                    // Only successful replies are cached, so an error reply never replaces stored
                    // data. When the cached string itself is parsed, it is written back unchanged.
                    CacheUtils.putString(TopSalesApplication.getContext(), url, jsonCache);
                    historyData = singleCommodityHistoryBean.data;
                    initView(historyData);

            }
        }
    }

    private ListView mlistView;
    private View head;
    /**
     * Looks up the views and builds a new header and a new adapter on every call, using the list
     * from the latest successful parse.
     */
    private void initView(ArrayList<SingleCommodityHistoryBean.HistoryData> historyData) {
        mlistView = (ListView)findViewById(R.id.lv_single_history);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //LISTVIEW的头文件
        if (head != null) mlistView.removeHeaderView(head);
        head = LayoutInflater.from(TopSalesApplication.getContext()).inflate(R.layout.history_head,mlistView,false);
        TextView mHeadTotle = (TextView)head.findViewById(R.id.tv_historysales_totle);
        // The header total is the record count, or 0 when data is null; for example, 7 records
        // show "7".
        mHeadTotle.setText(historyData == null?String.valueOf(0) :String.valueOf(historyData.size()));
        mlistView.addHeaderView(head);
        //ListView的适配器设置
        SingleHistoryAdapter singleHistoryAdapter = new SingleHistoryAdapter(historyData);
        mlistView.setAdapter(singleHistoryAdapter);
        singleHistoryAdapter.notifyDataSetChanged();
    }
}
