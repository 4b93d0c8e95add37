/*
 * Shows the wallet income record list, first from a cached copy of the last good response and then
 * from the server. initData reads the cache, which is keyed by the request URL, and draws it
 * through parserJson before RequestNet sends the GET. The network callback feeds the same
 * parserJson, so the list is built the same way from either source. parserJson is also the only
 * place that writes the cache, and it stores a body only when its code is SUCCESS.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telbenor.topsales_salesplatform_android.bean.MoneyRecordBean;
import com.telbenor.topsales_salesplatform_android.ui.adapter.MoneyRecordAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.List;

/**
 * 类描述：体现记录界面
 **/
public class TixianRecord extends Activity {
    private ListView mListView;
    private SharedPreferences sp;
    private TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.tixian_record_activity);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mListView = (ListView) findViewById(R.id.lv_money_record);
        // 返回
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        mTitleName.setText("钱包记录");

        // The cache key is the request URL itself, so this read and the write in parserJson must
        // keep the same string.
        String cacheJson = CacheUtils.getString(TixianRecord.this, "https://cs.shop.example/my/incomeDetail", null);
        // With no cached body the screen waits for the network. With one, the list is drawn at
        // once and the later network reply replaces the adapter.
        if (!TextUtils.isEmpty(cacheJson)) {
            parserJson(cacheJson);
            System.out.println("钱包纪录到了读取缓存的方法");
        }
        RequestNet();
    }

    private void RequestNet() {
        String token = TokenUtils.getToken(this);

        HttpUtils http = new HttpUtils();

        RequestParams params = new RequestParams();
        // 在头部添加参数
        params.addHeader("X-Access-Token", token);
        // The token travels only as a header. On failure only a log is written, so any list drawn
        // from the cache stays on screen.
        http.send(HttpRequest.HttpMethod.GET,
                "https://cs.shop.example/my/incomeDetail",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("＋钱包纪录请求网络成功", responseInfo.result);
                        parserJson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.e("－钱包纪录请求网络失败", s);
                    }
                });
    }

    private void parserJson(String cacheJson) {
        MoneyRecordBean moneyRecordBean = JsonUtil.parseJsonToBean(cacheJson, MoneyRecordBean.class);
        if (moneyRecordBean.code.equals("SUCCESS")) {

            // A cached body is written back here unchanged, and a fresh network body overwrites it
            // for the next visit.
            CacheUtils.putString(TixianRecord.this, "https://cs.shop.example/my/incomeDetail", cacheJson);

            List<MoneyRecordBean.MoneyRecord> data = moneyRecordBean.data;
            // Each call builds a new adapter rather than updating the old one, which is how the
            // network result replaces the cached list.
            mListView.setAdapter(new MoneyRecordAdapter(TixianRecord.this, data));
        } else {
            LogUtils.e("Json解析失败", moneyRecordBean.descri);
        }
    }
}
