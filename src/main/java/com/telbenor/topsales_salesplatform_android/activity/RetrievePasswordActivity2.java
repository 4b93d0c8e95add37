package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.ForgetPwdBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 找回密码第二步：用第一步返回的凭证设置新密码
 */
public class RetrievePasswordActivity2 extends BasicActivity {

    private EditText mNewPwd;
    private EditText mNewPwdAgain;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_password2;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.retrieve_password;
    }

    @Override
    protected void setUpView() {
        mNewPwd = (EditText) findViewById(R.id.new_pwd);
        mNewPwdAgain = (EditText) findViewById(R.id.new_pwd_again);
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_more;
    }

    @Override
    protected void onActionMoreClick() {
        String pwd = mNewPwd.getText().toString().trim();
        String rePwd = mNewPwdAgain.getText().toString().trim();
        if (!CheckAllUtils.checkPassword(this, pwd)) {
            mNewPwd.setText("");
        } else if (!pwd.equals(rePwd)) {
            ToastUtil.showToast("两次密码不一致");
            mNewPwdAgain.setText("");
        } else {
            requestNet(pwd);
        }
    }

    private void requestNet(String pwd) {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", getIntent().getStringExtra("data"))
                .addFormDataPart("password", pwd)
                .build();

        ApiHttpClient.post(Url.RESETPWD, "", requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetAnomalies();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserJson(result);
                    }
                });
            }
        });
    }

    private void parserJson(String result) {
        ForgetPwdBean forgetPwdBean = JsonUtil.parseJsonToBean(result, ForgetPwdBean.class);
        if (forgetPwdBean != null && forgetPwdBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("密码重置成功，请重新登录");
            UIHelper.showLoginActivity(mContext);
            finish();
        } else if (forgetPwdBean != null && forgetPwdBean.code.equals("FAIL")) {
            ToastUtil.showToast(forgetPwdBean.descri);
        }
    }
}
