/*
 * Shows a team leader's commission for one month, with a list of each member's results below it.
 * The user can page back and forward by month, pull to refresh, open the reward description and
 * invite a member. getSuccessView inflates and binds the layout, reads teamId from the arguments
 * and attaches a CaptainAdapter over dataList. requestData sends a blocking POST and passes every
 * view change to the UI thread. The year and month fields are shared: the arrow handlers shift
 * them before a reload, and showGroupAchievement overwrites them with the month the server
 * actually returned.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.CaptainAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.GroupAchievement;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.utils.CheckNetUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//队长栏目fragment
public class CaptainFragment extends BaseFragment{

    public static final String TAG = "CaptainFragment";

    @Bind(R.id.lastMonth)
    ImageView mLastMonth;

    @Bind(R.id.month)
    CustomTextView mMonth;

    @Bind(R.id.commission)
    TextView mCommission;

    @Bind(R.id.reward)
    CustomTextView mReward;

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.empty_img)
    TextView mEmptyImg;

    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.nextMonth)
    ImageView mNextMonth;

    @Bind(R.id.inviteMember)
    CustomTextView mInviteMember;

    /**
     * Created in getSuccessView over dataList. The success runnable in requestData calls
     * notifyDataSetChanged on it.
     */
    private CaptainAdapter adapter;
    /**
     * Calendar month 1 to 12 together with its year. They are sent only after the first successful
     * response.
     */
    private int year;
    private int month;
    /**
     * Copied from each successful response. showGroupAchievement uses them to enable or grey out
     * the previous and next arrows.
     */
    private boolean isFirstMonth;
    private boolean isLastMonth;
    /**
     * Read from the fragment arguments and sent as "tid" in every request.
     */
    private int teamId;
    private Context mContext;
    /**
     * The same list object the adapter was given, so it is refilled in place and never reassigned.
     */
    private List<GroupAchievement.MemberAchievement> dataList = new ArrayList<>();
    /**
     * Stays true until the first SUCCESS response. While it is true, the request carries only tid
     * and the server chooses the month.
     */
    private boolean isFirstEnter = true;
    /**
     * The team id the server returns as fkTeam, passed on when inviting a member. It stays 0 until
     * the first successful response.
     */
    private int tid;

    /**
     * Set in onAttach(Activity) by casting the host activity.
     */
    OnShareClickListener onShareClickListener;
    private GroupAchievement.GroupAchievementInfo groupAchievementInfo;

    @Override
    protected Object requestData() {

        LogUtils.e(TAG, "year:  "+ year+ "   month:   " + month +"  tid:  " + teamId );
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!isFirstEnter){         //不是首次进入，就传月份和年份（首次进入指的进入最新的月份的业绩）
            builder.addFormDataPart("year", String.valueOf(year));
            builder.addFormDataPart("month", String.valueOf(month));
        }
        builder.addFormDataPart("tid", String.valueOf(teamId));

        RequestBody body = builder.build();

        // Blocks until the server answers. The token from getToken goes along with the form body.
        final String result = ApiHttpClient.synchronizePost("https://api.example/team/myTeamOfTeamLeader", getToken(), body);
        LogUtils.e(TAG, result);
        // The refresh spinner is stopped whatever the outcome, before parsing. The null check
        // covers views that have already been unbound.
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        final GroupAchievement groupAchievement = JsonUtil.parseJsonToBean(result, GroupAchievement.class);
        // A null bean, or a code other than SUCCESS or FAIL, falls through to the final return
        // null without touching the views.
        if (groupAchievement != null && groupAchievement.code.equals("SUCCESS")){
            // From now on, requests send the year and month held in the fields.
            isFirstEnter = false;
            groupAchievementInfo = groupAchievement.data;
            tid = groupAchievementInfo.fkTeam;
            isFirstMonth = groupAchievementInfo.isFirstMonth;
            isLastMonth = groupAchievementInfo.isLastMonth;
            // Kept in a local so the runnable shows this response's members even if another
            // request finishes first.
            List<GroupAchievement.MemberAchievement> memberAchievementList = groupAchievementInfo.teamMemberPerformance;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The views are unbound once the user has left the screen.
                    if (mScrollView == null) {
                        return;
                    }
                    // dataList is the same list the adapter holds, so it is refilled in place, on
                    // the UI thread, and not replaced. A null member list leaves it empty.
                    dataList.clear();
                    if (memberAchievementList != null){
                        dataList.addAll(memberAchievementList);
                    }
                    // An empty member list shows the scroll view that holds the empty hint and
                    // hides the RecyclerView. Otherwise the reverse.
                    if (dataList.size() == 0) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    showGroupAchievement(groupAchievementInfo);
                    adapter.notifyDataSetChanged();
                }
            });
            // Returns an empty, non-null string on success and null on every other path.
            return "";
        }else if (groupAchievement != null && groupAchievement.code.equals("FAIL")){
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // checkToken receives the server's description. The host activity is then
                    // closed. getActivity is null once the fragment is detached.
                    TokenUtils.checkToken(groupAchievement.descri, mContext);
                    if (getActivity() != null) getActivity().finish();
                }
            });
            return null;
        }
        return null;
    }

    /**
     * Runs on the UI thread. It sets both arrows, the month label, the commission and the reward
     * line from one response. The arrows are made clickable again here, after the tap handlers
     * disabled them.
     */
    private void showGroupAchievement(GroupAchievement.GroupAchievementInfo groupAchievementInfo) {
        if (isFirstMonth){              //首月不能往前翻，图标显示灰色
            mLastMonth.setClickable(false);
            mLastMonth.setImageResource(R.mipmap.icon_disabled_left);
        }else {
            mLastMonth.setClickable(true);
            mLastMonth.setImageResource(R.mipmap.icon_selected);
        }

        if (isLastMonth){           //最新月份不能往后翻
            mNextMonth.setClickable(false);
            mNextMonth.setImageResource(R.mipmap.icon_disabled);
        }else {
            mNextMonth.setClickable(true);
            mNextMonth.setImageResource(R.mipmap.icon_selected_right);
        }
        // date must have at least two "-"-separated parts. The second part "03" parses to 3, so
        // the label reads 3 and this.month becomes 3.
        String[] date = groupAchievementInfo.date.split("-");
        String year = date[0];
        String month = String.valueOf(Integer.parseInt(date[1]));     //去掉月份前导零
        // Overwriting the fields keeps paging in step with the month on screen, including after
        // the first request, when none were sent.
        this.year = Integer.valueOf(year);
        this.month = Integer.valueOf(month);
        mMonth.setText(month + "月业绩（团队总佣金)");
        mCommission.setText(CommonUtils.format(groupAchievementInfo.performance));
        if (groupAchievementInfo.currentMonth){      //如果是当月业绩需要显示差距信息
            mReward.setVisibility(View.VISIBLE);
            // performanceGap is a boxed number and may be null. Then the gap text is left out, and
            // gradient is appended as it is.
            if (groupAchievementInfo.performanceGap != null) {
                mReward.setText("差" + CommonUtils.format(groupAchievementInfo.performanceGap.doubleValue())
                        + "元即奖励总佣金的" + groupAchievementInfo.gradient );
            } else {
                mReward.setText("额外奖励佣金金额的" + groupAchievementInfo.gradient );
            }
        }else {
            mReward.setVisibility(View.GONE);
        }

    }

    @Override
    protected View getSuccessView() {
        // mContext comes from onAttach(Context). ButterKnife.bind must run before any bound field
        // is used below.
        View rootView = View.inflate(mContext, R.layout.fragment_captain, null);
        ButterKnife.bind(this, rootView);
        // The fragment must be created with arguments holding "teamId". A missing key gives 0.
        teamId = getArguments().getInt("teamId");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.arc_blue);
        // Pulling down reloads the same year and month. The fields are not changed here.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contentPage.loadDateAndRefreshView();
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new CaptainAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }


    /**
     * Disables the arrow before the request, so it cannot be tapped again until
     * showGroupAchievement sets it from isFirstMonth. Without a network, only a toast is shown and
     * the month is left unchanged.
     */
    @OnClick(R.id.lastMonth)
    void queryLastMonth(){          //前一个月的业绩
        if (CheckNetUtils.isNetworkAvailable(mContext)) {
            mLastMonth.setClickable(false);
            getLastMonth();
            LogUtils.e(TAG, "MONTH:   "+ month);
            mSwipeRefreshLayout.setRefreshing(true);
            contentPage.loadDateAndRefreshView();
        }else {
            ToastUtil.showToast("网络异常");
        }

    }

    /**
     * Steps back one month across a year boundary. Month 1 of year Y becomes month 12 of Y-1, and
     * month 5 becomes 4.
     */
    private void getLastMonth() {
        if (month == 1) {           //如果更新月份为1月，则应变为上一年的12月
            year--;
            month = 12;
        } else {
            month--;
        }
    }

    /**
     * Same flow as queryLastMonth, going forward. showGroupAchievement re-enables the arrow unless
     * isLastMonth is set.
     */
    @OnClick(R.id.nextMonth)
    void queryNextMonth(){          //后个月的业绩，选择下个月，最新月份之后的业绩不能查询
        if (CheckNetUtils.isNetworkAvailable(mContext)) {
            mNextMonth.setClickable(false);
            getNextMonth();
            mSwipeRefreshLayout.setRefreshing(true);
            contentPage.loadDateAndRefreshView();
        }else {
            ToastUtil.showToast("网络异常");
        }
    }

    /**
     * Month 12 of year Y becomes month 1 of Y+1, and month 5 becomes 6.
     */
    private void getNextMonth() {
        if (month == 12) {           //如果更新月份为12月，则应变为下一年的1月
            year++;
            month = 1;
        } else {
            month++;
        }
    }
    @OnClick(R.id.reward)
    void rewardDes(){               //奖励明细
        UIHelper.showSimpleBack(mContext, SimpleBackPage.REWARDDES);
    }

    /**
     * Passes the server-supplied tid, not the teamId from the arguments.
     */
    private void share(){
        onShareClickListener.share(tid);
    }
    @OnClick(R.id.inviteMember)
    void inviteMember(){        //邀请新成员
        share();
    }

    /**
     * Must be implemented by the host activity. onAttach(Activity) casts it and throws
     * ClassCastException otherwise.
     */
    public interface OnShareClickListener{
        void share(int tid);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onShareClickListener = (OnShareClickListener) activity;
    }

    /**
     * Unbinding nulls the view fields, which is why the runnables posted from requestData check
     * for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
