/*
 * Shows each team member's name, phone, order count and performance figure in a RecyclerView, with
 * an optional single header row and footer row around the list. getItemViewType marks position 0
 * as the header and the last position as the footer when they are set. onCreateViewHolder inflates
 * only member rows and reuses the given views for the header and footer. onBindViewHolder fills
 * member rows from dataList after subtracting the header from the position. A click listener can
 * be registered through setOnItemClickListener.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.GroupAchievement;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;

import java.util.List;

public class CaptainAdapter extends RecyclerView.Adapter<CaptainAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private static final int TYPE_FOOTER = 2;  //说明是带有footer的
    private Context mContext;
    private List<GroupAchievement.MemberAchievement> dataList;
    private View headerView;
    private View footerView;
    /**
     * Each size is 0 or 1 and shifts every position-to-index calculation and the item count.
     */
    private int headerViewSize = 0;
    private int footerViewSize = 0;
    onItemClickListener mOnItemClickListener; //声明自定义接口


    public CaptainAdapter(Context context, List<GroupAchievement.MemberAchievement> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Replaces any earlier header without raising the count above one; no notify call is made
     * here, so a change after display is not laid out at once.
     */
    public void addHeadView(View headView) {
        headerView = headView;
        headerViewSize = 1;
    }

    /**
     * 添加底部View
     *
     * @param footView
     */

    public void addFootView(View footView) {
        // Same rules as the header: one footer at most and no notify call.
        footerView = footView;
        footerViewSize = 1;
    }

    @Override
    public int getItemViewType(int position) {
        //一共类型TYPE_HEADER、TYPE_FOOTER、TYPE_ITEM ，
        // 0 为头部类型，type = 1 为item类型，type = 2为 footerType。
        //先判断是否存在HeaderView
        //如果有headerView，并且position==0
        //就可以确定头部类型，即position = 0
        int type = TYPE_ITEM;
        // Example: header set, no footer, two members gives getItemCount 3, with position 0 as the
        // header and positions 1 and 2 as members. Adding a footer makes position 3 the footer.
        // With only a footer and no members, position 0 is the footer.
        if (headerViewSize == 1 && position == 0) {
            type = TYPE_HEADER;
        } else if (footerViewSize == 1 && position == getItemCount() - 1) {
            type = TYPE_FOOTER;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = headerView;
                break;
            case TYPE_ITEM:
                // Only member rows are inflated; header and footer holders wrap the single views
                // given to addHeadView and addFootView.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_achievement, parent, false);
                break;
            case TYPE_FOOTER:
                view = footerView;
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header and footer holders are skipped, so their lookup fields, which may be null, are
        // never read.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                break;
            case TYPE_ITEM:
                // The list index is the adapter position less the header.
                GroupAchievement.MemberAchievement memberAchievement = dataList.get(position - headerViewSize);
                holder.mMemberName.setText(memberAchievement.name);
                holder.mContact.setText(memberAchievement.cellphone);
                // The order count is shown with a fixed suffix appended to the number.
                holder.mAmount.setText(memberAchievement.productOrderNum + "单");
                holder.mAchievement.setText(CommonUtils.format(memberAchievement.memberPerformance));
                break;
            case TYPE_FOOTER:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows even if a header or footer was added.
        return dataList == null ? 0 : dataList.size() + headerViewSize + footerViewSize;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Fields are looked up by id, so they are null in header and footer holders whose views lack
     * these ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mMemberName;
        TextView mContact;
        TextView mAmount;
        TextView mAchievement;


        public ViewHolder(View itemView) {
            super(itemView);
            // 团队成员名字
            mMemberName = ButterKnife.findById(itemView, R.id.memberName);

            // 电话
            mContact = ButterKnife.findById(itemView, R.id.contact);

            // 签单数
            mAmount = ButterKnife.findById(itemView, R.id.amount);

            // 业绩
            mAchievement = ButterKnife.findById(itemView, R.id.achievement);

        }
    }


    /**
     * 自定义接口，用于实现按钮的点击事件
     */
    public interface onItemClickListener {
        /**
         * Receives the clicked view and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
