/*
 * Lists money records. Each record's createTime is formatted relative to the device's current
 * date, and its amount is styled by sign and status. onBindViewHolder splits today's date and the
 * record's date into year, month and day strings with one leading zero removed. It then labels the
 * record as today, yesterday, month and day, or full date. Positive amounts get a plus sign and
 * one arrow; other amounts take one of two styles depending on whether status is 3, which also
 * shows the withdrawFail view.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.MoneyRecordBean;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现明细
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.ViewHolder> {
    public final String TAG = "WithdrawRecordAdapter";
    private List<MoneyRecordBean.MoneyRecord> list;

    private Context context;


    public WithdrawRecordAdapter(Context context, List<MoneyRecordBean.MoneyRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public WithdrawRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WithdrawRecordAdapter.ViewHolder holder, final int position) {

        String currentYear = null;
        String currentMonth = null;
        String currentDay = null;
        // If anything here throws, the current parts stay null, and the null checks below then
        // fall through to the full-date label.
        try {
            Date d = new Date();
            // The pattern gives zero-padded parts in the default time zone, so a single-digit day
            // arrives as, say, "05".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentTime = sdf.format(d);
            LogUtils.e(TAG, currentTime);
            if (!TextUtils.isEmpty(currentTime)) {
                String[] currentData = currentTime.split("-");
                currentYear = currentData[0];
                currentMonth = currentData[1];
                currentDay = currentData[2];
                // Only the day is trimmed, to "5" in that case, because days are compared as
                // strings below; months and years are compared as integers, so currentMonth can
                // keep its zero.
                if (Integer.parseInt(currentDay) < 10) {
                    currentDay = currentDay.substring(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MoneyRecordBean.MoneyRecord moneyRecord = list.get(position);


        // createTime must hold a date and a time separated by a space, with the date in
        // year-month-day order joined by dashes.
        String time = moneyRecord.createTime;

        if (!TextUtils.isEmpty(time)) {
            String[] strData = time.split(" ");

            String[] strTime = strData[0].split("-");

            String year = strTime[0];
            String month = strTime[1];
            String day = strTime[2];


            // Each check strips one leading zero, for example month "03" becomes "3", so that the
            // day string matches the trimmed currentDay in the equality test.
            if (Integer.parseInt(strTime[1]) < 10) {
                month = strTime[1].substring(1);
            }
            if (Integer.parseInt(strTime[2]) < 10) {
                day = strTime[2].substring(1);
            }
            LogUtils.e(TAG, "day:" + day + "---" + "currentDay:" + currentDay);

            // 只有同年同月的记录才按天显示为今天或昨天
            boolean sameMonth = currentYear != null && currentMonth != null
                    && Integer.parseInt(currentYear) == Integer.parseInt(year)
                    && Integer.parseInt(currentMonth) == Integer.parseInt(month);

            if (sameMonth && currentDay != null && currentDay.equals(day)) {
                // The same year and month with an equal day string gives the today label.
                holder.tv_data.setText("今天");
            } else if (sameMonth && currentDay != null && (Integer.parseInt(currentDay) == Integer.parseInt(day) + 1)) {
                // The same year and month with a current day one greater gives the yesterday
                // label, for example current day 12 and record day 11.
                holder.tv_data.setText("昨天");
            } else if (currentYear != null && Integer.parseInt(currentYear) == Integer.parseInt(year)) {
                // Any other record from the current year shows the month and day without the year.
                holder.tv_data.setText(month + "月" + day + "日");
            } else {
                // Records from other years, or any record when the current date could not be read,
                // show year, month and day.
                holder.tv_data.setText(year + "年" + month + "月" + day + "日");
            }

            // Keeps the first five characters of the time part, which is the hours and minutes
            // when the time is written as hh:mm:ss.
            holder.tv_time.setText(strData[1].substring(0, 5));

        }
        holder.tv_productName.setText(moneyRecord.content);

        // Only strictly positive amounts take this branch; zero is styled like a withdrawal.
        if (list.get(position).deltaAmount > 0) {
            holder.tv_money_total.setText("+" + moneyRecord.deltaAmount + "元");
            holder.tv_money_total.setTextColor(Color.parseColor("#00a0e8"));
            holder.imageView.setImageResource(R.mipmap.arrow_icon_down);
            holder.mWithDrawFail.setVisibility(View.GONE);

        } else {
            // A status of 3 shows the withdrawFail view and a muted color and arrow; the amount is
            // printed without a sign added.
            if (moneyRecord.status == 3) {
                holder.tv_money_total.setText(moneyRecord.deltaAmount + "元");
                holder.tv_money_total.setTextColor(Color.parseColor("#787a7f"));
                holder.imageView.setImageResource(R.mipmap.arrow_icon_gray);
                holder.mWithDrawFail.setVisibility(View.VISIBLE);

            } else {
                holder.tv_money_total.setText(moneyRecord.deltaAmount + "元");
                // Other non-positive records use the money_color resource rather than a literal
                // color.
                holder.tv_money_total.setTextColor(context.getResources().getColor(R.color.money_color));
                holder.imageView.setImageResource(R.mipmap.arrow_icon_upper);
                holder.mWithDrawFail.setVisibility(View.GONE);

            }

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_data;
        TextView tv_time;
        TextView tv_productName;
        TextView tv_money_total;
        ImageView imageView;
        TextView mWithDrawFail;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_data = ButterKnife.findById(itemView, R.id.tv_data);
            tv_time = ButterKnife.findById(itemView, R.id.tv_time);
            tv_productName = ButterKnife.findById(itemView, R.id.tv_productName);
            tv_money_total = ButterKnife.findById(itemView, R.id.tv_money_total);
            imageView = ButterKnife.findById(itemView, R.id.ImageView);

            mWithDrawFail = ButterKnife.findById(itemView, R.id.withdrawFail);
        }
    }


}
