/*
 * Tests the team screens for accounts with different roles: a leader, a member, users who may or
 * may not apply to lead, and an expired token. openTeam logs in if given a number, then builds
 * GroupActivity with no extras, so the logged-in account alone decides what the screen shows.
 * click lets the main loop run before tapping, and clickInRow waits for a row count before tapping
 * inside a row. confirmDialog accepts either an AlertDialog or a custom dialog with a confirm
 * view. Child activities that return results are relayed by hand through receiveResult.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.activity.AllMemberActivity;
import com.telbenor.topsales_salesplatform_android.activity.ApplyCreateGroupActivity;
import com.telbenor.topsales_salesplatform_android.activity.CityActivity;
import com.telbenor.topsales_salesplatform_android.activity.GroupActivity;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.adapter.AllMemberAdapter;
import com.telbenor.topsales_salesplatform_android.adapter.CaptainAdapter;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8 job 4: the team screens a leader, a member and other users reach from the me tab. */
public class TeamTest extends AppTest {

    /** As the me tab's team entry (UIHelper.showGroupActivity) starts it: no extras. */
    private GroupActivity openTeam() {
        // No extras are passed; the account logged in beforehand decides which team view appears.
        return Robolectric.buildActivity(GroupActivity.class).setup().get();
    }

    private GroupActivity openTeam(String telephone) {
        // All the test accounts use the same password.
        login(telephone, "123456");
        return openTeam();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** Clicks the view once the main thread has run what is pending (a click is taken once per main-loop turn). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Waits until the activity's list shows the rows, then clicks the view of the id in the row. */
    private void clickInRow(Activity activity, int rows, int row, int id) {
        waitUntil(() -> list(activity).getChildCount() == rows);
        // getChildAt indexes laid-out rows, so when a header view is added, row 0 is the header.
        list(activity).getChildAt(row).findViewById(id).performClick();
    }

    private void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An AlertDialog is confirmed with its positive button; any other dialog must have an
        // R.id.confirm view, or the click throws.
        View confirm = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog.findViewById(R.id.confirm);
        confirm.performClick();
        // Idling runs the work the confirm click posts, such as the request it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaderBrowsesMonthsAndRewardsInvitesAndManagesMembers() {
        GroupActivity group = openTeam("13800000001");
        // The month label is filled from the reply, so it is read only once it is not empty.
        waitUntil(() -> text(group, R.id.month).length() > 0);
        String thisMonth = text(group, R.id.month);
        // The leader's team shows two achievement rows.
        assertEquals(2, list(group).getAdapter().getItemCount());

        click(group, R.id.lastMonth);
        waitUntil(() -> !text(group, R.id.month).equals(thisMonth));
        // The reward button is hidden for the previous month.
        assertEquals(View.GONE, group.findViewById(R.id.reward).getVisibility());
        click(group, R.id.nextMonth);
        // Moving forward again returns to the label first read.
        waitUntil(() -> text(group, R.id.month).equals(thisMonth));

        click(group, R.id.reward);
        SimpleBackActivity rewards = startNext(SimpleBackActivity.class);
        // The reward screen lists four rows.
        waitUntil(() -> list(rewards).getAdapter().getItemCount() == 4);

        click(group, R.id.inviteMember);
        // Inviting adds a fragment under the tag "GroupActivity" rather than starting an activity.
        waitUntil(() -> group.getSupportFragmentManager().findFragmentByTag("GroupActivity") != null);

        shadowOf(group).clickMenuItem(R.id.action_more);
        AllMemberActivity members = startNext(AllMemberActivity.class);
        // The members list has two rows, and tapping call in row 0 starts a dial intent for that
        // member's number.
        clickInRow(members, 2, 0, R.id.call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // Removing the member in row 1 needs the dialog confirmed before the request is sent.
        clickInRow(members, 2, 1, R.id.remove);
        confirmDialog();
        // One member is left after the removal.
        waitUntil(() -> list(members).getAdapter().getItemCount() == 1);
        assertEquals("李娜", text(members, R.id.memberName));
    }

    /**
     * The name is read from the laid-out row, so it reflects what that row shows.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.memberName)).getText().toString();
    }

    @Test
    public void withAHeaderViewEachRowShowsAndRemovesItsOwnMember() {
        GroupActivity group = openTeam("13800000001");
        waitUntil(() -> list(group) != null);
        RecyclerView achievements = list(group);
        waitUntil(() -> achievements.getChildCount() == 2);
        // The names are read before a header is added, so the shift can be checked.
        String first = name(achievements, 0), second = name(achievements, 1);
        ((CaptainAdapter) achievements.getAdapter()).addHeadView(new View(group));
        achievements.getAdapter().notifyDataSetChanged();
        waitUntil(() -> achievements.getChildCount() == 3);
        assertEquals(first, name(achievements, 1));
        assertEquals(second, name(achievements, 2));

        shadowOf(group).clickMenuItem(R.id.action_more);
        AllMemberActivity members = startNext(AllMemberActivity.class);
        waitUntil(() -> list(members).getChildCount() == 2);
        ((AllMemberAdapter) list(members).getAdapter()).addHeadView(new View(members));
        list(members).getAdapter().notifyDataSetChanged();
        clickInRow(members, 3, 2, R.id.remove);
        confirmDialog();
        // An item count of 2 is the header plus the one member left.
        waitUntil(() -> list(members).getAdapter().getItemCount() == 2);
        assertEquals("李娜", name(list(members), 1));
    }

    @Test
    public void memberSeesLeaderAndIsToldHowToQuit() {
        GroupActivity group = openTeam("13800000002");
        // The member's screen is filled from the reply, so it waits for the captain's name.
        waitUntil(() -> text(group, R.id.captainName).length() > 0);
        assertEquals("王强", text(group, R.id.captainName));
        assertEquals("13800000001", text(group, R.id.contact));

        // The quit button only shows a dialog.
        click(group, R.id.quitGroup);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void qualifiedUserPicksRegionAndApplies() {
        GroupActivity group = openTeam("13800000004");
        // The apply button is added once the reply arrives, so the test waits for it to exist.
        waitUntil(() -> group.findViewById(R.id.applyCreateGroup) != null);
        click(group, R.id.applyCreateGroup);
        // Applying closes the team screen and starts the application screen.
        waitUntil(group::isFinishing);
        ApplyCreateGroupActivity apply = startNext(ApplyCreateGroupActivity.class);
        ViewGroup tags = (ViewGroup) apply.findViewById(R.id.flowLayout);
        // The application screen shows four advantage tags.
        waitUntil(() -> tags.getChildCount() == 4);
        assertEquals("13800000004", text(apply, R.id.contact));

        click(apply, R.id.applyCreateGroup);
        // Submitting before a region is picked shows a toast and sends nothing.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        click(apply, R.id.area);
        SimpleBackActivity province = startNext(SimpleBackActivity.class);
        // Row 1 of four provinces, then row 1 of two cities, are picked.
        clickInRow(province, 4, 1, R.id.provinceName);
        CityActivity city = startNext(CityActivity.class);
        clickInRow(city, 2, 1, R.id.provinceName);
        // Results are relayed by hand, from the city screen to the province screen and then to the
        // application screen.
        shadowOf(province).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(apply).receiveResult(province.getIntent(), shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        assertEquals("广东省", text(apply, R.id.provinceName));
        assertEquals("深圳市", text(apply, R.id.cityName));

        ((EditText) apply.findViewById(R.id.memberNum)).setText("8");
        ((EditText) apply.findViewById(R.id.contact)).setText("12345");
        // The first and fourth tags are selected.
        tags.getChildAt(0).performClick();
        // the advantages' own ids are sent (the fourth one's is 5), which the backend checks
        tags.getChildAt(3).performClick();
        click(apply, R.id.applyCreateGroup);
        // A five-digit contact number is rejected before the request.
        assertEquals("号码不符合规则", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.contact)).setText("13800000004");
        click(apply, R.id.applyCreateGroup);
        waitUntil(apply::isFinishing);
        assertEquals("申请已提交，请等待审核结果", ShadowToast.getTextOfLatestToast());

        // Reopening the team screen after applying shows the pending state on the apply button.
        GroupActivity again = openTeam();
        waitUntil(() -> again.findViewById(R.id.applyCreateGroup) != null);
        assertEquals("团队审核中，请等待", text(again, R.id.applyCreateGroup));
    }

    @Test
    public void leaderMemberAndApplicantLeaveTheTeamScreenBeforeItsReply() throws InterruptedException {
        login("13800000001", "123456");
        // Each of the three screens is destroyed while its request is still open. finishRequests
        // then lets the reply reach a destroyed screen, and the test has no assertions, so it
        // passes only if nothing throws.
        ActivityController<GroupActivity> leader = Robolectric.buildActivity(GroupActivity.class).setup();
        waitUntil(() -> text(leader.get(), R.id.month).length() > 0);
        click(leader.get(), R.id.lastMonth);
        leader.pause().stop().destroy();
        finishRequests();
        login("13800000002", "123456");
        ActivityController<GroupActivity> member = Robolectric.buildActivity(GroupActivity.class).setup();
        waitUntil(() -> member.get().getSupportFragmentManager().findFragmentById(R.id.fragment_contain) != null);
        member.pause().stop().destroy();
        finishRequests();
        login("13800000005", "123456");
        ActivityController<GroupActivity> user = Robolectric.buildActivity(GroupActivity.class).setup();
        waitUntil(() -> user.get().findViewById(R.id.applyCreateGroup) != null);
        click(user.get(), R.id.applyCreateGroup);
        user.pause().stop().destroy();
        finishRequests();
    }

    @Test
    public void aReplyAfterTheUserLeftTheApplicationIsStillShown() {
        login("13800000006", "123456");
        ActivityController<ApplyCreateGroupActivity> screen = Robolectric.buildActivity(ApplyCreateGroupActivity.class).setup();
        ApplyCreateGroupActivity apply = screen.get();
        ViewGroup tags = (ViewGroup) apply.findViewById(R.id.flowLayout);
        waitUntil(() -> tags.getChildCount() == 4);
        click(apply, R.id.area);
        // The region result is delivered directly, with province id 2 and city id 201, so no
        // picker screens are started.
        shadowOf(apply).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("provinceId", 2L)
                .putExtra("provinceName", "广东省").putExtra("cityId", 201L).putExtra("cityName", "广州市"));
        ((EditText) apply.findViewById(R.id.memberNum)).setText("8");
        ((EditText) apply.findViewById(R.id.contact)).setText("13800000006");
        tags.getChildAt(1).performClick();
        click(apply, R.id.applyCreateGroup);
        // The screen is destroyed right after submitting, so the reply arrives with no screen
        // shown, and its toast must still appear.
        screen.pause().stop().destroy();
        waitToast("您的申请正在审核中");
    }

    @Test
    public void unqualifiedUserQueriesQualificationAndInvites() {
        GroupActivity group = openTeam("13800000005");
        waitUntil(() -> group.findViewById(R.id.applyCreateGroup) != null);
        click(group, R.id.applyCreateGroup);
        // An unqualified user is shown an AlertDialog; confirming it opens the qualification query
        // screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirmDialog();
        SimpleBackActivity query = startNext(SimpleBackActivity.class);
        waitUntil(() -> text(query, R.id.current_people).length() > 0);
        // The query screen shows a commission of "100.00" and zero people.
        assertEquals("100.00", text(query, R.id.current_commission));
        assertEquals("0", text(query, R.id.current_people));

        click(query, R.id.inviteMember);
        // Inviting from the query screen adds a child fragment inside the container fragment,
        // found by the tag "QueryQualificationsFragment".
        waitUntil(() -> query.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager()
                .findFragmentByTag("QueryQualificationsFragment") != null);
    }

    @Test
    public void failRepliesCloseTheTeamScreens() {
        // With an expired token, the team screen closes, the stored token is cleared to an empty
        // string, and the login-expired toast is shown.
        TokenUtils.saveToken(app(), "expired");
        GroupActivity group = openTeam();
        waitUntil(group::isFinishing);
        assertEquals("", TokenUtils.getToken(app()));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());

        login("13800000001", "123456");
        AllMemberActivity members = Robolectric.buildActivity(AllMemberActivity.class,
                new Intent(app(), AllMemberActivity.class).putExtra("teamId", Integer.valueOf(1))).setup().get();
        waitUntil(() -> list(members).getChildCount() > 0);
        TokenUtils.saveToken(app(), "expired");
        // The token expires after the list loaded, so removing a member gets a failing reply, and
        // the members screen then finishes.
        clickInRow(members, list(members).getChildCount(), 0, R.id.remove);
        confirmDialog();
        waitUntil(members::isFinishing);
    }
}
