/*
 * Lets the user apply to withdraw cash from a balance passed in as the "shengyu" intent extra. The
 * form collects a payee name, bank, branch, card number and amount. The bank comes back from
 * ChooseBank through onActivityResult under request code 20. On submit, onClick runs a chain of
 * checks that stops at the first failure. requestNet then posts the form with the stored token,
 * and parserJson either finishes with RESULT_OK on "SUCCESS" or shows the server's descri text.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

public class Tixian extends Activity implements View.OnClickListener {
    private TextView mTitleName, mCurrentMoney, mBankName, mZhiHangBankName, mBankNum, mTiXianMoney;
    private EditText mPersonName;
    private SharedPreferences sp;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.tixian_activity);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mCurrentMoney = (TextView) findViewById(R.id.tv_current_money);
        mPersonName = (EditText) findViewById(R.id.et_tixian_name);
        mBankName = (TextView) findViewById(R.id.tv_choose_bank);
        mZhiHangBankName = (TextView) findViewById(R.id.et_tixian_bank_name);
        mBankNum = (TextView) findViewById(R.id.et_tixian_bank_number);
        mTiXianMoney = (TextView) findViewById(R.id.et_tixian_howmuch);

        /*
            设置只允许的输入的字符
         */
        String digits = "0123456789.";
        // Limiting keys to digits and "." keeps letters out of the amount. Input such as "1.2.3"
        // can still be typed, which is why onClick checks the format separately before parsing.
        mTiXianMoney.setKeyListener(DigitsKeyListener.getInstance(digits));


        CommonUtils.specialChar(mPersonName);

        findViewById(R.id.et_tixian_bank).setOnClickListener(this);
        findViewById(R.id.ibtn_tixian_submit).setOnClickListener(this);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);

    }

    /**
     * Holds the balance as text from the caller. It is both displayed and parsed as a double when
     * compared with the amount.
     */
    private String shengyu;

    private void initData() {
        shengyu = getIntent().getStringExtra("shengyu");
        mTitleName.setText("申请提现");
        mCurrentMoney.setText(shengyu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.et_tixian_bank:
                Intent intent = new Intent(this, ChooseBank.class);
                // Request code 20 must match the check in onActivityResult, or the chosen bank is
                // never shown.
                startActivityForResult(intent, 20);
                break;
            case R.id.ibtn_tixian_submit:
                String money = mTiXianMoney.getText().toString().trim();
                // Because the conditions are joined with &&, this general prompt appears only when
                // every field is blank and the bank still shows its placeholder. If even one field
                // is filled, control passes to the specific checks below.
                if (TextUtils.isEmpty(mPersonName.getText()) && mBankName.getText().equals("请选择银行") && TextUtils.isEmpty(mZhiHangBankName.getText()) && TextUtils.isEmpty(mBankNum.getText()) && TextUtils.isEmpty(mTiXianMoney.getText())) {
                    ToastUtil.showToast("请先填写数据");
                    break;
                }
                // From here, each missing field gets its own toast, checked in form order, and
                // break stops at the first one found.
                if (TextUtils.isEmpty(mPersonName.getText())) {
                    ToastUtil.showToast("收款人不能为空");
                    break;
                }
                if (mBankName.getText().equals("请选择银行")) {
                    ToastUtil.showToast("请选择银行");
                    break;
                }
                if (TextUtils.isEmpty(mZhiHangBankName.getText())) {
                    ToastUtil.showToast("请输入开户支行名称");
                    break;
                }
                if (TextUtils.isEmpty(mBankNum.getText())) {
                    ToastUtil.showToast("请输入银行卡号");
                    break;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("请输入提现金额");
                    break;
                }
                // The amount's format is checked before parseDouble is reached; a rejected format
                // shows "金额格式不对" instead.
                if (CheckAllUtils.tixianMoney(mTiXianMoney.getText().toString().trim())) {
                    // For example, a balance of "100.00" and an amount of "150" give 100.0 <
                    // 150.0, so the request is blocked. An amount equal to the balance passes.
                    if (Double.parseDouble(shengyu) < Double.parseDouble(money)) {
                        ToastUtil.showToast("当前余额不足");
                        break;
                    }
                    // An amount of "0" or "0.00" passes the balance check and is stopped here.
                    if (Double.parseDouble(mTiXianMoney.getText().toString().trim()) <= 0) {
                        ToastUtil.showToast("提现金额必须大于“0”");
                        break;
                    }
                    requestNet();
                } else {
                    ToastUtil.showToast("金额格式不对");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // Leaving ChooseBank without a result can give null data, and in that case the current
            // bank text is kept.
            if (data != null) {
                String bankName = data.getStringExtra("bankName");
                /*
                    测试回调的正确性
                 */
                LogUtils.e("银行的名字的回调值", bankName);
                mBankName.setText(bankName);
            }
        }
    }

    private void requestNet() {
        token = TokenUtils.getToken(this);
        // These checks repeat the ones in onClick, except that the bank only has to be non-empty
        // here. The placeholder text would pass this test, but onClick has already rejected it.
        if (!TextUtils.isEmpty(mPersonName.getText()) && !TextUtils.isEmpty(mBankName.getText()) && !TextUtils.isEmpty(mZhiHangBankName.getText()) && !TextUtils.isEmpty(mBankNum.getText()) && !TextUtils.isEmpty(mTiXianMoney.getText())) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            // The token from TokenUtils goes in the X-Access-Token header. The body uses the
            // server's field names, and the branch name is sent as bankOfDeposit.
            params.addHeader("X-Access-Token", token);
            params.addBodyParameter("userName", mPersonName.getText().toString());
            params.addBodyParameter("bankName", mBankName.getText().toString());
            params.addBodyParameter("bankCardNo", mBankNum.getText().toString());
            params.addBodyParameter("bankOfDeposit", mZhiHangBankName.getText().toString());
            params.addBodyParameter("amount", mTiXianMoney.getText().toString());
            http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/my/withdrawCash", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.e("提现访问网络成功：", responseInfo.result.toString());
                            parserJson(responseInfo.result);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure is only logged, so the user gets no message.
                            LogUtils.e("提现访问网络失败：", s.toString());
                        }
                    }
            );
        } else {
            CommonUtils.shakePhone();
            LogUtils.e("提现页面：", "提现信息填写不完整");
            ToastUtil.showToast("提现信息填写不完整");
        }
    }

    private void parserJson(String result) {
        final StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        // Any code other than "SUCCESS" shows the server's descri text as the toast.
        if (statusBean.code.equals("SUCCESS")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("提现成功");
                    Intent intent = new Intent();
                    // RESULT_OK with no data is all the caller receives before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(statusBean.descri);
                }
            });
        }
    }
}
