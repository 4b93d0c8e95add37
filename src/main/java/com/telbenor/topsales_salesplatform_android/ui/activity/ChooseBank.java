/*
 * Lets the user pick a bank and returns its name to the caller. onCreate starts a GET for the bank
 * map, then builds the views; the reply fills the shared data map and the list adapter, and a tap
 * on row n returns the value stored under key n+1 as the bankName extra with RESULT_OK. Until a
 * successful reply arrives the list has no adapter, so nothing can be tapped.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.BankBean;
import com.telbenor.topsales_salesplatform_android.ui.adapter.BankListAdapter;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.Map;

public class ChooseBank extends Activity {

    private ListView mBankList;
    private TextView mTitleName;
    private Map<String, String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request only starts here; its callback arrives later, after initView has set
        // mBankList, which parserJson needs.
        requestNew();
        initView();
        initData();

    }

    private void initView() {
        /**
         * 布局文件
         */
        setContentView(R.layout.choosebank_activity);
        /**
         * 银行的listView
         */
        mBankList = (ListView) findViewById(R.id.lv_bank_list);
        /**
         * 页面标题
         */
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        /**
         * 返回按钮模块儿
         */
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 将该页面销毁
                 */
                finish();
            }
        });
        /**
         * 设置标题的名字
         */
        mTitleName.setText("选择银行");
    }

    private void requestNew() {
        String token = TokenUtils.getToken(this);
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        // The token saved by TokenUtils authenticates the request; cache expiry 0 above forces a
        // fresh fetch each time the screen opens.
        params.addHeader("X-Access-Token", token);
        http.send(HttpRequest.HttpMethod.GET, "https://api.shopdemo.example/parameter/getBank", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("银行信息", responseInfo.result.toString());
                parserJson(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("银行信息", s.toString());
            }
        });
    }

    private void parserJson(String result) {
        BankBean bankBean = JsonUtil.parseJsonToBean(result, BankBean.class);
        // A reply with any code other than SUCCESS leaves the list empty and shows a toast; a
        // network failure is only logged.
        if (bankBean.code.equals("SUCCESS")) {
            // Kept in a field because the item click listener reads it later to map a row back to
            // a bank name.
            data = bankBean.data;
            BankListAdapter bankList = new BankListAdapter(data);
            mBankList.setAdapter(bankList);
        } else {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("银行信息后去失败");
                }
            });
        }

    }

    private void initData() {
        /**
         * 设置点击事件
         */
        mBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 获取到定义的银行的数据里面的信息
                 */
                String bankName = data.get(String.valueOf(position + 1));
                LogUtils.e("银行的名字", bankName);
                Intent intent = new Intent();
                /**
                 * 将intent上面写的银行的名字
                 */
                intent.putExtra("bankName", bankName);
                // The name travels back in the bankName extra, and the caller receives it together
                // with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
