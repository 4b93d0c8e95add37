/*
 * Login screen. It fills the phone field from a phoneNum extra. It posts the trimmed phone and
 * password to the login endpoint, but only when both are non-empty. On a SUCCESS reply it stores
 * the token and uid, returns the token to the caller with RESULT_OK, and closes. Every button goes
 * through the single onClick switch. The forgot-password and register buttons each open another
 * screen and finish this one. useJson handles every reply: a non-SUCCESS code shows the server's
 * descri text, and a null parse result or a transport failure shows a generic failure toast.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.RetrievePasswordActivity1;
import com.telbenor.topsales_salesplatform_android.bean.LoginBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

//用户登录页
public class UserLand extends Activity implements View.OnClickListener {

    private EditText mPassword;
    private EditText mUserName;
    /**
     * Set on each login click from the trimmed input text; the request body is built from these
     * two fields, not from the views.
     */
    private String userName;
    private String password;
    private Button mbtnLand;
    private Button mBtnGoRegist;

    private ImageView mIvReback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it calls setContentView and looks up the buttons that initData
        // attaches listeners to, so the other order would leave those fields null.
        initView();
        initData();

    }

    private void initView() {
        setContentView(R.layout.activity_user_land);
        mbtnLand = (Button) findViewById(R.id.btn_user_land);
        mBtnGoRegist = (Button) findViewById(R.id.bt_gotoRegist);
        // The forgot-password button is never kept in a field; its listener is attached here
        // instead of in initData.
        findViewById(R.id.ibtn_forget_password).setOnClickListener(this);
        mIvReback = (ImageView) findViewById(R.id.Iv_reback_commlist);
        mUserName = (EditText) findViewById(R.id.et_username);
        mPassword = (EditText) findViewById(R.id.et_password);
        // UserRegist passes the registered phone here after a successful signup. With no extra
        // this is null, which TextView shows as an empty field, so the cursor placement below uses
        // length 0.
        String phoneNum = getIntent().getStringExtra("phoneNum");
        mUserName.setText(phoneNum);
        //设置光标到编辑框最后
        mUserName.setSelection(mUserName.getText().length());
    }

    private void initData() {

        mbtnLand.setOnClickListener(this);
        mBtnGoRegist.setOnClickListener(this);
        mIvReback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four buttons; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.ibtn_forget_password:
                //跳转到忘记密码页
                Intent intent = new Intent(this, RetrievePasswordActivity1.class);
                startActivity(intent);
                // Finishing after starting the next screen takes login off the back stack, so back
                // from password retrieval does not land here.
                finish();
                break;
            case R.id.btn_user_land:
                //用户登录
                userLand();
                break;
            case R.id.bt_gotoRegist:
                //跳转到用户注册页
                Intent intent2 = new Intent(this, UserRegist.class);
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }

    private void userLand() {
        //登录页
        userName = mUserName.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        // Both trimmed values must be non-empty. For example, a password of three spaces trims to
        // an empty string and takes the else branch without sending any request.
        if (TextUtils.isEmpty(userName) == false && TextUtils.isEmpty(password) == false) {
            HttpUtils http = new HttpUtils();
            // Expiry 0 for both the current and the default cache setting, so no cached reply is
            // reused for a repeated login.
            http.configCurrentHttpCacheExpiry(0);
            http.configDefaultHttpCacheExpiry(0);
            RequestParams params = new RequestParams();
            params.addBodyParameter("telephone", userName);
            params.addBodyParameter("password", password);

            // The send is asynchronous, so userLand returns before any reply, and each further
            // click sends another request.
            http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/sales/login",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.e("----------", "请求成功");
                            // result is the raw body text; all parsing and branching happens in
                            // useJson.
                            useJson(responseInfo.result);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            LogUtils.i("+++++", "请求失败" + s.toString());
                            ToastUtil.showToast("登录失败");
                        }
                    });
        } else {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("用户名或密码不能为空");
                }
            });
        }
    }

    private void useJson(String result) {
        // The null check below sends a null bean to the generic failure toast in the last branch.
        LoginBean landBeanData = JsonUtil.parseJsonToBean(result, LoginBean.class);
        // Only the code value SUCCESS counts as logged in; any other code shows descri from the
        // same reply and keeps the screen open.
        if (landBeanData != null && landBeanData.code.equals("SUCCESS")) {
            //保存token
            String token = landBeanData.data.token;
            // Token and uid are stored before finishing so other screens can read them back; for
            // example, UserMoney calls TokenUtils.getToken in onCreate.
            TokenUtils.saveToken(this, token);
            SharedPreferencesUtil.put(this, "uid", landBeanData.data.uid);

            //成功后回传数据给上一级页面，更新数据
            //设置返回结果
            Intent intent = new Intent();
            intent.putExtra("resulttoken", token);
            // The caller only sees this token under resulttoken if it started this screen for a
            // result. Leaving by the back image or back key keeps the default RESULT_CANCELED.
            setResult(RESULT_OK, intent);

            finish();


        } else if (landBeanData != null) {
            ToastUtil.showToast(landBeanData.descri);
        } else {
            ToastUtil.showToast("登录失败");
        }
    }
}
