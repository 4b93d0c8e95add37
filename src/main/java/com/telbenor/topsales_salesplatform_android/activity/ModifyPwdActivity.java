/*
 * Screen for changing the login password. setUpView adds a focus check that rejects a new password
 * equal to the old one. The toolbar action validates the new password with CheckAllUtils, then
 * RequestData checks the three fields and posts the old and new passwords. parseJson handles the
 * reply on the UI thread. A successful change removes the stored token and closes the screen; a
 * wrong old password clears that field, and any other failure goes to the token check.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.UpdatePwdBeen;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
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
 * 修改密码界面
 */

public class ModifyPwdActivity extends BasicActivity {


    public static final String TAG = ModifyPwdActivity.class.getSimpleName();
    @Bind(R.id.old_pwd)
    CustomEditText mOldPwd;
    @Bind(R.id.new_pwd)
    CustomEditText mNewPwd;
    @Bind(R.id.new_pwd_again)
    CustomEditText mNewPwdAgain;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_modify_pwd;
    }
    @Override
    protected int getMenuId() {
        return R.menu.menu_action_more;
    }


    @Override
    protected void onActionMoreClick() {
        // The strength rules live in CheckAllUtils.checkPassword. If the new password is rejected,
        // it is cleared, the device shakes and no request is sent.
        if(CheckAllUtils.checkPassword(this,mNewPwd.getText().toString().trim())) {
            RequestData();
        }
        else{
            CommonUtils.shakePhone();
            mNewPwd.setText("");
        }
        super.onActionMoreClick();
    }

    /**
     * 对新旧密码做初始验证
     */
    @Override
    protected void setUpView() {
        mNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // The comparison runs only when the new-password field loses focus, on trimmed
                    // text: with old "abc123" and new " abc123 ", both become "abc123", so the new
                    // field is emptied.
                    if(mNewPwd.getText().toString().trim().equals(mOldPwd.getText().toString().trim())){
                        ToastUtil.showToast("新密码与原密码不能重复");
                        CommonUtils.shakePhone();
                        mNewPwd.setText("");
                    }
                }
            }
        });
    }

    /**
     * 请求服务器修改密码，将修改后的密码提交到服务器
     */
    private void RequestData() {
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        String reNewPwd = mNewPwdAgain.getText().toString().trim();
        // Three rules must hold before sending: the old password is non-empty, the new one is
        // non-empty, and the repeat equals the new one. An empty old password gets its own
        // message. Any other breach, including an empty new password, is reported as a mismatch
        // and clears only the repeat field.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || !newPwd.equals(reNewPwd)) {
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtil.showToast("原密码不能为空");
            } else {
                mNewPwdAgain.setText("");
                CommonUtils.shakePhone();
                ToastUtil.showToast("两次密码不一致");
            }
        } else {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("oldPassword",oldPwd)
                    .addFormDataPart("newPassword",newPwd)
                    .build();
            // Here the token comes from the inherited getToken rather than from
            // TokenUtils.getToken.
            ApiHttpClient.post("https://api.shop.example/sales/updatePassword", getToken(), body, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("密码修改请求失败");
                            CommonUtils.shakePhone();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on OkHttp's thread, and only the string crosses to the UI
                    // thread, where parseJson may touch views.
                    final String result = response.body().string();
                    LogUtils.e(TAG, result);
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseJson(result);
                        }
                    });

                }
            });
        }
    }

    /**
     * 解析服务器返回的数据
     *
     * @param result
     */
    private void parseJson(String result) {
        UpdatePwdBeen updataPwd = JsonUtil.parseJsonToBean(result, UpdatePwdBeen.class);
        if (updataPwd != null && updataPwd.code.equals("SUCCESS")) {
            ToastUtil.showToast("密码修改成功");
            // On success the stored token is removed before the screen closes.
            TokenUtils.removeToken(mContext);
            finish();
        } else if (updataPwd != null && updataPwd.code.equals("FAIL")) {
            CommonUtils.shakePhone();
            LogUtils.e("密码修改失败",updataPwd.descri);
            // Only this exact reason text, the one for a wrong old password, is handled here: it
            // is shown, the old field is cleared and the device shakes a second time after the
            // shake above. Any other reason goes to the token check.
            if(updataPwd.descri.equals("原密码不正确")){
                ToastUtil.showToast(updataPwd.descri);
                mOldPwd.setText("");
                CommonUtils.shakePhone();

            }else{
                TokenUtils.checkToken(updataPwd.descri,this);
            }
        }
    }


}
