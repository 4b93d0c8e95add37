/*
 * Shows the user's withdrawable balance and total income fetched from the server, and opens the
 * withdrawal screen. setUpView starts initData, whose callback hands the response body to
 * parseData. parseData stores both values in fields and then updates the two text views on the
 * main thread. onClick passes the stored balance to ApplyForWithdrawActivity, and a RESULT_OK
 * return from that screen runs the fetch again so the figures refresh.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.bean.WalletInfoBean;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WalletActivity extends BasicActivity {

    @Bind(R.id.wallet_balance)
    TextView mWalletBalance;
    @Bind(R.id.income)
    TextView mIncome;

    /**
     * Extra key under which the balance string is put into the intent for
     * ApplyForWithdrawActivity.
     */
    public static final String WALLET_BALANCE = "wallet_balance";
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only when it comes back
     * with this value.
     */
    private static final int TO_APPLY_FOR_WITHDRAW_ACTIVITY_RESULT_CODE = 1;
    /**
     * Kept as strings straight from the response and null until the first SUCCESS response, so an
     * early tap on withdraw sends a null extra.
     */
    private String usableBalance;
    private String totalIncome;

    @Override
    protected int getMenuId() {
        return R.menu.menu_wallet_record_activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_wallet_record;
    }

    @Override
    protected void setUpView() {
        initData();
    }

    /**
     * The request is asynchronous, and a failure only prints the stack trace, so the text views
     * keep what they showed before.
     */
    private void initData() {
        ApiHttpClient.get("https://api.example/my/income", getToken(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is held in result and reused for
                // the log and the parse.
                String result = response.body().string();
                LogUtils.e(TAG, result);
                parseData(result);
            }
        });
    }


    private void parseData(String result) {
        WalletInfoBean walletInfoBean = JsonUtil.parseJsonToBean(result, WalletInfoBean.class);
        // Only the codes SUCCESS and FAIL are acted on; a null parse result or any other code
        // leaves the screen unchanged.
        if (walletInfoBean != null && walletInfoBean.code.equals("SUCCESS")) {
            final WalletInfoBean.DataBean data = walletInfoBean.data;

            /**
             * 可提现余额
             */
            usableBalance = data.usableBalance;


            /**
             * 累计收益
             */
            totalIncome = data.totalIncome;

            // This runs inside the network callback, so the view updates are posted to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    /**
                     * 可提现余额
                     */
                    mWalletBalance.setText(usableBalance);


                    /**
                     * 累计收益
                     */
                    mIncome.setText(totalIncome);
                }
            });
        } else if (walletInfoBean != null && walletInfoBean.code.equals("FAIL")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On FAIL the context goes to TokenUtils.checkToken, also on the main thread.
                    TokenUtils.checkToken("token", mContext);
                }
            });
        }
    }

    @OnClick(R.id.apply_withdraw)
    public void onClick() {
        // A token must be present to open the withdraw screen; a null or empty token shows a login
        // prompt toast instead.
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, ApplyForWithdrawActivity.class);
            intent.putExtra(WALLET_BALANCE, usableBalance);
            startActivityForResult(intent, TO_APPLY_FOR_WITHDRAW_ACTIVITY_RESULT_CODE);
        } else {
            ToastUtil.showToast("请登陆后查看");
        }
    }

    @Override
    protected void onActionMoreClick() {
        UIHelper.showSimpleBack(mContext, SimpleBackPage.WITHDRAWRECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the withdraw screen triggers a new fetch; cancelling leaves
        // the figures as they were.
        if (requestCode == TO_APPLY_FOR_WITHDRAW_ACTIVITY_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            // 请求钱包
            initData();
        }
    }
}
