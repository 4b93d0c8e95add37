/*
 * Rebate balance screen. It reads the stored token and sends a GET with it in the X-Access-Token
 * header to fetch income data. When the reply code is SUCCESS it writes the usable balance and
 * total income into two text views. The detail row opens the record list and the withdraw row
 * opens the withdraw screen with the current usable balance, each only when a token exists. Coming
 * back from the withdraw screen, under request code 8, runs the same fetch again so the balance
 * shown is refreshed.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.Moneybean;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

//我的渠道-我的返利
public class UserMoney extends Activity implements View.OnClickListener {

    private TextView mTvShengyu;
    private TextView mTvTotle;
    private RelativeLayout mRlJilu;
    private RelativeLayout mRlTiXian;
    private String token;
    private SharedPreferences sp;
    private float currentMoney;
    /**
     * Last parsed reply, replaced on every fetch; changeData reads its data fields.
     */
    private Moneybean moneybean;
    /**
     * Usable balance kept as received text. It stays null until the first successful fetch, and it
     * is the value the withdraw screen receives.
     */
    private String mCurrentAbleMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fetch because initNetData puts it in the request header; it is not read
        // again while this screen lives.
        token = TokenUtils.getToken(this);
        // The request goes out before setContentView. The reply comes back asynchronously, after
        // initView has bound the views that changeData writes to.
        initNetData();
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.usermoney);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        mTvShengyu = (TextView) findViewById(R.id.tv_mymoney_shengyu);
        mTvTotle = (TextView) findViewById(R.id.tv_mymoney_totle);
        mRlJilu = (RelativeLayout) findViewById(R.id.rl_mymoney_list);
        mRlTiXian = (RelativeLayout) findViewById(R.id.rl_mymoney_tixian);


    }

    private void initNetData() {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        http.send(HttpRequest.HttpMethod.GET, "https://api.shop.example/my/income", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取银行数据连接成功", responseInfo.result.toString());
                parserJson(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure is only logged; both text views keep what they showed before.
                LogUtils.e("获取银行数据连接失败", s.toString());
            }
        });
    }

    private void initData() {
        mRlJilu.setOnClickListener(this);
        mRlTiXian.setOnClickListener(this);
    }

    private void parserJson(String result) {
        moneybean = JsonUtil.parseJsonToBean(result, Moneybean.class);
        // Only the SUCCESS code updates the views; any other code leaves them and
        // mCurrentAbleMoney unchanged.
        if (moneybean.code.equals("SUCCESS")) {
            changeData();
        }
    }

    private void changeData() {
        mCurrentAbleMoney = moneybean.data.usableBalance;
        mTvShengyu.setText(mCurrentAbleMoney);
        mTvTotle.setText(moneybean.data.totalIncome);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.rl_mymoney_list://明细
                // This uses the token read in onCreate, so logging in elsewhere while this screen
                // stays open does not change the check.
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showToast("请先登录");
                    return;
                }
                Intent intent = new Intent(UserMoney.this, TixianRecord.class);
                startActivity(intent);
                break;
            case R.id.rl_mymoney_tixian://提现

                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showToast("请登陆后查看");
                    return;
                }

                Intent intent2 = new Intent(this, Tixian.class);
                // mCurrentAbleMoney is null if the row is tapped before the first fetch succeeds.
                intent2.putExtra("shengyu", mCurrentAbleMoney);
                // Request code 8 is the value onActivityResult matches to trigger a refetch.
                startActivityForResult(intent2, 8);


                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from request 8 refetches, whatever resultCode the withdraw screen set; a back
        // press with RESULT_CANCELED also reloads.
        if (requestCode == 8) {
            initNetData();
        }
    }
}
