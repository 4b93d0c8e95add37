/*
 * Shows the leader and contact details of the user's team. requestData fetches the team with the
 * stored token and posts the text to the views on the UI thread. getSuccessView inflates and binds
 * those views, and onDestroy unbinds them, which is why the posted update checks for null first.
 * mContext is captured in onAttach and used for the token, inflation and token checks.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.MemberBean;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomDialog;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

/**
 * 成员页
 */
public class MemberFragment extends BaseFragment {

    @Bind(R.id.captainName)
    CustomTextView mCaptainName;
    @Bind(R.id.contact)
    CustomTextView mContact;

    private CustomDialog dialog;
    /**
     * Set in onAttach and never cleared, so callbacks running after detach can still read it.
     */
    private Context mContext;
    public static final String TAG = "MemberFragment";

    @Override
    protected Object requestData() {
        // Blocks until the response arrives; only the posted runnables touch views.
        String result = ApiHttpClient.synchronizeGet("https://sales-api.example/team/myTeamOfTeamMember", TokenUtils.getToken(mContext));
        LogUtils.e(TAG, result);
        MemberBean memberBean = JsonUtil.parseJsonToBean(result, MemberBean.class);
        if (memberBean != null && memberBean.code.equals("SUCCESS")) {
            // Held in a final local so the runnable can read it after requestData has returned.
            final MemberBean.DataBean dataBean = memberBean.data;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The views are unbound once the user has left the screen.
                    if (mCaptainName == null) {
                        return;
                    }
                    mCaptainName.setText(dataBean.leader);
                    mContact.setText(dataBean.contact);
                }
            });
            // The bean is the success result; every other outcome returns null.
            return memberBean;
        } else if (memberBean != null && memberBean.code.equals("FAIL")) {
            // On "FAIL", descri is handed to checkToken and the hosting activity is closed, unless
            // the fragment has detached by then.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(memberBean.descri, mContext);
                    if (getActivity() != null) getActivity().finish();
                }
            });
        }
        return null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_member, null);
        // The bound fields stay null until this runs, and they are null again after onDestroy.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.quitGroup)
    void quitGroup() {
        // No quitting happens here; the method only shows a message dialog tagged with this
        // class's simple name.
        DialogHelper.getMessageDialog("", "请联系队长，在队长界面中进行相关操作", "知道了", "", getChildFragmentManager(), getClass().getSimpleName());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
