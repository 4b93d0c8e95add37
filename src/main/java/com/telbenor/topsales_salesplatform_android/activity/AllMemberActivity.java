/*
 * Shows the member list of one team by hosting a member-list fragment, and offers an invite action
 * from the toolbar menu. The team id read from the launching intent is passed both to the fragment
 * as an argument and to the invite share dialog, so both act on the same team.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.fragment.AllMemberFragment;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragmentInviteMember;

public class AllMemberActivity extends BasicActivity {

    public static final String TAG = "AllMemberActivity";

    private int teamId;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_member;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.page_title_all_member;
    }

    @Override
    protected void setUpView() {
        // Falls back to -1 when the intent carries no team id, and that value is forwarded
        // unchanged.
        teamId=getIntent().getIntExtra("teamId",-1);
        Bundle args= new Bundle();
        args.putInt("teamId",teamId);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_contain, Fragment.instantiate(this,AllMemberFragment.class.getName(),args)).commit();
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_invite_member;
    }

    @Override
    protected void onActionMoreClick() {
        ShareDialogFragmentInviteMember.newInstance(
                "http://app.vendor.example/html/captain-invite.html?",
                "小编夜观天象，见一东星升起，估摸着你要走大运啦。就看这次机会，你能不能好好抓住~~",
                "我正在示例应用赚钱，见你能力出众，来一起加入我的团队", teamId, mController).show(getSupportFragmentManager(), getClass().getSimpleName());
    }
}
