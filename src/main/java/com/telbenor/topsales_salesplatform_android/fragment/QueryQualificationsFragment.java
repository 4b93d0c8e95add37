/*
 * Shows the user's qualification figures and lets them invite members. requestData fetches the
 * qualification record with the stored token, keeps its uid, and posts the UI update to the main
 * thread. A FAIL reply instead passes descri to TokenUtils.checkToken and then calls
 * finishActivity. onClick hands the uid kept here to the invite share dialog, so inviting before a
 * successful load passes a null uid.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicFragment;
import com.telbenor.topsales_salesplatform_android.bean.QueryQualificationBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragmentInviteMemberNew;

public class QueryQualificationsFragment extends BasicFragment {

    /**
     * The class's simple name, used to label the raw response log.
     */
    public static final String TAG = QueryQualificationsFragment.class.getSimpleName();
    @Bind(R.id.current_commission)
    TextView mCurrentCommission;
    @Bind(R.id.current_people)
    TextView mCurrentPeople;

    private String uid;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_query_qualifications;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected Object requestData() {

        String result = ApiHttpClient.synchronizeGet(Url.QUERYQUALIFICATION, TokenUtils.getToken(mContext));
        LogUtils.e(TAG, "RESULT:   " + result);
        QueryQualificationBean bean = JsonUtil.parseJsonToBean(result, QueryQualificationBean.class);

        // A null bean from an unparsable reply, or any code other than SUCCESS or FAIL, ends with
        // null returned and no UI change.
        if (bean != null && bean.code.equals("SUCCESS")) {

            final QueryQualificationBean.DataBean data = bean.data;
            uid = data.uid;

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    refreshUI(data);
                }
            });

        } else {
            if (bean != null && bean.code.equals("FAIL")) {

                final QueryQualificationBean failBean = bean;
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TokenUtils.checkToken(failBean.descri, mContext);
                        finishActivity();
                    }
                });
            }

            // Clearing bean makes the method return null for every reply that is not SUCCESS,
            // including FAIL.
            bean = null;
        }

        return bean;
    }

    private void refreshUI(QueryQualificationBean.DataBean data) {

        mCurrentCommission.setText(data.totalIncome);
        mCurrentPeople.setText(data.invitationCount);
    }

    /**
     * Opens the invite share dialog as a child fragment. It passes the fixed invite page, the
     * title and content texts, the uid from the last successful load, and mController.
     */
    @OnClick(R.id.inviteMember)
    public void onClick() {
        // 邀请成员
        String title = "小编夜观天象，见一东星升起，估摸着你要走大运啦。就看这次机会，你能不能好好抓住~~";
        String content = "我正在优享汇赚钱，见你能力出众，来一起加入我的团队";
        ShareDialogFragmentInviteMemberNew fragment = ShareDialogFragmentInviteMemberNew.newInstance("http://app.invite-share.example/html/acceptInvitation.html?", title, content, uid,mController);
        fragment.show(getChildFragmentManager(), getClass().getSimpleName());
    }
}
