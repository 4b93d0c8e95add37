/*
 * Collects a one-to-five star rating and a text comment for an order's product, then posts them as
 * an evaluation. Star taps set the shared field mark, and the submit button reads it together with
 * the comment. The order, product and token come from the launching intent in initData. initView
 * has to run before initData because initData writes to the title view that initView looks up. On
 * a "SUCCESS" reply the activity returns RESULT_OK with the same intent it was started with, so
 * the caller gets its own extras back.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

public class Suggist extends Activity implements View.OnClickListener {
    private TextView mTitleName;
    private ImageView star1, star2, star3, star4, star5;
    private EditText mAdviceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The layout must be set before the findViewById calls below; otherwise every lookup
        // returns null.
        setContentView(R.layout.suggest_activity);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        star1 = (ImageView) findViewById(R.id.iv_star1);
        star2 = (ImageView) findViewById(R.id.iv_star2);
        star3 = (ImageView) findViewById(R.id.iv_star3);
        star4 = (ImageView) findViewById(R.id.iv_star4);
        star5 = (ImageView) findViewById(R.id.iv_star5);
        // All five stars share this activity's onClick, which tells them apart by view id.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        mAdviceContent = (EditText) findViewById(R.id.et_advice);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping submit only validates the input and sends it. The reply is handled later in
        // parserJson.
        findViewById(R.id.ibtn_advice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNetData();
            }
        });
    }

    private void initData() {
        mTitleName.setText("评价本次产品销售");
        intent = getIntent();
        // Here the token comes from the caller's intent rather than from TokenUtils, so the
        // launching screen has to put it in as an extra.
        token = intent.getStringExtra("token");
        orderId = intent.getIntExtra("orderId", 0);
        productId = intent.getIntExtra("productId", 0);
        // position defaults to -1 when absent. It is not read here, but it travels back to the
        // caller inside the returned intent.
        position = intent.getIntExtra("position", -1);
    }

    /**
     * 0 means no star has been chosen yet and blocks submission; each star tap sets it to a value
     * from 1 to 5.
     */
    int mark = 0;

    @Override
    public void onClick(View v) {
        // Each case fills stars 1 through n with the solid image and the rest with the hollow one.
        // For example, tapping star 3 after star 5 lowers both the picture and mark to 3.
        switch (v.getId()) {
            case R.id.iv_star1:
                LogUtils.e("点击了一颗星", "------");
                star1.setImageResource(R.mipmap.star_shixing);
                star2.setImageResource(R.mipmap.star_kongxin);
                star3.setImageResource(R.mipmap.star_kongxin);
                star4.setImageResource(R.mipmap.star_kongxin);
                star5.setImageResource(R.mipmap.star_kongxin);
                mark = 1;
                break;
            case R.id.iv_star2:
                LogUtils.e("点击了2颗星", "------");
                star1.setImageResource(R.mipmap.star_shixing);
                star2.setImageResource(R.mipmap.star_shixing);
                star3.setImageResource(R.mipmap.star_kongxin);
                star4.setImageResource(R.mipmap.star_kongxin);
                star5.setImageResource(R.mipmap.star_kongxin);
                mark = 2;
                break;
            case R.id.iv_star3:
                LogUtils.e("点击了3颗星", "------");
                star1.setImageResource(R.mipmap.star_shixing);
                star2.setImageResource(R.mipmap.star_shixing);
                star3.setImageResource(R.mipmap.star_shixing);
                star4.setImageResource(R.mipmap.star_kongxin);
                star5.setImageResource(R.mipmap.star_kongxin);
                mark = 3;
                break;
            case R.id.iv_star4:
                star1.setImageResource(R.mipmap.star_shixing);
                star2.setImageResource(R.mipmap.star_shixing);
                star3.setImageResource(R.mipmap.star_shixing);
                star4.setImageResource(R.mipmap.star_shixing);
                star5.setImageResource(R.mipmap.star_kongxin);
                mark = 4;
                break;
            case R.id.iv_star5:
                star1.setImageResource(R.mipmap.star_shixing);
                star2.setImageResource(R.mipmap.star_shixing);
                star3.setImageResource(R.mipmap.star_shixing);
                star4.setImageResource(R.mipmap.star_shixing);
                star5.setImageResource(R.mipmap.star_shixing);
                mark = 5;
                break;
        }
    }

    /*
       输入框信息和评价信息，占到后，才能进行联网获取数据
     */
    private Intent intent;
    private String token;
    private int orderId;
    private int productId;
    private int position;

    private void initNetData() {
        // Because the text is trimmed, a comment made only of spaces counts as empty.
        String desMess = mAdviceContent.getText().toString().trim();

        // Both a rating and a non-empty comment are required. For example, 4 stars with a blank
        // comment goes to the else branch and nothing is sent.
        if (!(mark == 0) && !TextUtils.isEmpty(desMess)) {
            //联网获取数据
            HttpUtils http = new HttpUtils();
            // Both cache expiries are set to zero so that no stored response is reused for this
            // request.
            http.configCurrentHttpCacheExpiry(0);
            http.configDefaultHttpCacheExpiry(0);
            RequestParams params = new RequestParams();
            params.addHeader("X-Access-Token", token);
            params.addBodyParameter("orderId", String.valueOf(orderId));
            params.addBodyParameter("productId", String.valueOf(productId));
            // evaluation carries the star count, 1 to 5, as text, and descri carries the trimmed
            // comment.
            params.addBodyParameter("evaluation", String.valueOf(mark));
            params.addBodyParameter("descri", desMess);
            http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/order/evaluation", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.e("销售人员的评价访问成功", responseInfo.result.toString());
                            parserJson(responseInfo.result);
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A network failure is only logged. The user sees no message, and the
                            // screen stays open so the user can submit again.
                            LogUtils.e("销售人员的评价失败", s.toString());
                        }
                    }
            );
        } else {
            // Incomplete input shakes the phone and shows a prompt, without sending anything.
            CommonUtils.shakePhone();
            ToastUtil.showToast("请填写相关信息");
        }
    }



    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        // A null bean, or any code other than "SUCCESS", leads to the failure toast.
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            // The toast, setResult and finish are posted through CommonUtils.runOnUiThread because
            // this method is reached from the HTTP callback.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("评价成功");
                    // Returning the received intent gives the caller back its own extras, such as
                    // position and orderId, along with RESULT_OK.
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        } else {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("评价失败");
                }
            });
        }
    }
}
