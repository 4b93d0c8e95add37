/*
 * Runs the sign-up screen. A phone number is validated and sent to request an SMS code, then the
 * whole form is validated and posted to the register endpoint. On success the same phone and
 * password are used at once to log in. A successful login stores the token and profile values,
 * starts the chat login, sends a local broadcast and opens MainActivity. userRigest keeps the
 * trimmed form values in fields so that requestRegist and userLogin can read them later, and every
 * OkHttp callback posts its work back before touching views or dialogs.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseActivity;
import com.telbenor.topsales_salesplatform_android.bean.IdentityCodeBean;
import com.telbenor.topsales_salesplatform_android.bean.LoginBean;
import com.telbenor.topsales_salesplatform_android.bean.RegistBean;
import com.telbenor.topsales_salesplatform_android.utils.BaseTimeCounter;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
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
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_user_phone)
    EditText et_phone;
    @Bind(R.id.et_identifycode_input)
    EditText et_checkcode;
    @Bind(R.id.tv_getCodes)
    TextView btn_coder;
    @Bind(R.id.et_name_input)
    EditText et_name;
    @Bind(R.id.et_password_input)
    EditText et_pwd;
    @Bind(R.id.et_password_Repeat)
    EditText et_rePwd;

    /**
     * Form values captured by userRigest; requestRegist and userLogin send whatever these hold at
     * the moment they run.
     */
    private String checkCode;
    private String pwd;
    private String rePut;
    /**
     * Created on the first successful code send and reused afterwards; it stays null if no code
     * was ever sent, which onDestroy checks.
     */
    private BaseTimeCounter time;
    private String userName;
    /**
     * Push registration ID sent with the register form; userLogin fetches its own copy instead of
     * reading this field.
     */
    String jid;
    private String userPhone;
    private int mCount = 60;
    public final String TAG = "RegisterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_regist);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; until this call every @Bind field is null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_getCodes)
    void getCode() {

        // The length check runs on the untrimmed text, so an 11-digit number with a trailing space
        // fails here even though requestCode trims before sending; both the length of 11 and
        // CommonUtils.isPhoneNum must pass.
        String phoneNum = et_phone.getText().toString();
        if (phoneNum.length() == 11 && CommonUtils.isPhoneNum(phoneNum)) {
            requestCode();
        } else {
            ToastUtil.showToast("你输入的手机号码不符合规则");
            CommonUtils.shakePhone();
            // A rejected number is cleared, so the user retypes it rather than editing it.
            et_phone.setText("");
        }
    }

    @OnClick(R.id.btn_user_regist)
    void regist() {
        userRigest();
    }

    @OnClick(R.id.bt_gotoLand)
    void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes this screen, so pressing back on the login screen does not return to
        // registration.
        finish();
    }

    @OnClick(R.id.bt_back)
    void back() {
        finish();
    }

    private void userRigest() {

        userPhone = et_phone.getText().toString().trim();
        checkCode = et_checkcode.getText().toString().trim();
        userName = et_name.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();
        rePut = et_rePwd.getText().toString().trim();
        // Read at submit time, so the ID sent is whatever the push SDK holds when register is
        // tapped.
        jid = JPushInterface.getRegistrationID(this);

        LogUtils.e(TAG, userPhone + "---" + checkCode + "----" + jid);

        // Checks run in this order and only the first failure is reported; for example, an empty
        // phone together with an empty password shows only the phone message. A failed
        // CheckAllUtils.checkPassword clears only et_pwd, an empty confirmation clears et_rePwd,
        // and a mismatch between pwd and rePut clears neither field.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil.showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("密码不能为空");
        } else if (!CheckAllUtils.checkPassword(this, pwd)) {
            et_pwd.setText("");
        } else if (TextUtils.isEmpty(rePut)) {
            ToastUtil.showToast("确认密码不能为空");
            et_rePwd.setText("");
        } else if (!TextUtils.equals(pwd, rePut)) {
            ToastUtil.showToast("两次密码不一致");
        } else {
            // Reached only when every field is non-empty, pwd passes checkPassword and both
            // trimmed passwords are equal.
            requestRegist();
        }
    }

    private void requestRegist() {
        CommonUtils.closeSoftInput(et_rePwd);
        // This progress dialog is dismissed in both the failure and the response callback, so
        // every finished request clears it.
        CustomProgressDialog.show(this);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("password", pwd)
                .addFormDataPart("userName", userName)
                .addFormDataPart("validateCode", checkCode)
                .addFormDataPart("jid", jid)
                .build();

        normalPost("https://api.example/sales/register", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CommonUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.dismissDialog();
                        ToastUtil.showToast("注册失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread and only the resulting string goes to
                // the UI-thread runnable, because network reads are not allowed on the main
                // thread.
                final String result = response.body().string();
                LogUtils.e("RegisterActivity注册", result);
                CommonUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.dismissDialog();
                        parserJson(result);
                    }
                });
            }

        });
    }

    private void parserJson(String result) {

        RegistBean registBean = JsonUtil.parseJsonToBean(result, RegistBean.class);
        // Only the codes SUCCESS and FAIL give feedback; any other code, or a body that does not
        // parse into a RegistBean, leaves the screen unchanged with the dialog already closed.
        if (registBean != null && registBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("注册成功");
            // A successful registration chains straight into a login with the same userPhone and
            // pwd, so the user is not asked to sign in by hand.
            userLogin();
        } else if (registBean != null && registBean.code.equals("FAIL")) {
            ToastUtil.showToast(registBean.descri);
        }
    }

    private void userLogin() {
        // This local jid shadows the field and is fetched again from the push SDK.
        String jid = JPushInterface.getRegistrationID(this);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("password", pwd)
                .addFormDataPart("jid", jid)
                .build();

        // Unlike the register request, no progress dialog is shown or dismissed around this call.
        ApiHttpClient.post("https://api.example/sales/login", "", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The profile sign-in is recorded under userName for every login response,
                        // before parserLoginData checks whether the code is SUCCESS.
                        MobclickAgent.onProfileSignIn(userName);
                        parserLoginData(result);
                    }
                });
            }

        });
    }

    private void parserLoginData(String result) {

        LoginBean loginBean = JsonUtil.parseJsonToBean(result, LoginBean.class);
        if (loginBean != null && loginBean.code.equals("SUCCESS")) {
            String token = loginBean.data.token;
            String userNickname = loginBean.data.userNickname;
            String telephone = loginBean.data.telephone;
            String companyName = loginBean.data.companyName;
            String position = loginBean.data.position;
            TokenUtils.saveToken(this, token);
            String uid = loginBean.data.uid;
            SharedPreferencesUtil.put(this, "uid", uid);
            SharedPreferencesUtil.put(this, "userNickname", userNickname);
            SharedPreferencesUtil.put(this, "telephone", telephone);
            // Company and position share one preference joined by ":::"; for example, "Sales" and
            // "Lead" are stored as "Sales:::Lead", so any reader has to split on that separator to
            // get both back.
            SharedPreferencesUtil.put(this, "companyName", companyName+":::"+position);
            // The chat login is asynchronous, so MainActivity is started and this activity
            // finished before that login succeeds or fails.
            loginHX(loginBean);
            sendBroadcast();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (loginBean != null && loginBean.code.equals("FAIL")) {
            ToastUtil.showToast(loginBean.descri);
        }
    }

    /**
     * Logs into the chat service with the emName and emPwd from the login response. On success,
     * all conversations are loaded on the UI thread. A failure is only logged, so the main screen
     * opens either way.
     */
    private void loginHX(LoginBean loginBean) {
        String hxName = loginBean.data.emName;
        String hxPwd = loginBean.data.emPwd;

        EMChatManager.getInstance().login(hxName, hxPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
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
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // Only receivers registered with LocalBroadcastManager in this process for this exact
        // action string are notified; the intent carries no extras.
        intent.setAction("com.telbenor.topsales_salesplatform_android");
        localBroadcastManager.sendBroadcast(intent);
    }


    private void requestCode() {
        // userRigest reads the field again before registering, so if the number is edited after
        // the code is sent, the edited number is the one registered.
        userPhone = et_phone.getText().toString().trim();
        LogUtils.e("手机号码", userPhone);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("type", "1")
                .build();

        normalPost("https://api.example/sms/validateCode", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("验证码请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.e(TAG, result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserData(result);
                    }
                });
            }
        });
    }


    private void parserData(String result) {
        IdentityCodeBean identityCodeBean = JsonUtil.parseJsonToBean(result, IdentityCodeBean.class);
        if (identityCodeBean != null && identityCodeBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码发送成功");

            // The counter is built once around btn_coder and restarted on each successful send.
            if (time == null) {
                time = new BaseTimeCounter(btn_coder, "%d秒后重发", "发送验证码");
            }
            time.start();
        } else if (identityCodeBean != null && identityCodeBean.code.equals("FAIL")) {
            ToastUtil.showToast(identityCodeBean.descri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is still null when no code was ever sent successfully, hence the check before
        // cancelling.
        if (time != null) {
            time.cancel();
        }
    }
}
