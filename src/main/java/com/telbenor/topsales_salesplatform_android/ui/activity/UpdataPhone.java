/*
 * Changes the account's phone number in two server steps: request an SMS code for the new number,
 * then submit the number together with that code. The send-code button checks that the number is
 * 11 characters and calls responseCheckData, whose reply goes to parseJson; on success parseJson
 * starts a countdown on the button. The submit button calls RequestDataFromNet, whose reply goes
 * to parserJson, which closes the screen on SUCCESS. The token read in onCreate is sent as a
 * header on the submit call, and the watcher on the number field clears any 11-character entry
 * that fails the phone-number check.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.utils.BaseTimeCounter;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

/**
 * 类描述：修改手机号码
 **/
public class UpdataPhone extends Activity implements View.OnClickListener {
    private TextView mTitleName;
    private SharedPreferences sp;
    private EditText mNewPhone;
    private EditText mCheckCode;
    private TextView mIBtnCode;
    private ImageView mIvTijiao;
    private String token;
    private BaseTimeCounter time;
    private EditText mPwd;
    private EditText mCurrentPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得令牌
        token = TokenUtils.getToken(this);

        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.updata_phone_activity);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        mNewPhone = (EditText) findViewById(R.id.et_newphone_num);
        mIBtnCode = (TextView) findViewById(R.id.ibtn_getcode);
        mCheckCode = (EditText) findViewById(R.id.et_input_code);
        mIvTijiao = (ImageView) findViewById(R.id.iv_tijiao);
    }

    private void initData() {
        mTitleName.setText("手机号码修改");
        //给EditText添加监听
        mNewPhone.addTextChangedListener(new MyTextWatcher());
        mIBtnCode.setOnClickListener(this);
        mIvTijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.ibtn_getcode:
                // Only the two ends are trimmed, so inner spaces still count: "138 0000000" is 11
                // characters and passes this check.
                String newPhone = mNewPhone.getText().toString().trim();
                int phoneLength = newPhone.length();
                if (phoneLength != 11) {
                    ToastUtil.showToast("请填写正确的手机号码");
                    CommonUtils.shakePhone();
                    return;
                }
                responseCheckData();
                break;
            case R.id.iv_tijiao:
                // Submit does not repeat the 11-character check; it only requires both fields to
                // be non-empty.
                RequestDataFromNet();
                break;
            default:
                break;
        }
    }

    private void RequestDataFromNet() {
        //获得新手机号码和验证码
        String newPhone = mNewPhone.getText().toString().trim();
        String checkCode = mCheckCode.getText().toString().trim();

        if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast("号码填写有误");
            return;
        }

        //请求网络operation
        HttpUtils http = new HttpUtils();
        // Both cache expiries are set to 0 so the library does not hand back a stored reply
        // instead of posting again.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);

        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        params.addBodyParameter("telephone", newPhone);
        params.addBodyParameter("validateCode", checkCode);
        http.send(HttpRequest.HttpMethod.POST,
                "https://cs.shop.example/sales/updateTelephone",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("号码修改请求网络",responseInfo.result.toString());
                        parserJson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast("号码修改失败");
                        LogUtils.e("号码修改失败",s.toString());
                    }
                });
    }

    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        // Any code other than SUCCESS is reported as a wrong verification code, and the server's
        // descri text is not shown on this path.
        if (statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("号码修改成功");
                this.finish();
        } else {
            ToastUtil.showToast("验证码错误");
        }
    }

    /**
     * @Instructions
     * 发送验证码请求
     **/
    private void responseCheckData() {
        //获取手机号码
        String userPhone = mNewPhone.getText().toString().trim();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone", userPhone);
        // Unlike the submit call, this request sends no token header, only the number and the type
        // value.
        params.addBodyParameter("type", "4");
        http.send(HttpRequest.HttpMethod.POST,
                "https://cs.shop.example/sms/validateCode",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("手机验证码", responseInfo.result.toString());
                        parseJson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.e(TopSalesApplication.class.getSimpleName(), "－－－验证码请求失败－－－" + s.toString());
                        ToastUtil.showToast("验证码请求失败");
                    }
                });
    }

    /**
     * @Instructions
     * 解析验证码json
     **/
    private void parseJson(String result) {
        UpdataPwdBeen updataPwdBeen = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);
        if (updataPwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码请求成功");
            // The counter is built once and restarted after each later successful request, so
            // every run drives the same button with the same texts.
            if (time == null) {
                time = new BaseTimeCounter(mIBtnCode, "%d秒后重发", "发送验证码");
            }
            time.start();
        } else {
            ToastUtil.showToast(updataPwdBeen.descri);
            LogUtils.e("重复注册", updataPwdBeen.descri);
            // On failure the server's message is shown and the number field is cleared, so the
            // user must type a number again before the next code request.
            mNewPhone.setText("");
            CommonUtils.shakePhone();
        }
    }

    /***
     * @ 文本编辑器监听
     *
     ***/
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence phonenum, int start, int before, int count) {
            // The check runs only when the text reaches exactly 11 characters. Shorter or longer
            // entries are left alone here and are caught by the length check on click.
            if (phonenum.toString().length() == 11) {
                String text = mNewPhone.getText().toString();
                boolean isPhoneNum = CommonUtils.isPhoneNum(text);
                if (isPhoneNum) {
                    // This only enables the button. Nothing in this class disables it, so the
                    // length check in onClick is still what guards the request.
                    mIBtnCode.setClickable(true);
                } else {
                    Toast.makeText(TopSalesApplication.getContext(), "手机号码不符合规则", Toast.LENGTH_SHORT).show();
                    CommonUtils.shakePhone();
                    // Clearing the field calls onTextChanged again with length 0, which the check
                    // above ignores, so this does not recurse.
                    mNewPhone.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
