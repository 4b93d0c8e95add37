/*
 * Turns a list of UserBuy records into ListView rows showing the purchase month and day, a
 * description and the buyer's avatar. Rows are recycled, and the nested ViewHolder keeps the
 * looked-up views in each row's tag. The avatar is loaded by the shared ImageLoader with
 * ImageLoaderOption.options.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.CommodityBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.http.ImageLoaderOption;
import com.telbenor.topsales_salesplatform_android.ui.view.RoundImageView;

import java.util.List;

public class TimePagerAdapter extends BaseAdapter {
	public List<CommodityBean.CommodityInfo.UserBuy> list;

	public TimePagerAdapter(List<CommodityBean.CommodityInfo.UserBuy>userBuys) {
		this.list=userBuys;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size() is called on it directly.
		return list.size();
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
	public View getView(int i, View covertView, ViewGroup viewGroup) {
		LayoutInflater layoutInflater = (LayoutInflater) TopSalesApplication.getContext().getSystemService(TopSalesApplication.getContext().LAYOUT_INFLATER_SERVICE);
		if (covertView == null) {
			// Passing viewGroup with attachToRoot false lets the row take layout params from the
			// list without being added to it. The ListView adds the row itself.
			covertView = layoutInflater.inflate(R.layout.item_body_timepager_listview, viewGroup, false);
		}
		ViewHolder holder = ViewHolder.getHolder(covertView);
		CommodityBean.CommodityInfo.UserBuy userBuy = list.get(i);
		String time = userBuy.createTime.toString();
		if (!TextUtils.isEmpty(time)) {
			// The date part before the first space is split on dashes. Entry 1 becomes the month
			// text and entry 2 the day text.
			String[] times = time.split(" ");
			String timedata = times[0];
			String[] data = timedata.split("-");
			holder.mOrdersEvaluationData.setText(data[1] + "月");
			holder.mOrdersEvaluationTime.setText(data[2] + "日");
		}
		holder.mOrdersEvaluationContent.setText(userBuy.descri);
		// displayImage ties the view to this row's URL, so a recycled view ends up showing the
		// newest row's avatar.
		ImageLoader.getInstance().displayImage(userBuy.headImageUrl,holder.mRivUserIcon ,ImageLoaderOption.options);
		return covertView;
	}

	static class ViewHolder{
		TextView mOrdersEvaluationTime;//时间
		TextView mOrdersEvaluationData;//日期
		TextView mOrdersEvaluationContent;//内容
		RoundImageView mRivUserIcon;//用户头像

		public ViewHolder(View view){
			// tv_history_data holds the month and tv_history_time holds the day, matching the
			// setText calls in getView.
			mOrdersEvaluationData = (TextView) view.findViewById(R.id.tv_history_data);
			mOrdersEvaluationTime = (TextView) view.findViewById(R.id.tv_history_time);
			mRivUserIcon= (RoundImageView) view.findViewById(R.id.iv_timepage_usericon1);
			mOrdersEvaluationContent = (TextView) view.findViewById(R.id.tv_timepager);
		}

		public static ViewHolder getHolder(View view){
			ViewHolder holder=(ViewHolder) view.getTag();
			if (holder==null){
				holder=new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}
}
