/*
 * Runs the first step of password recovery. The user requests an SMS code for a phone number, then
 * submits the code for checking through the menu action. A SUCCESS check passes the returned data
 * to the second recovery screen through UIHelper and closes this one. The layout, title and menu
 * ids are supplied through BasicActivity's overridable hooks. phoneNum is captured only when a
 * code is requested, and both requests read it.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.PwdBean;
import com.telbenor.topsales_salesplatform_android.bean.UpdatePwdBeen;
import com.telbenor.topsales_salesplatform_android.utils.BaseTimeCounter;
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

public class RetrievePasswordActivity1 extends BasicActivity {

    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getCode)
    TextView mGetCode;
    /**
     * Set only in onClick, so it holds the number from the last code request; edits to the phone
     * field afterwards do not change what nextStep sends, and it stays null until the button is
     * first tapped.
     */
    private String phoneNum;
    BaseTimeCounter time;
    @Bind(R.id.telephone)
    EditText mTelephone;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.retrieve_password;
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
        // The menu action is the only path in this class to nextStep.
        nextStep();
    }

    private void nextStep() {
        String code = mCode.getText().toString().trim();
        // Because phoneNum comes from the last code request and not from the field, a filled field
        // with no code request yet still reports the phone as empty; the last branch needs no
        // extra condition, since reaching it means only the code is empty.
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code)) {
            requestNet(code);
        } else if (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(code)) {
            ToastUtil.showToast("号码和验证码不能为空");
        } else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空");
        }
    }

    private void requestNet(String code) {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone",phoneNum)
                .addFormDataPart("validateCode",code)
                .addFormDataPart("type","3")
                .build();

        ApiHttpClient.post("https://api.example/sales/checkValidateCode","",requestBody,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                showNetAnomalies();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                RetrievePasswordActivity1.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parserJson(result);
                    }
                });
            }
        });
    }

    private void parserJson(String result) {
        PwdBean forgetPwdBean = JsonUtil.parseJsonToBean(result, PwdBean.class);
        if(forgetPwdBean != null && forgetPwdBean.code.equals("SUCCESS")){
            // The parsed data object is passed to the next recovery screen, and finish takes this
            // one off the back stack.
            UIHelper.showRetrievePassword2(mContext,forgetPwdBean.data);
            finish();
        }else if (forgetPwdBean != null && forgetPwdBean.code.equals("FAIL")){
            ToastUtil.showToast(forgetPwdBean.descri);
        }
    }

    private void getCode() {
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("telephone",phoneNum)
                .addFormDataPart("type","3")
                .build();

        ApiHttpClient.post("https://api.example/sms/validateCode","",requestBody,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetAnomalies();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               final String result = response.body().string();
                RetrievePasswordActivity1.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        parseJson(result);
                    }
                });

            }

        });
    }

    private void parseJson(String result){
        UpdatePwdBeen updatePwdBeen = JsonUtil.parseJsonToBean(result, UpdatePwdBeen.class);
        if (updatePwdBeen != null && updatePwdBeen.code.equals("SUCCESS")){
            ToastUtil.showToast("验证码发送成功");

            // Created once around mGetCode and restarted on each successful send.
            if (time == null){
                time = new BaseTimeCounter(mGetCode,"%d秒后重发","发送验证码");
            }
            time.start();
        }else if (updatePwdBeen != null && updatePwdBeen.code.equals("FAIL")){
            ToastUtil.showToast(updatePwdBeen.descri);
        }
    }

    @OnClick(R.id.getCode)
    public void onClick() {
        phoneNum = mTelephone.getText().toString().trim();
        // Only CommonUtils.isPhoneNum is applied here, without the 11-character check the register
        // screen adds; phoneNum is stored before validation, so even a rejected number replaces
        // the previous one.
        if (!CommonUtils.isPhoneNum(phoneNum)){
            ToastUtil.showToast("手机号码不正确");
        }else {
            getCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null if no code was ever sent successfully, hence the check before
        // cancelling.
        if (time != null){
            time.cancel();
        }
    }
}
