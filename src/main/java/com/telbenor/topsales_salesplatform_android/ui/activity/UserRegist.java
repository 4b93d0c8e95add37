/*
 * Registration screen. The user enters a phone number, requests an SMS code, then submits phone,
 * code, name and password to the register endpoint. A text watcher checks the number when it
 * reaches 11 characters and clears the field if the check fails. The code button separately
 * rejects any length other than 11 before posting to the SMS endpoint. A SUCCESS reply to the code
 * request starts a countdown on the code button. A SUCCESS reply to registration opens the login
 * page with the phone under phoneNum and finishes. Both replies parse into the same bean type, and
 * any other code shows its descri text.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.telbenor.topsales_salesplatform_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.utils.BaseTimeCounter;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

//用户注册页
public class UserRegist extends Activity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_checkcode;
    private TextView btn_coder;
    private EditText et_name;
    private EditText et_nickName;
    private EditText et_pwd;
    private EditText et_rePwd;
    private Button btn_resit;
    /**
     * Set from the trimmed phone field by both the code request and the register submit; after a
     * successful register, parserJson forwards it to the login screen.
     */
    private String userPhone;
    private String checkCode;
    private String userName;
    private String nikeName;
    private String pwd;
    private String rePut;
    private int mCount = 60;

    private Button mBtnGoLoading;

    private ImageView mImageViewReback;
    /**
     * Created on the first successful code request and reused after that; onDestroy cancels it so
     * the countdown stops when the screen goes away.
     */
    private BaseTimeCounter time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_user_regist);
        et_phone = (EditText) findViewById(R.id.et_user_phone);
        et_checkcode = (EditText) findViewById(R.id.et_identifycode_input);
        btn_coder = (TextView) findViewById(R.id.bt_identifycode_regist);
        et_name = (EditText) findViewById(R.id.et_name_input);
        et_pwd = (EditText) findViewById(R.id.et_password_input);
        et_rePwd = (EditText) findViewById(R.id.et_password_Repeat);
        btn_resit = (Button) findViewById(R.id.btn_user_regist);
        mBtnGoLoading = (Button) findViewById(R.id.bt_gotoLand);
        mImageViewReback = (ImageView) findViewById(R.id.Iv_reback_commlist);

    }

    private void initData() {
        //监听手机号
        et_phone.addTextChangedListener(new MyTextWatcher());

        btn_coder.setOnClickListener(this);
        mBtnGoLoading.setOnClickListener(this);
        mImageViewReback.setOnClickListener(this);
        btn_resit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.bt_identifycode_regist:
                //注册页
                if (et_phone.getText().toString().length() < 11 ||
                        et_phone.getText().toString().length() > 11) {
                    ToastUtil.showToast("请填写正确的手机号码");
                    //震动
                    CommonUtils.shakePhone();
                    return;
                }
                responseCheckData();

                break;
            case R.id.btn_user_regist:
                userRigest();

                break;
            case R.id.bt_gotoLand:
                //跳转到用户登录页
                Intent intent = new Intent(this, UserLand.class);
                startActivity(intent);
                // Finishing here drops registration from the back stack, just as the login screen
                // does when it opens this one.
                finish();
                break;
            default:
                break;
        }
    }

    private void userRigest() {
        //注册页
        userPhone = et_phone.getText().toString().trim();
        checkCode = et_checkcode.getText().toString().trim();
        userName = et_name.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        rePut = et_rePwd.getText().toString().trim();
        LogUtils.e("用户手机号码", userPhone);
        LogUtils.e("----", et_phone.getText().toString() + "---" + et_checkcode.getText().toString()
                + "--" + et_name.getText().toString());

        // All five trimmed fields must be non-empty before the passwords are compared at all.
        if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(checkCode)
                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(rePut)) {
            ToastUtil.showToast("信息填写不完整");
        } else {
            // The match is checked before the password rule, so a mismatch is reported even when
            // the password would also fail the rule.
            if (pwd.equals(rePut)) {
                //验证密码是否符合规则
                if (CheckAllUtils.checkPassword(this, pwd)) {
                    //提交注册数据到服务器
                    submitDataToNet();
                } else {
                    //不符合规则
                    ToastUtil.showToast("密码不符合规则");
                }
            } else {
                ToastUtil.showToast("两次密码输入不一致");
            }
            // This log runs for every outcome of the password checks, including the failed ones.
            LogUtils.e("------", userPhone + " 验证码：" + checkCode);

        }
    }

    private void submitDataToNet() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        // The body sends the code exactly as typed in et_checkcode, next to phone, password and
        // name.
        params.addBodyParameter("telephone", userPhone);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("validateCode", checkCode);
        http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/sales/register",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Reply handling is in parserJson; this callback only passes the raw body
                        // text on.
                        parserJson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(TopSalesApplication.getContext(), "注册失败", Toast.LENGTH_LONG).show();
                        //震动
                        CommonUtils.shakePhone();
                    }
                });

    }

    private void parserJson(String result) {
        UpdataPwdBeen updataPwdBeen = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);

        // SUCCESS sends the user to login with the phone filled in. Any other code keeps the form
        // as typed and shows the server's descri.
        if (updataPwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("注册成功");
            //注册成功跳转到登录界面
            Intent intent = new Intent(this, UserLand.class);
            // UserLand reads this extra in initView to fill its phone field.
            intent.putExtra("phoneNum", userPhone);
            startActivity(intent);

            finish();

        } else {
            ToastUtil.showToast(updataPwdBeen.descri);
        }
    }

    private void responseCheckData() {
        //手机号码
        userPhone = et_phone.getText().toString().trim();
        LogUtils.e("手机号码", userPhone);
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone", userPhone);
        params.addBodyParameter("type", "1");
        http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/sms/validateCode", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("验证码解析前：", responseInfo.result.toString());
                        parserCheckJson(responseInfo.result);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.e(TopSalesApplication.class.getSimpleName(), "－－－验证码请求失败－－－" + s.toString());
                        ToastUtil.showToast("验证码请求失败");

                    }
                });
    }

    /**
     * Parses into the same bean type as registration and branches on the same SUCCESS code.
     */
    private void parserCheckJson(String result) {
        UpdataPwdBeen updataPwdBeen = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);
        if (updataPwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码发送成功");

            // Only one counter instance is ever made; each later successful request calls start on
            // that same instance.
            if (time == null) {
                time = new BaseTimeCounter(btn_coder, "%d秒后重发", "发送验证码");
            }
            time.start();

        } else {
            ToastUtil.showToast(updataPwdBeen.descri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null when no code request has ever succeeded.
        if (time != null) {

            time.cancel();
        }
    }


    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence phonenum, int start, int before, int count) {
            // Runs on every edit, but only checks when the length is exactly 11. Shorter text,
            // such as 10 characters, passes silently until the code button checks length.
            if (phonenum.toString().length() == 11) {
                //如果输入了11位的手机号码
                String phoneNum = et_phone.getText().toString();
                // Reads the field instead of the phonenum argument; at this point both hold the
                // same text.
                boolean isPhoneNum = CommonUtils.isPhoneNum(phoneNum);
                if (isPhoneNum) {
                    //按钮可点
                    btn_coder.setClickable(true);

                } else {
                    Toast.makeText(TopSalesApplication.getContext(), "手机号码不符合规则", Toast.LENGTH_SHORT).show();

                    //震动
                    CommonUtils.shakePhone();
                    // Clearing the field fires onTextChanged again with length 0, which the
                    // 11-character guard ignores, so this does not loop.
                    et_phone.setText("");

                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
