/*
 * Screen for a user without a team that offers to apply for creating one. setUpView disables the
 * button when the arguments carry the under-review state. Otherwise a tap asks the server
 * asynchronously whether the user qualifies. The reply is parsed on the UI thread and either opens
 * the application activity or shows a dialog whose confirm leads to the qualification-query page.
 * requestData loads nothing and returns an empty string at once.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ApplyCreateGroupActivity;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicFragment;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.bean.VertifyQualificationBean;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 普通用户页面
 */
public class NormalUserFragment extends BasicFragment {
    @Bind(R.id.applyCreateGroup)
    TextView mApplyCreateGroup;
    /**
     * Compared with the "userState" argument in setUpView.
     */
    public static final int TEAMAPPLING = 30;//团队创建审核中

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_normaluser;
    }

    @Override
    protected void setUpView() {
        // getInt gives 0 when the key is missing, which never equals 30, so the button stays
        // active.
        int mUserState = getArguments().getInt("userState");
        if (TEAMAPPLING == mUserState) {
            mApplyCreateGroup.setText("团队审核中，请等待");
            mApplyCreateGroup.setBackgroundColor(Color.parseColor("#82888B"));
            // With clicks turned off, no qualification check can start from this state.
            mApplyCreateGroup.setClickable(false);
        }

    }

    @Override
    protected Object requestData() {
        // Returns at once with no request; the only server call on this screen starts from the
        // button.
        return "";
    }

    @OnClick(R.id.applyCreateGroup)
    void applyCreateGroup() {
        vertifyQualification();
    }

    private void vertifyQualification() {
        // The callbacks run on an OkHttp background thread, hence the runOnUiThread wrappers
        // inside.
        ApiHttpClient.get("https://sales-api.example/teamApply/checkWhetherToMeetCondition", TokenUtils.getToken(mContext), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A toast needs the UI thread; mContext stays set after the fragment detaches,
                // where getResources() throws.
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mContext.getString(R.string.network_anomalies));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread; only the resulting string crosses
                // to the UI thread.
                final String result = response.body().string();
                LogUtils.e(TAG, "onResponse:   " + result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed on the UI thread because it may open an activity or show a
                        // dialog, which needs the fragment still added.
                        if (!isAdded()) {
                            return;
                        }
                        parseData(result);
                    }
                });

            }
        });
    }

    private void parseData(String result) {
        VertifyQualificationBean vertifyQualificationBean = JsonUtil.parseJsonToBean(result, VertifyQualificationBean.class);
        if (vertifyQualificationBean != null && vertifyQualificationBean.code.equals("SUCCESS")) {
            // A qualified user goes straight to the application activity; anyone else gets the
            // dialog that offers the qualification query.
            if (vertifyQualificationBean.data.condition) {//达到资格
                openActivity(ApplyCreateGroupActivity.class, true);
            } else {
                showDialog();
            }
        } else if (vertifyQualificationBean != null && vertifyQualificationBean.code.equals("FAIL")) {
            // On "FAIL" the server's descri goes to checkToken; a null parse or any other code
            // does nothing.
            TokenUtils.checkToken(vertifyQualificationBean.descri, mContext);
        }
    }

    private void showDialog() {
        DialogHelper.getMessageDialog(getString(R.string.promote),
                getString(R.string.not_yet_reached_the_eligibility),
                getString(R.string.qualification_query),
                getString(R.string.cancel), getChildFragmentManager(), TAG);
    }

    @Override
    public void onDialogInteraction(int which) {
        // The which value is ignored, so every call opens the qualification query page.
        UIHelper.showSimpleBack(mContext, SimpleBackPage.QUERY_QUALIFICATIONS);
    }
}
