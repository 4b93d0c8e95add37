/*
 * Collects a feedback text and a contact number, and posts them as a multipart form when the
 * toolbar action is pressed. The action handler checks both trimmed fields before any request is
 * made. The network callback reads the body on the worker thread, then switches to the UI thread
 * to close the wait dialog and parse the reply. The reply then either finishes the screen or
 * passes the failure text to the token check.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.AdaviceBean;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 提供建议
 */

public class GiveSomeAdviceActivity extends BasicActivity {

    @Bind(R.id.advice_content)
    CustomEditText mAdviceContent;
    @Bind(R.id.telephone)
    CustomEditText mTelephone;

    @Override
    protected int getLayoutResId() {
        return R.layout.avtivity_advice;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_advice;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_more;
    }

    @Override
    protected void onActionMoreClick() {
        submitAdvice();
    }

    /**
     * Both inputs are trimmed, so whitespace-only input counts as empty; the branches cover all
     * four empty/non-empty combinations and only the both-filled case sends anything, e.g. advice
     * filled and phone blank reaches the last branch.
     */
    private void submitAdvice() {
        String advice = mAdviceContent.getText().toString().trim();
        String telephone = mTelephone.getText().toString().trim();
        if (!TextUtils.isEmpty(advice) && !TextUtils.isEmpty(telephone)) {
            requestNet(advice, telephone);
        } else if (TextUtils.isEmpty(advice) && TextUtils.isEmpty(telephone)) {
            ToastUtil.showToast("内容不能为空");
        } else if (TextUtils.isEmpty(advice)) {
            ToastUtil.showToast("问题描述不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showToast("联系方式不能为空");
        }
    }

    private void requestNet(String advice, String telephone) {
        showWaitDialog(R.string.submiting);
        // The form has two parts, named content and telephone, holding the trimmed strings.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", advice)
                .addFormDataPart("telephone", telephone)
                .build();
        ApiHttpClient.post("https://service.example/suggest/feedback", getToken(), requestBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetAnomalies();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread because string() does blocking I/O;
                // only the finished string is carried into the UI runnable.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog();
                        AdaviceBean adaviceBean = JsonUtil.parseJsonToBean(result, AdaviceBean.class);
                        // A null parse result or a code other than SUCCESS or FAIL leaves the
                        // screen open with no message, after the dialog is already hidden.
                        if (adaviceBean != null && adaviceBean.code.equals("SUCCESS")) {
                            ToastUtil.showToast("提交成功");
                            finish();
                        } else if (adaviceBean != null && adaviceBean.code.equals("FAIL")) {
                            TokenUtils.checkToken(adaviceBean.descri, mContext);
                        }
                    }
                });
            }
        });
    }
}
