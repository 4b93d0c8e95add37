/*
 * Runs the phone-and-password login screen: it wires the buttons and the focus styling, posts the
 * credentials as a multipart form and, on a success reply, stores the session and signs in to the
 * chat and analytics services. Clicks go from onClick to userLand, which checks the input, and
 * then to login, which sends the request; the reply is read on OkHttp's callback thread and handed
 * to parserData on the UI thread. parserData saves the token and profile to shared preferences,
 * starts the chat login, sends a local broadcast and finishes with RESULT_OK. A "FAIL" reply only
 * shows the server's message, and the screen stays open.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseActivity;
import com.telbenor.topsales_salesplatform_android.bean.LoginBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The activity is its own click listener, and onClick dispatches on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_user_land)
    TextView mbtnLand;
    @Bind(R.id.et_username)
    EditText mUserName;
    @Bind(R.id.et_password)
    EditText mPassword;
    @Bind(R.id.bt_gotoRegist)
    Button mBtnGoRegist;
    @Bind(R.id.ibtn_forget_password)
    Button forget_password;
    @Bind(R.id.ib_return)
    Button ib_return;

    @Bind(R.id.iv_phone_icon)
    ImageView iv_phone_icon;
    @Bind(R.id.iv_phone_line)
    ImageView iv_phone_line;
    @Bind(R.id.iv_pwd_icon)
    ImageView iv_pwd_icon;
    @Bind(R.id.iv_pwd_line)
    ImageView iv_pwd_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView and initData, which dereference the bound fields.
        ButterKnife.bind(this);
        transparentStatusBar();
        initView();
        initData();
    }

    private void initView() {
        ib_return.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        mbtnLand.setOnClickListener(this);
        mBtnGoRegist.setOnClickListener(this);
    }

    private void initData() {
        // Focus on an input swaps its icon and underline between the _sel and _nor images, so only
        // the focused row is highlighted; the password listener below does the same for the
        // password row.
        mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_phone_icon.setBackgroundResource(R.mipmap.login_icon_account_sel);
                    iv_phone_line.setBackgroundResource(R.mipmap.login_frame_input_sel);
                } else {
                    iv_phone_icon.setBackgroundResource(R.mipmap.login_icon_account_nor);
                    iv_phone_line.setBackgroundResource(R.mipmap.login_frame_input_nor);
                }
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_pwd_icon.setBackgroundResource(R.mipmap.login_icon_password_sel);
                    iv_pwd_line.setBackgroundResource(R.mipmap.login_frame_input_sel);
                } else {
                    iv_pwd_icon.setBackgroundResource(R.mipmap.login_icon_password_nor);
                    iv_pwd_line.setBackgroundResource(R.mipmap.login_frame_input_nor);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Return only closes this screen. Forgot password and register open their screen and then
        // finish this one, so this instance leaves the back stack. Login keeps the screen open
        // until parserData succeeds.
        switch (view.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.ibtn_forget_password:
                Intent intent = new Intent(this, RetrievePasswordActivity1.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_user_land:
                userLand();
                break;
            case R.id.bt_gotoRegist:
                Intent registIntent = new Intent(this, RegisterActivity.class);
                startActivity(registIntent);
                finish();
                break;

        }
    }

    private void userLand() {
        // Both values are trimmed before the empty check, so a username of three spaces counts as
        // empty and shows the toast instead of sending a request. The push registration id is sent
        // unchecked.
        final String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String jid = JPushInterface.getRegistrationID(this);
        LogUtils.e("jid", jid);
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            login(userName, password, jid);
        } else {
            ToastUtil.showToast("用户名或密码不能为空");
        }
    }

    private void login(final String userName, String password, String jid) {
        // The keyboard is hidden and the progress dialog shown before the request; both callbacks
        // below dismiss the dialog.
        CommonUtils.closeSoftInput(mPassword);
        CustomProgressDialog.show(this);
        // The username text is sent as the telephone field, together with the password and the
        // push registration id as jid.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userName)
                .addFormDataPart("password", password)
                .addFormDataPart("jid", jid)
                .build();

        ApiHttpClient.post("https://api.platform.example/sales/login", "", requestBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp calls onFailure off the main thread, so the dialog and the toast are
                // posted to the UI thread through CommonUtils.
                CommonUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.dismissDialog();
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, because reading it is network I/O
                // that Android forbids on the main thread; only the resulting string crosses to
                // the UI thread.
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.dismissDialog();
                        parserData(result);
                    }
                });

            }
        });

    }

    private void parserData(String result) {
        // A null bean, or a code other than "SUCCESS" and "FAIL", leaves the screen as it is with
        // no message; the caller has already dismissed the dialog.
        LoginBean loginBean = JsonUtil.parseJsonToBean(result, LoginBean.class);
        if (loginBean != null && loginBean.code.equals("SUCCESS")) {
            String token = loginBean.data.token;
            String hxName = loginBean.data.emName;
            String hxPwd = loginBean.data.emPwd;
            String userNickname = loginBean.data.userNickname;
            String telephone = loginBean.data.telephone;
            String companyName = loginBean.data.companyName;
            String position = loginBean.data.position;
            // 友盟自定义账号统计登陆
            MobclickAgent.onProfileSignIn(telephone);
            // The session data is written before the chat login and the broadcast below.
            TokenUtils.saveToken(this, token);
            String uid = loginBean.data.uid;
            SharedPreferencesUtil.put(this, "uid", uid);
            SharedPreferencesUtil.put(this, "userNickname", userNickname);
            SharedPreferencesUtil.put(this, "telephone", telephone);
            // Company and position share one key joined by ":::", so company "A" and position "B"
            // are stored as "A:::B", and readers must split on the same separator.
            SharedPreferencesUtil.put(this, "companyName", companyName + ":::" + position);
            // 登陆环信
            loginHX(hxName, hxPwd);
            sendBroadcast();
            setResult(RESULT_OK);
            finish();

        }else if(loginBean!=null && loginBean.code.equals("FAIL")){
            ToastUtil.showToast(loginBean.descri);
        }
    }


    private void loginHX(String userName, String pwd) {
        // On success the conversations are loaded on the UI thread. onProgress ignores updates and
        // onError only logs, so a failed chat login leaves the app login in place.
        EMChatManager.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMChatManager.getInstance().loadAllConversations();
                        LogUtils.e("main", "登陆聊天服务器成功！");

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("main", "登陆聊天服务器失败！");

            }
        });

    }

    private void sendBroadcast() {
        LogUtils.e("linda", "发送广播");
        // LocalBroadcastManager delivers only to receivers registered in this app process whose
        // filter names this exact action string.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // 注意过滤器的匹配
        intent.setAction("com.telbenor.topsales_salesplatform_android");
        localBroadcastManager.sendBroadcast(intent);
    }
}
