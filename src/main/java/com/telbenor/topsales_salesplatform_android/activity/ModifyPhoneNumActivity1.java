/*
 * First step of changing the phone number: the user re-enters the login password, and the reply
 * decides the next screen. The toolbar action posts the password to the server together with the
 * login token. The OkHttp callback reads the body off the main thread, and parseData runs on the
 * UI thread. It either opens ModifyPhoneNumActivity and closes this step, or reports the failure.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 修改手机号第一步，验证当前登录的用户的登陆密码
 */

public class ModifyPhoneNumActivity1 extends BasicActivity {

    public static final String TAG = ModifyPhoneNumActivity1.class.getSimpleName();
    @Bind(R.id.input_pwd)
    CustomEditText mInputPwd;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vertify_pwd;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_verify_pwd;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_next_step;
    }

    @Override
    protected void onActionMoreClick() {
        // An empty or all-space password never reaches the server and a toast is shown instead;
        // the base class handling still runs in both cases.
        String pwd = mInputPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd)) {
            requestData(pwd);
        } else {
            ToastUtil.showToast("请先输入密码");
        }
        super.onActionMoreClick();
    }

    /**
     * 提交数据到服务器，判断输入的密码是否正确
     *
     * @param pwd
     */
    private void requestData(String pwd) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("password",pwd)
                .build();
        ApiHttpClient.post("https://api.shop.example/sales/checkPassword", TokenUtils.getToken(this), body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no toast appears and the screen stays
                // unchanged.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                LogUtils.e(TAG, result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseData(result);
                    }
                });
            }
        });
    }

    /**
     * 解析服务器返回的数据，判断密码是否正确
     *
     * @param result
     */
    private void parseData(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            // Success replaces this step with the new-number screen; finish removes it from the
            // back stack, so Back does not return to the password check.
            Intent intent = new Intent(this, ModifyPhoneNumActivity.class);
            startActivity(intent);
            finish();
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            // A FAIL with no reason is treated as a wrong password. A FAIL that carries a reason
            // is handed to the token check along with this activity.
            if (statusBean.descri==null) {
                ToastUtil.showToast("密码错误");
                CommonUtils.shakePhone();
            }else{
                TokenUtils.checkToken(statusBean.descri,this);
            }

        }
    }
}
