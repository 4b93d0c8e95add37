/*
 * Collects payee and bank details for a cash withdrawal, checks them against the balance passed in
 * by the caller, and posts them as a multipart form. Tapping the bank label opens a bank picker
 * for a result, and onActivityResult writes the chosen name back into that label. Submit runs
 * onClick's validation chain, then requestData builds and sends the request. parseData reads the
 * reply and, inside runOnUiThread, either finishes with RESULT_OK or hands the failure text to
 * TokenUtils.checkToken.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.ui.activity.ChooseBank;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApplyForWithdrawActivity extends BasicActivity {
    @Bind(R.id.payee_name)
    CustomEditText mPayeeName;
    @Bind(R.id.bank_name)
    CustomTextView mBankName;
    @Bind(R.id.branch_bank_name)
    CustomEditText mBranchBankName;
    @Bind(R.id.card_num)
    CustomEditText mCardNum;
    @Bind(R.id.useable_balance)
    CustomTextView mUseableBalance;
    @Bind(R.id.withdraw_balance)
    CustomEditText mWithdrawBalance;

    /**
     * Balance from the launching intent, kept as text so it can be shown as is and parsed to a
     * double only when comparing on submit.
     */
    private String useableBalance;
    /**
     * Request code for the bank picker; onActivityResult only accepts results tagged with this
     * value.
     */
    public static final int TO_CHOOSE_BANK_RESULT_OK = 0x01;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_apply_for_withdraw;
    }

    @Override
    protected void setUpView() {
        // The balance shown is the raw intent extra; nothing here formats it.
        useableBalance = getIntent().getStringExtra("wallet_balance");
        mUseableBalance.setText(useableBalance);
    }

    @Override
    @OnClick({R.id.bank_name, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_name:
                Intent intent = new Intent(mContext, ChooseBank.class);
                startActivityForResult(intent, TO_CHOOSE_BANK_RESULT_OK);
                break;
            case R.id.submit:
                String money = mWithdrawBalance.getText().toString().trim();
                // Each branch reports only the first missing field, in screen order; the bank
                // label counts as unselected while it still reads the prompt text.
                if (TextUtils.isEmpty(mPayeeName.getText()) && mBankName.getText().equals("请选择银行") && TextUtils.isEmpty(mCardNum.getText()) && TextUtils.isEmpty(mBranchBankName.getText()) && TextUtils.isEmpty(mUseableBalance.getText())) {
                    ToastUtil.showToast("请先填写数据");
                } else if (TextUtils.isEmpty(mPayeeName.getText())) {
                    ToastUtil.showToast("收款人不能为空");
                } else if (mBankName.getText().equals("请选择银行")) {
                    ToastUtil.showToast("请选择银行");
                } else if (TextUtils.isEmpty(mBranchBankName.getText())) {
                    ToastUtil.showToast("请输入开户支行名称");
                } else if (TextUtils.isEmpty(mCardNum.getText())) {
                    ToastUtil.showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("请输入提现金额");
                } else {
                    if (CheckAllUtils.tixianMoney(mWithdrawBalance.getText().toString().trim())) {
                        // Compared as doubles, e.g. a balance of "100.00" with an amount of "150"
                        // gives 100.0 < 150.0 and shows the insufficient-balance toast; an amount
                        // of 0 that passes the format check reaches the next branch instead.
                        if (Double.parseDouble(useableBalance) < Double.parseDouble(money)) {
                            ToastUtil.showToast("当前余额不足");
                        } else if (Double.parseDouble(mWithdrawBalance.getText().toString().trim()) <= 0) {
                            ToastUtil.showToast("提现金额必须大于“0”");
                        } else {
                            requestData();
                        }
                    } else {
                        ToastUtil.showToast("金额格式不对");
                    }
                }
                break;
            default:
                break;
        }

    }

    private void requestData() {
        // Repeats the emptiness checks so an incomplete form is never sent even if this is called
        // without onClick's validation; on refusal it calls shakePhone, logs and shows a toast.
        if (!TextUtils.isEmpty(mPayeeName.getText()) &&
                !TextUtils.isEmpty(mBankName.getText()) &&
                !TextUtils.isEmpty(mBranchBankName.getText()) &&
                !TextUtils.isEmpty(mCardNum.getText()) &&
                !TextUtils.isEmpty(mWithdrawBalance.getText())) {
            showWaitDialog(R.string.submiting);
            // These form field names are what the server reads; the bank name is sent as the
            // label's current text and the amount as typed, untrimmed.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("userName", mPayeeName.getText().toString())
                    .addFormDataPart("bankName", mBankName.getText().toString())
                    .addFormDataPart("bankCardNo", mCardNum.getText().toString())
                    .addFormDataPart("bankOfDeposit", mBranchBankName.getText().toString())
                    .addFormDataPart("amount", mWithdrawBalance.getText().toString())
                    .build();

            // The token from the base class goes with the request; parseData does its toast and
            // finish inside runOnUiThread.
            ApiHttpClient.post("https://cs.vendor.example/my/withdrawCash", getToken(), requestBody, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showNetAnomalies();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response body can be read only once, so it is stored before logging and
                    // parsing.
                    String result = response.body().string();
                    LogUtils.e(TAG, result);
                    hideWaitDialog();
                    parseData(result);
                }
            });
        } else {
            CommonUtils.shakePhone();
            LogUtils.e("提现页面：", "提现信息填写不完整");
            ToastUtil.showToast("提现信息填写不完整");
        }
    }

    private void parseData(String result) {
        // Only the codes SUCCESS and FAIL produce a reaction; a null bean or any other code leaves
        // the screen unchanged.
        final StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);

        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("申请提现成功");
                    // RESULT_OK lets the caller tell a successful withdrawal apart from a back
                    // press.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(statusBean.descri, ApplyForWithdrawActivity.this);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply under this request code that carries data
        // replaces the bank label.
        if (requestCode == TO_CHOOSE_BANK_RESULT_OK && data != null) {
            String bankName = data.getStringExtra("bankName");
            mBankName.setText(bankName);
        }
    }
}
