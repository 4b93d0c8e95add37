/*
 * Feeds a ListView with recommendation records, one row per TuijianInfo. Each row shows the
 * product name and its creation time as formatted by DateUtil. getView reuses convertView when it
 * is given and keeps the row's two TextViews in a ViewHolder stored as the view's tag, so
 * findViewById runs only once per inflated row.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.TuijianRecordBean;
import com.telbenor.topsales_salesplatform_android.utils.DateUtil;

import java.util.ArrayList;

/**
 * 推荐记录的ListView的适配器：产品名称和推荐时间
 */
public class TuijianRecordAdapter extends BaseAdapter {
    private ArrayList<TuijianRecordBean.TuijianInfo> list;
    private Context context;

    public TuijianRecordAdapter(ArrayList<TuijianRecordBean.TuijianInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tuijian_record, null);
        }
        // getHolder returns the holder stored on a recycled view, or creates and tags a new one.
        ViewHolder holder = ViewHolder.getHolder(convertView);
        TuijianRecordBean.TuijianInfo info = list.get(position);
        holder.mName.setText(info.getProductName());
        holder.mTime.setText(DateUtil.getTime(info.getCreateTime()));
        return convertView;
    }

    static class ViewHolder {
        TextView mName;
        TextView mTime;

        public ViewHolder(View convertView) {
            mName = (TextView) convertView.findViewById(R.id.tv_tuijian_name);
            mTime = (TextView) convertView.findViewById(R.id.tv_tuijian_time);
        }

        /**
         * The tag must be either unset or a ViewHolder, because any other tag object would fail
         * the cast.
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
