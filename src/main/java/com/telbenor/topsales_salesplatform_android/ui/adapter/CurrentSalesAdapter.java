/*
 * Shows current sales entries in a ListView, using one of two row layouts chosen by each entry's
 * status. getItemViewType maps status 2 to type 2 and every other status to type 0. getView
 * inflates the matching layout for a new row, and ViewHolder.getHolder finds or creates the child
 * views cached in the row's tag. The ListView hands back only a convertView of the same view type,
 * so a recycled view always has the layout its branch expects. Each row then gets the product
 * name, company, city and four counts.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.CurrentSalesBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.ArrayList;

/**
 * 当前销售界面的ListView的适配器
 */
public class CurrentSalesAdapter extends BaseAdapter {
    /**
     * This may be null, in which case getCount reports 0 and getView is never asked for a row.
     */
    ArrayList<CurrentSalesBean.DataEntity> list;
    /**
     * Each getView call overwrites this field, so it is valid only for the row currently being
     * bound.
     */
    private ViewHolder holder;

    public CurrentSalesAdapter(ArrayList<CurrentSalesBean.DataEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView keeps a separate pool of recycled views for each type, and every type must
        // be below this count. The types in use are 0 and 2, so 3 covers both.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Status 2 is view type 2 and every other status type 0. getView gives status 2 the applied
        // layout and every other status the expired one.
        return list.get(position).status == 2 ? 2 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.e("getView ------------> ",list.size()+"----------------->");
        // The inflater is fetched from the application context on every call rather than kept in a
        // field.
        LayoutInflater layoutInflater = (LayoutInflater) TopSalesApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //开始 已申请界面
        if (getItemViewType(position) == 2) {
            if (null == convertView) {
                // With attachToRoot set to false, parent only supplies layout params; the ListView
                // adds the row itself.
                convertView = layoutInflater.inflate(
                        R.layout.activity_currentsales, parent, false);
            }
            // Both layouts must contain all seven ids the holder looks up, because the same
            // ViewHolder class serves both.
            holder = ViewHolder.getHolder(convertView);

        }else {    //已过期界面
            if (null == convertView) {
                convertView = layoutInflater.inflate(
                        R.layout.activity_currentsales_down, parent, false);
            }
            holder = ViewHolder.getHolder(convertView);
        }

        holder.mCurrentTitle.setText(list.get(position).productName);

        holder.mCurrentCompany.setText(list.get(position).companyName);
        holder.mCurrentAddress.setText(list.get(position).cityName);
        // The counts are ints, so they are turned into text first; setText with a bare int would
        // be read as a string resource id.
        holder.mCurrentJiechu.setText(String.valueOf(list.get(position).intentionCount));
        holder.mCurrentShouqian.setText(String.valueOf(list.get(position).preSellCount));
        holder.mCurrentHetong.setText(String.valueOf(list.get(position).contractCount));
        holder.mCurrentPingjia.setText(String.valueOf(list.get(position).toBeEvaluatedCount));
        return convertView;
    }

    static class ViewHolder {
        TextView mCurrentTitle;
        TextView mCurrentCompany;
        TextView mCurrentAddress;
        TextView mCurrentJiechu;
        TextView mCurrentShouqian;
        TextView mCurrentHetong;
        TextView mCurrentPingjia;

        public ViewHolder(View convertView) {
            mCurrentTitle = (TextView) convertView.findViewById(R.id.tv_currentsales_title);
            mCurrentCompany = (TextView) convertView.findViewById(R.id.tv_currentsales_company);
            mCurrentAddress = (TextView) convertView.findViewById(R.id.tv_currentsales_address);
            mCurrentJiechu = (TextView) convertView.findViewById(R.id.tv_current_jiechu);
            mCurrentShouqian = (TextView) convertView.findViewById(R.id.tv_current_shouqian);
            mCurrentHetong = (TextView) convertView.findViewById(R.id.tv_current_hetong);
            mCurrentPingjia = (TextView) convertView.findViewById(R.id.tv_current_pingjia);
        }

        /**
         * The first call on a view runs seven lookups and stores the holder in the tag. Later
         * calls on the same view return that stored holder.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
