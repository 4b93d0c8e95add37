/*
 * Feeds a ListView with sales history rows, one per HistoryData entry, reusing recycled row views.
 * Each row shows the month and day cut out of createTime, plus product name, customer name and
 * amount. The nested ViewHolder keeps the five TextViews in the row view's tag, so findViewById
 * runs once per inflated view.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.SingleCommodityHistoryBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.util.ArrayList;

public class SingleHistoryAdapter extends BaseAdapter {
	private ArrayList<SingleCommodityHistoryBean.HistoryData> list;
	
	public SingleHistoryAdapter(ArrayList<SingleCommodityHistoryBean.HistoryData> list) {
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty rather than failing.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Inflation happens only when the ListView passes back no recycled view. No parent is
			// given, so the row is built from the layout alone.
			view = View.inflate(TopSalesApplication.getContext(), R.layout.item_history_timepager, null);
		}
		ViewHolder holder = ViewHolder.getHolder(view);
		SingleCommodityHistoryBean.HistoryData singleCommodityHistoryBean = list.get(i);
		String time = singleCommodityHistoryBean.createTime.toString();
		if (!TextUtils.isEmpty(time)) {
			// createTime is read as a date, a space, then a time, with the date written
			// year-month-day. Entry 1 of the dash split is the month and entry 2 the day, shown
			// with the 月 and 日 suffixes.
			String timedata = time.split(" ")[0];
			String[] data = timedata.split("-");
			holder.mHistoryData.setText(data[1] + "月");
			holder.mHistoryTime.setText(data[2] + "日");
		}
		holder.mHistoryContent.setText(singleCommodityHistoryBean.productName);
		holder.mHistoryName.setText(singleCommodityHistoryBean.customerName);
		holder.mHistoryMoney.setText(singleCommodityHistoryBean.amount + "");
		return view;
	}
	static class ViewHolder {
		TextView mHistoryTime;
		TextView mHistoryData;
		TextView mHistoryContent;
		TextView mHistoryName;
		TextView mHistoryMoney;

		public ViewHolder(View view) {
			mHistoryTime = (TextView) view.findViewById(R.id.tv_history_time);
			mHistoryData = (TextView) view.findViewById(R.id.tv_history_data);
			mHistoryContent = (TextView) view.findViewById(R.id.tv_histoty_content);
			mHistoryName = (TextView) view.findViewById(R.id.tv_history_name);
			mHistoryMoney = (TextView) view.findViewById(R.id.tv_history_monney);
		}

		public static ViewHolder getHolder(View view) {
			// The holder is stored as the view's tag on first use, so a recycled view returns the
			// same holder.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}
}
