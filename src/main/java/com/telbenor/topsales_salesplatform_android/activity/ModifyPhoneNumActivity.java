/*
 * Second step of changing the account phone number: the user types a new number, requests an SMS
 * code for it, then submits the number and code together. onClick checks the number and calls
 * requestCode, whose reply parseJson handles by starting a resend countdown on the button or by
 * clearing the number. The toolbar action calls RequestData, whose reply parserJson handles by
 * closing the screen on success. Both requests get their reply on OkHttp's background thread and
 * hand the body to the main thread before any view or toast is touched.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.bean.UpdatePwdBeen;
import com.telbenor.topsales_salesplatform_android.utils.BaseTimeCounter;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 验证码发送界面和修改新手机的界面
 */

public class ModifyPhoneNumActivity extends BasicActivity {

    @Bind(R.id.phoneNum)
    CustomEditText mPhoneNum;
    @Bind(R.id.getCode)
    CustomTextView mGetCode;
    @Bind(R.id.code)
    CustomEditText mCode;
    /**
     * Countdown bound to the get-code button; it stays null until the first successful code
     * request, then is kept and restarted on each later success.
     */
    private BaseTimeCounter time;

    @Override
    protected int getLayoutResId() {
        return R.layout.vertify_phone_activity;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_modify_phone;
    }


    @Override
    protected void setUpView() {

    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_more;
    }

    /**
     * Submits the new number first, then lets the base class do its own handling of the toolbar
     * action.
     */
    @Override
    protected void onActionMoreClick() {
        RequestData();
        super.onActionMoreClick();
    }

    @OnClick(R.id.getCode)
    public void onClick() {
        // Only the trimmed length is checked. A 10- or 12-character entry shows the toast and
        // shakes the device, while any 11-character entry, digits or not, goes on to request a
        // code.
        String userPhone = mPhoneNum.getText().toString().trim();
        if (userPhone.length() != 11) {
            ToastUtil.showToast("请填写正确的手机号码");
            CommonUtils.shakePhone();
        } else {
            requestCode();
        }
    }

    /**
     * 向服务器提交修改后的信息
     */
    private void RequestData() {
        final String newPhone = mPhoneNum.getText().toString().trim();
        final String checkCode = mCode.getText().toString().trim();
        // This only rejects an empty number or code, so the 11-character rule from onClick is not
        // applied to the submitted number.
        if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast("号码填写有误");
        } else {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("telephone", newPhone)
                    .addFormDataPart("validateCode", checkCode)
                    .build();
            // The update is sent as a multipart form together with the login token from
            // TokenUtils; a SUCCESS reply closes this screen.
            ApiHttpClient.post("https://api.shop.example/sales/updateTelephone", TokenUtils.getToken(this), body, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // onFailure runs on OkHttp's worker thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An OkHttp response body can be read only once, so it is read here on the
                    // background thread and only the plain string is passed to the UI thread for
                    // parsing.
                    final String result = response.body().string();
                    LogUtils.e(TAG, result);
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parserJson(result);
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
    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        // A null bean or a code other than SUCCESS or FAIL leaves the screen as it is, with no
        // message.
        if (statusBean != null && statusBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("号码修改成功");
            finish();
        } else if (statusBean != null && statusBean.code.equals("FAIL")) {
            // On FAIL the token check ends an expired session, or shows the server's reason.
            TokenUtils.checkToken(statusBean.descri, this);
        }
    }

    /**
     * 向服务器请求验证码
     */
    private void requestCode() {
        String userPhone = mPhoneNum.getText().toString().trim();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone", userPhone)
                .addFormDataPart("type", "4")//修改手机号验证码type为4
                .build();
        // The reply to this request is parsed by parseJson as an UpdatePwdBeen, not by parserJson.
        ApiHttpClient.post("https://api.shop.example/sms/validateCode", "", body, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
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
                        parseJson(result);
                    }
                });
            }
        });

    }

    /**
     * 解析服务器返回的数据
     *
     * @param result
     */
    private void parseJson(String result) {
        UpdatePwdBeen updatePwdBeen = JsonUtil.parseJsonToBean(result, UpdatePwdBeen.class);
        if (updatePwdBeen != null && updatePwdBeen.code.equals("SUCCESS")) {
            ToastUtil.showToast("验证码请求成功");
            // Created lazily so that a single counter object is reused; each later success calls
            // start on it again rather than building a second one.
            if (time == null) {
                time = new BaseTimeCounter(mGetCode, "%d秒后重发", "发送验证码");
            }
            time.start();

        } else if (updatePwdBeen != null && updatePwdBeen.code.equals("FAIL")) {
            // On FAIL the server's reason is shown, the number field is cleared so that a
            // different number must be typed, and the device shakes.
            ToastUtil.showToast(updatePwdBeen.descri);
            LogUtils.e("重复注册", updatePwdBeen.descri);
            mPhoneNum.setText("");
            CommonUtils.shakePhone();
        }
    }


}
