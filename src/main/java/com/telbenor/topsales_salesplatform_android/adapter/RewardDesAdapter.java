/*
 * Renders a reward table in which adapter position 0 is a heading row and each later position
 * shows the RewardBean.DataBean at index position minus 1. Every row uses the same
 * adapter_reward_des layout. On every bind, onBindViewHolder rewrites all four texts, their colors
 * and the divider, so a recycled row never keeps the other kind's look. ViewHolder fills its @Bind
 * fields through ButterKnife.bind.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.RewardBean;
import com.telbenor.topsales_salesplatform_android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励说明列表，第一行为表头
 */

public class RewardDesAdapter extends RecyclerView.Adapter<RewardDesAdapter.ViewHolder> {

    private Context mContext;
    private List<RewardBean.DataBean> dataList = new ArrayList<>();

    public RewardDesAdapter(Context context, List<RewardBean.DataBean> list) {
        mContext = context;
        this.dataList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reward_des, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Heading texts use common_text_color_blue; data rows reset every text to main_body_color
        // in the branch below.
        if (position == 0) {
            holder.mRenk.setText("团队等级");
            holder.mRenk.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
            holder.mMemberNum.setText("团队人数");
            holder.mMemberNum.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
            holder.mAchievement.setText("业绩达标额");
            holder.mAchievement.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
            holder.mRewardPercent.setText("平台奖励");
            holder.mRewardPercent.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            // The minus 1 skips the heading, so position 3 reads list index 2.
            RewardBean.DataBean dataBean = dataList.get(position-1);
            holder.mRenk.setText(dataBean.name);
            holder.mRenk.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
            holder.mMemberNum.setText(String.valueOf(dataBean.personNum));
            holder.mMemberNum.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
            holder.mAchievement.setText(String.valueOf(dataBean.less));
            holder.mAchievement.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
            // The percent field is formatted by StringUtils.toPercent, while member count and
            // threshold are shown with String.valueOf.
            holder.mRewardPercent.setText(StringUtils.toPercent(dataBean.percent));
            holder.mRewardPercent.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
            // Setting VISIBLE first undoes a GONE left by an earlier bind. Only the final row
            // hides its divider: with three entries the count is 4, so position 3 is that row.
            holder.line.setVisibility(View.VISIBLE);
            if (position == getItemCount()-1) {
                holder.line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the heading row, so an empty list still shows the heading by itself.
        return dataList.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.renk)
        TextView mRenk;
        @Bind(R.id.memberNum)
        TextView mMemberNum;
        @Bind(R.id.achievement)
        TextView mAchievement;
        @Bind(R.id.reward_percent)
        TextView mRewardPercent;
        @Bind(R.id.line)
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @Bind fields declared above from the row's views.
            ButterKnife.bind(this, itemView);
        }
    }

}
