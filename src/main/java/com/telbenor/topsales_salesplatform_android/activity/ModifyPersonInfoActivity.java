package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.BaseBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 修改昵称（source 1）、公司（2）、职位（3），保存后把新值返回给个人资料界面
 */
public class ModifyPersonInfoActivity extends BasicActivity {

    // 下标为source：读入的extra、提交的字段、返回的extra、标题
    private static final String[] IN_KEYS = {null, "updata_nick_name", "updata_company_name", "updata_position_name"};
    private static final String[] PARAMS = {null, "userNickname", "companyName", "position"};
    private static final String[] OUT_KEYS = {null, "name", "company", "position"};
    private static final int[] TITLES = {0, R.string.modify_nick_name, R.string.modify_company_name, R.string.modify_position_name};

    private EditText mInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_person_info;
    }

    @Override
    protected int getToolbarTitle() {
        return TITLES[source()];
    }

    private int source() {
        return getIntent().getIntExtra("source", 1);
    }

    @Override
    protected void setUpView() {
        mInfo = (EditText) findViewById(R.id.et_info);
        mInfo.setText(getIntent().getStringExtra(IN_KEYS[source()]));
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_more;
    }

    @Override
    protected void onActionMoreClick() {
        final String value = mInfo.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(PARAMS[source()], value)
                .build();
        ApiHttpClient.post(Url.PERSONAL_INFO_UPDATE, getToken(), requestBody, new Callback() {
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
                        parserJson(result, value);
                    }
                });
            }
        });
    }

    private void parserJson(String result, String value) {
        BaseBean bean = JsonUtil.parseJsonToBean(result, BaseBean.class);
        if (bean != null && bean.code.equals("SUCCESS")) {
            Intent intent = new Intent();
            intent.putExtra(OUT_KEYS[source()], value);
            setResult(RESULT_OK, intent);
            finish();
        } else if (bean != null && bean.code.equals("FAIL")) {
            TokenUtils.checkToken(bean.descri, this);
        }
    }
}
