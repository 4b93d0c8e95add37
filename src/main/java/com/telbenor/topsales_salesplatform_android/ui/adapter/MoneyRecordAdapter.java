/*
 * Lists money records in a ListView with two row layouts picked from each record's type.
 * getItemViewType reads the type string as a number. getView inflates item_moneyrecord_tuijian for
 * type 1 and item_moneyrecord_tixiansuccess for any other type. It then fills in the amount, the
 * title, and a month and day cut out of createTime through a ViewHolder cached in the tag. Both
 * layouts must contain all four ids the holder looks up.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.MoneyRecordBean;

import java.util.List;

public class MoneyRecordAdapter extends BaseAdapter {
    /**
     * Used only to inflate the two row layouts.
     */
    Context context;
    List<MoneyRecordBean.MoneyRecord> list;


    public MoneyRecordAdapter(Context context, List<MoneyRecordBean.MoneyRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size is called on it directly.
        return list.size();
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
        // getItemViewType returns only 0 or 1, both below this count, so the ListView keeps one
        // recycle pool per layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // type is a numeric string. For example, "1" gives view type 1, and "0" or "2" give view
        // type 0. Text that is not an integer makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(list.get(position).type) == 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_moneyrecord_tuijian, null);
            }
            viewHolder = ViewHolder.getHolder(convertView);
            // Prefixing "" turns deltaAmount into its string form, which avoids the setText
            // overload that takes a resource id.
            viewHolder.mMoneyRecordMoney.setText("" + list.get(position).deltaAmount);
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_moneyrecord_tixiansuccess, null);
            }
            viewHolder = ViewHolder.getHolder(convertView);
            viewHolder.mMoneyRecordMoney.setText(""+ list.get(position).deltaAmount);

        }
        String createTime = list.get(position).createTime;
        if (!TextUtils.isEmpty(createTime))
        {
            // Only the part before the first space is kept, so any time-of-day suffix is dropped.
            String time = createTime.split(" ")[0];
            //yyyy-MM-dd
            String[] split = time.split("-");
            // For yyyy-MM-dd, split[1] is the month and split[2] the day, shown with any leading
            // zeros as stored. A date part with fewer than three dash-separated pieces throws
            // ArrayIndexOutOfBoundsException.
            viewHolder.mMoneyRecordMonth.setText(split[1]+"月");
            viewHolder.mMoneyRecordDay.setText(split[2]+"日");
        }
        viewHolder.mMoneyRecordTitle.setText(list.get(position).content);
        return convertView;
    }

    static class ViewHolder {
        TextView mMoneyRecordMonth;
        TextView mMoneyRecordDay;
        TextView mMoneyRecordTitle;
        TextView mMoneyRecordMoney;

        public ViewHolder(View convertView) {
            mMoneyRecordMonth = (TextView) convertView.findViewById(R.id.tv_moneyrecord_month);
            mMoneyRecordDay = (TextView) convertView.findViewById(R.id.tv_moneyrecord_day);
            mMoneyRecordTitle = (TextView) convertView.findViewById(R.id.tv_moneyrecord_title);
            mMoneyRecordMoney = (TextView) convertView.findViewById(R.id.tv_moneyrecord_money);
        }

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
