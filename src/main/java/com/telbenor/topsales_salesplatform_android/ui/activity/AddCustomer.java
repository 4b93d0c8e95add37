/*
 * Adds a named customer to a product: the caller passes an access token and a product id, the user
 * types a name, and a tap on the submit button posts both to the order endpoint. A reply whose
 * code is SUCCESS closes the screen with RESULT_OK; an HTTP failure shows a toast and keeps the
 * screen open, and any other reply code keeps it open with no message.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

public class AddCustomer extends Activity implements View.OnClickListener {

    private String userName;
    private TextView mAddCustomer;
    private EditText mEtUserName;
    private ImageButton btn;
    private String token;
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 接收商品详情传进来的token和ID
         */
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        // Defaults to 0 when the caller sends no productId, and 0 is then posted as the string
        // "0".
        productId = intent.getIntExtra("productId", 0);
        initView();
        initData();
    }

    private void initView() {
        /**
         * 设置布局文件
         */
        setContentView(R.layout.addcustomer);
        /**
         * 找到控件
         */
        mAddCustomer = (TextView) findViewById(R.id.titlebar_name);
        /**
         * 用来输入客户姓名
         */
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        /**
         * 提交用户信息的按钮Ibtn
         */
        btn = (ImageButton) findViewById(R.id.ibtn_addUser);
        /**
         * 返回上一个页面
         */
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
    }

    private void initData() {
        /**
         * 设置标题和提交按钮的点击事件
         */
        mAddCustomer.setText("添加客户");
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.ibtn_addUser:
                RequestDataToNet();
                break;
        }
    }

    private void RequestDataToNet() {
        userName = mEtUserName.getText().toString().trim();
        // The name is trimmed first, so input of only spaces counts as empty and leads to a
        // vibration and a prompt instead of a request.
        if (!TextUtils.isEmpty(userName)) {

            HttpUtils http = new HttpUtils();
            // Cache expiry 0 keeps the HTTP helper from answering with a stored earlier reply, so
            // each tap reaches the server.
            http.configCurrentHttpCacheExpiry(0);
            http.configDefaultHttpCacheExpiry(0);
            RequestParams params = new RequestParams();

            /**
             * 将intent传过来的productId再次从int类型写到String类型
             */
            String product = String.valueOf(productId);

            // The token goes in a header while product id and name go in the form body; for
            // productId 42 the body holds productId="42".
            params.addHeader("X-Access-Token", token);
            params.addBodyParameter("productId", product);
            params.addBodyParameter("customerName", userName);

            http.send(HttpRequest.HttpMethod.POST, "https://api.shopdemo.example/order/add", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.e(this + "销售状态 －－－－ 添加用户 ", responseInfo.result);
                    parserJson(responseInfo.result);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast("用户添加失败");
                    LogUtils.e("－－－添加用户－－－", s.toString());

                }
            });
        } else {
            CommonUtils.shakePhone();
            ToastUtil.showToast("请填写内容");
        }

    }

    private void parserJson(String result) {
        /**
         * 解析JSON
         */
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        // Only the exact code SUCCESS counts; for any other code nothing is shown and the user can
        // edit the name and tap again.
        if (statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("用户添加成功");
            // RESULT_OK tells a caller that started this screen for a result that the add
            // succeeded; a Back press yields the default canceled result instead.
            setResult(RESULT_OK);
            finish();
        }
    }
}
