/*
 * Personal-center screen that loads the user's profile from the server and offers a menu of
 * account pages. requestData fetches the profile synchronously, posts view updates to the UI
 * thread through CommonUtils.runOnUiThread, and returns an empty string. onResume asks contentPage
 * to load and refresh each time the fragment resumes. The generated binder fills the three view
 * fields and routes the nine menu clicks to onClick, where each one records an analytics event
 * before opening its page.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.CompanySettleActivity;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.base.BasicFragment;
import com.telbenor.topsales_salesplatform_android.bean.PersonInfoBeen;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.utils.CheckNetUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心 Fragment
 */
public class PersonalFragmentNew extends BasicFragment {

    /**
     * Set by PersonalFragmentNew$$ViewBinder.bind and cleared by its unbind, so these are only
     * valid while the view is bound.
     */
    @Bind(R.id.avatar)
    RoundedImageView mAvatar;
    @Bind(R.id.userName)
    CustomTextView mUserName;
    @Bind(R.id.balance)
    TextView mBalance;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected Object requestData() {
        // Blocking call carrying the user token. The view updates below are posted to the UI
        // thread rather than made here.
        String result_str = ApiHttpClient.synchronizeGet("https://api.example/my/myInfo", getToken());
        LogUtils.e(TAG, "RESULT:  " + result_str);
        final PersonInfoBeen personInfoBeen = JsonUtil.parseJsonToBean(result_str, PersonInfoBeen.class);
        // Only the codes SUCCESS and FAIL change anything. A null parse result or any other code
        // leaves the views as they were.
        if (personInfoBeen != null && personInfoBeen.code.equals("SUCCESS")) {
            final PersonInfoBeen.DataBean dataBean = personInfoBeen.data;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI(dataBean);
                }
            });
            // Stores the avatar URL with any query part, while refreshUI strips it before loading.
            SharedPreferencesUtil.put(getActivity(), "headImageUrl", dataBean.headImageUrl);

        } else if (personInfoBeen != null && personInfoBeen.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lets TokenUtils handle the failure description, then shows the logged-out
                    // state: the default icon, "未登录" and a zero balance.
                    TokenUtils.checkAndRemoveTokenForPerson(personInfoBeen.descri, getActivity());
                    mAvatar.setImageResource(R.mipmap.user_icon);
                    mUserName.setText("未登录");
                    mBalance.setText("0.00");
                }
            });
        }
        // The return value carries no data; results reach the screen only through the posted
        // runnables.
        return "";
    }

    private void refreshUI(PersonInfoBeen.DataBean dataBean) {
        mUserName.setText(dataBean.userNickname);
        mBalance.setText(dataBean.usableBalance);
        String[] imgUrl = dataBean.headImageUrl.split("\\?");

        Glide.with(getActivity()).
                load(imgUrl[0]).into(mAvatar);
    }

    @Override
    @OnClick({R.id.person_information, R.id.personal_money, R.id.ll_store, R.id.group, R.id.use_help,
            R.id.success_example, R.id.company_enter, R.id.security, R.id.setting})
    public void onClick(View view) {
        // Each case logs its own MobclickAgent event id first, so the event is recorded even when
        // the team page is refused for lack of network.
        switch (view.getId()) {
            case R.id.person_information:
                //个人资料
                MobclickAgent.onEvent(mContext, "eve_me_page_personal_info_item");
                UIHelper.showPersonData(mContext);
                break;
            case R.id.personal_money:
                //我的银包
                MobclickAgent.onEvent(mContext, "eve_me_page_wallet_balance_item");
                UIHelper.showWalletActivity(mContext);
                break;
            case R.id.ll_store:
                //我的收藏
                MobclickAgent.onEvent(mContext, "eve_me_page_favorite_item");
                UIHelper.showSimpleBack(mContext, SimpleBackPage.PRODUCTSTORE);
                break;
            case R.id.group:
                //我的团队
                MobclickAgent.onEvent(mContext, "eve_me_page_group_item");
                // The team page needs the network; without it a toast is shown and nothing opens.
                boolean isNetworkAvailable = CheckNetUtils.isNetworkAvailable(mContext);
                if (isNetworkAvailable) {
                    UIHelper.showGroupActivity(mContext);
                } else {
                    ToastUtil.showToast(getString(R.string.network_anomalies));
                }

                break;
            case R.id.use_help:
                //使用帮助
                MobclickAgent.onEvent(mContext, "eve_me_page_use_help_item");
                UIHelper.showUseHelp(mContext);
                break;
            case R.id.success_example:
                //成功案例
                MobclickAgent.onEvent(mContext, "eve_me_page_success_example_item");
                // Both web pages, this one and the company settle page, receive their address
                // through the "uri" extra.
                Intent intent_exampleSuccess = new Intent(getActivity(), WebViewPage.class);
                intent_exampleSuccess.putExtra("uri", "http://site.example/pages/app/app-case.html");
                startActivity(intent_exampleSuccess);
                break;
            case R.id.company_enter:
                //公司入驻
                MobclickAgent.onEvent(mContext, "eve_me_page_company_settle_item");
                Intent intent = new Intent(getActivity(), CompanySettleActivity.class);
                intent.putExtra("uri", "http://site.example/pages/app/app-businessDevelop.html");
                startActivity(intent);
                break;
            case R.id.security:
                //安全中心
                MobclickAgent.onEvent(mContext, "eve_me_page_security_item");
                UIHelper.showSecurityActivity(mContext);
                break;
            case R.id.setting:
                //设置中心
                MobclickAgent.onEvent(mContext, "eve_me_page_setting_item");
                UIHelper.showSettingCenter(mContext);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the page is asked to reload each time the user comes back
        // from one of the opened screens.
        contentPage.loadDateAndRefreshView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar is hidden only when the fragment becomes visible. The cast requires the host
        // activity to be a BasicActivity.
        if (!hidden) {
            ((BasicActivity) getActivity()).isToolbarVisible(false);
        }
    }
}
