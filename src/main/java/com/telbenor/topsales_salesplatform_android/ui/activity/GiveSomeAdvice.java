/*
 * Collects feedback text and a phone number and posts them to the feedback endpoint with the saved
 * access token. A submit tap first requires the trimmed phone to be exactly 11 characters, then
 * RequestDataFromNet requires both fields non-empty before sending. A SUCCESS reply shows a toast
 * and closes the screen; a failed request, a null parse result or any other code shows a failure
 * toast and keeps the input for another try.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.telbenor.topsales_salesplatform_android.utils.MyTextWatcher;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

/**
 * 意见反馈页面
 */
public class GiveSomeAdvice extends Activity implements View.OnClickListener {

    private ImageView mReback;
    private SharedPreferences sp;
    private String token;
    private EditText mAdvice, mTelephone;
    private ImageButton mSubmit;
    private TextView mAdviceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so a token changed while this screen is open is not picked up.
        token = TokenUtils.getToken(this);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.advice_avtivity);
        mReback = (ImageView) findViewById(R.id.Iv_reback_commlist);
        mReback.setOnClickListener(this);

        mAdviceTitle = (TextView) findViewById(R.id.titlebar_name);
        /**
         * 意见输入框
         */
        mAdvice = (EditText) findViewById(R.id.et_advice);
        /**
         * 电话输入框
         */
        mTelephone = (EditText) findViewById(R.id.tv_you_telephone);
        /**
         * 提交按钮
         */
        mSubmit = (ImageButton) findViewById(R.id.ibtn_submit);
        /**
         * 输入监听
         */
        mTelephone.addTextChangedListener(new MyTextWatcher(mTelephone, mSubmit));
    }

    private void initData() {
        mAdviceTitle.setText("意见反馈");
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.ibtn_submit:
                String phone = mTelephone.getText().toString().trim();
                // Length is checked on the trimmed text, so " 12345678901 " passes while a 10- or
                // 12-character entry is rejected with a vibration.
                if (mTelephone.getText().toString().trim().length() == 11) {
                    RequestDataFromNet();
                } else {
                    ToastUtil.showToast("请填写正确的手机号码");
                    CommonUtils.shakePhone();
                }
                break;
        }
    }

    /**
     * Called only from the submit branch, after the phone passed the 11-character test, so here
     * the phone is never empty and only a missing description can stop the request.
     */
    private void RequestDataFromNet() {
        String advice = mAdvice.getText().toString().trim();
        String telephone = mTelephone.getText().toString().trim();
        // Both values are trimmed, so whitespace-only feedback is treated as empty.
        if (!TextUtils.isEmpty(advice) && !TextUtils.isEmpty(telephone)) {
            HttpUtils http = new HttpUtils();
            http.configCurrentHttpCacheExpiry(0);
            http.configDefaultHttpCacheExpiry(0);

            RequestParams params = new RequestParams();
            params.addHeader("X-Access-Token", token);
            params.addBodyParameter("content", advice);
            params.addBodyParameter("telephone", telephone);
            http.send(HttpRequest.HttpMethod.POST, "https://api.shopdemo.example/suggest/feedback", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.e("意见反馈", responseInfo.result.toString());
                    StatusBean statusBean = JsonUtil.parseJsonToBean(responseInfo.result, StatusBean.class);
                    // The null check runs before reading code, so a null parse result shows the
                    // failure toast rather than throwing.
                    if (statusBean == null || !statusBean.code.equals("SUCCESS")) {
                        ToastUtil.showToast("提交失败");
                        return;
                    }
                    ToastUtil.showToast("提交成功");
                    // Only a SUCCESS code closes the screen; on failure the typed text stays so
                    // the user can resubmit.
                    finish();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.e("意见反馈失败", s.toString());
                    ToastUtil.showToast("提交失败");
                }
            });

        } else {
            /**
             * 判断有什么内容为空
             */
            if (TextUtils.isEmpty(advice) && TextUtils.isEmpty(telephone)) {
                // The checks go from both empty to each single field, so exactly one message is
                // shown for any mix of empty inputs.
                ToastUtil.showToast("内容不能为空");

            } else if (TextUtils.isEmpty(advice)) {
                ToastUtil.showToast("问题描述不能为空");

            } else if (TextUtils.isEmpty(telephone)) {
                ToastUtil.showToast("联系方式不能为空");

            }
            // Vibrates after whichever message was shown, matching the phone-length rejection in
            // onClick.
            CommonUtils.shakePhone();
        }
    }
}
