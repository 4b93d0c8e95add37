/*
 * Fetches the user's sales status and team id, then shows the fragment for that role in one
 * container. setUpView starts the request, the reply is parsed on the callback thread where teamId
 * and userState are stored, and the page choice is posted to the UI thread. userState also drives
 * onPrepareOptionsMenu, so the action opening the member list is made visible only for the
 * team-leader code once the menu is invalidated. The captain fragment calls back through share to
 * open an invite dialog for a team.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.UserStateBean;
import com.telbenor.topsales_salesplatform_android.fragment.CaptainFragment;
import com.telbenor.topsales_salesplatform_android.fragment.MemberFragment;
import com.telbenor.topsales_salesplatform_android.fragment.NormalUserFragment;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragmentInviteMember;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 此Activity负责处理角色的判断
 */

public class GroupActivity extends BasicActivity implements CaptainFragment.OnShareClickListener {
    public static final String TAG = GroupActivity.class.getSimpleName();
    /**
     * Status codes as sent in salesUserStatus; showPage picks a fragment for each, and any other
     * value adds nothing.
     */
    public static final int TEAMLEADER = 10;
    public static final int TEAMMEMBER = 20;
    public static final int TEAMAPPLING = 30;
    public static final int COMMONUSER = 40;
    /**
     * Stays 0 until a successful reply arrives, and 0 matches none of the codes, so the menu is
     * left unchanged before then.
     */
    private int userState;

    /**
     * Boxed so it stays null before the reply; the more action passes it on as is, while showPage
     * unboxes it for the leader bundle.
     */
    private Integer teamId;

    @Override
    protected int getMenuId() {
        return R.menu.menu_group_activity;
    }

    @Override
    protected void onActionMoreClick() {
        startActivity(new Intent(mContext, AllMemberActivity.class)
                .putExtra("teamId", teamId));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group;
    }

    @Override
    protected void setUpView() {
        initData();

    }

    private void initData() {
        ApiHttpClient.get("https://service.example/sales/querySalesUserStatus", getToken(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // parseData runs here on the callback thread, storing the fields before it posts
                // UI work; the log line runs after parsing.
                String result = response.body().string();
                parseData(result);
                LogUtils.e(TAG, "onResponse:   " + result);
            }
        });
    }

    private void parseData(String result) {
        final UserStateBean userStateBean = JsonUtil.parseJsonToBean(result, UserStateBean.class);
        // Only SUCCESS and FAIL are handled; a null parse or any other code leaves the activity
        // with no fragment.
        if (userStateBean != null && userStateBean.code.equals("SUCCESS")) {
            teamId = userStateBean.data.teamId;
            userState = userStateBean.data.salesUserStatus;
            SharedPreferencesUtil.put(this, "cellphone", userStateBean.data.cellphone);//保存电话号码
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPage(userState, teamId);
                }
            });
        } else if (userStateBean != null && userStateBean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(userStateBean.descri, GroupActivity.this);
                    // The token check gets the description first, then the screen closes, both on
                    // the UI thread.
                    finish();
                }
            });

        }
    }

    /**
     * 选择展示的页面
     */
    private void showPage(int userState, Integer teamId) {
        Bundle bundle = new Bundle();
        // Each case adds rather than replaces; only the leader bundle carries teamId, the member
        // bundle is empty, and the two applicant cases share NormalUserFragment, differing only by
        // the userState put in the bundle.
        switch (userState) {
            case TEAMLEADER:
                invalidateOptionsMenu();//此方法能使onPrepareOptionsMenu重新执行,用来设置action是否可见的
                setToolbarTitle("团队业绩");
                bundle.putInt("teamId", teamId);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_contain, Fragment.instantiate(this, CaptainFragment.class.getName(), bundle))
                        .commit();
                break;
            case TEAMMEMBER:
                setToolbarTitle("团队信息");
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_contain, Fragment.instantiate(this, MemberFragment.class.getName(), bundle))
                        .commit();
                break;

            case TEAMAPPLING:
                setToolbarTitle("申请创建团队");
                bundle.putInt("userState", TEAMAPPLING);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_contain, Fragment.instantiate(this, NormalUserFragment.class.getName(), bundle))
                        .commit();
                break;
            case COMMONUSER:
                setToolbarTitle("申请创建团队");
                bundle.putInt("userState", COMMONUSER);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_contain, Fragment.instantiate(this, NormalUserFragment.class.getName(), bundle))
                        .commit();
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (userState == TEAMLEADER) {
            // The result is used without a null check, so menu_group_activity must contain
            // action_more; other states keep the visibility the menu resource gives.
            MenuItem item = menu.findItem(R.id.action_more);
            item.setVisible(true);

        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void share(int tid) {
        // Opens the invite dialog for the team id the captain fragment passes in, with a fixed
        // link, title and body, plus the activity's mController.
        ShareDialogFragmentInviteMember
                .newInstance("http://app.example/html/captain-invite.html?", "小编夜观天象，见一东星升起，估摸着你要走大运啦。就看这次机会，你能不能好好抓住~~",
                        "我正在销售家赚钱，见你能力出众，来一起加入我的团队", tid, mController)
                .show(getSupportFragmentManager(), getClass().getSimpleName());
    }
}
