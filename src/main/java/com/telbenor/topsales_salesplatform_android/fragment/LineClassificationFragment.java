/*
 * Shows a paged list of selling products for one category id, with a banner header and item
 * dividers, and opens product details on tap. BaseListFragment drives it: getBundle reads the id,
 * getListResult fetches page currentPage + 1, and ParseData keeps the parsed response.
 * onLoadSuccess then updates the paging state and merges rows into dataList on the UI thread.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.LineRecommendAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseListFragment;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.OfflineSpread;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecorationNew;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LineClassificationFragment extends BaseListFragment<OfflineSpread.DataBean> {
	
	private OfflineSpread offlineSpread;
	private int pclsId;

	/**
	 * Stores the id in the arguments, so getBundle can read it back under the same key after the
	 * platform recreates the fragment.
	 */
	public static LineClassificationFragment newInstance(int pclsid) {

		LineClassificationFragment lineClassificationFragment = new LineClassificationFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pclsid_key", pclsid);
		lineClassificationFragment.setArguments(bundle);
		return lineClassificationFragment;

	}

	@Override
	protected boolean isHasBanner() {
		return true;
	}

	@Override
	protected void initHeaderView() {
		// headerView is assigned before the base setup, which uses it.
		headerView = View.inflate(mContext, R.layout.layout_line_headview, null);
		super.initHeaderView();
	}

	@Override
	protected void getBundle() {
		// 0 is the value used when no id was passed.
		pclsId = getArguments().getInt("pclsid_key", 0);
	}

	@Override
	protected void setUpView() {
		//设置RecycleView的分割线
				Drawable verticalDivider = ContextCompat.getDrawable(mContext, R.drawable.divider_vertical);
				mRecyclerView.addItemDecoration(new DividerItemDecorationNew(verticalDivider));
				
		super.setUpView();
	}
	
	@Override
	protected void getAdapter() {
		// The adapter shares dataList, so notifyDataSetChanged in onLoadSuccess is enough to show
		// new rows.
		mAdapter = new LineRecommendAdapter(dataList);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void onItemClickListener() {

		//添加每个商品条目的监听
		mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OfflineSpread.DataBean>() {
			@Override
			public void onItemClick(int pos, OfflineSpread.DataBean data) {
				MobclickAgent.onEvent(mContext, "eve_line_recommend_product_item");
				UIHelper.showProductDetails(mContext, data.productId);
			}
		});
	}

	@Override
	protected String getListResult() {
		// Example: with currentPage 0, page 1 is requested. After that load currentPage holds the
		// server's page number, so the next call asks for the page after it.
		String result = ApiHttpClient.synchronizeGet("https://cs.shop.example/product/v2/selling?pageNum=" + (currentPage + 1) + "&pcId=" + pclsId, "");
		return result;
	}

	@Override
	protected void ParseData(String result) {
		offlineSpread = JsonUtil.parseJsonToBean(result, OfflineSpread.class);
	}

	@Override
	protected Object onLoadSuccess() {
		// Returns dataList on SUCCESS and null otherwise. firstPage is read before currentPage is
		// overwritten, because the UI task needs the old value.
		List<OfflineSpread.DataBean> resultList = null;
		if (offlineSpread != null && offlineSpread.code.equals("SUCCESS")) {
			final boolean firstPage = currentPage == 0;
			currentPage = offlineSpread.page.pageNum;
			isLastPage = offlineSpread.page.isLastPage;
			hasNextPage = offlineSpread.page.hasNextPage;
			final List<OfflineSpread.DataBean> data = offlineSpread.data;
			CommonUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The list the adapter reads changes here on the UI thread. currentPage 0 meant
					// a first load or refresh, so earlier rows are dropped before appending.
					if (firstPage) {
						dataList.clear();
					}
					if (data != null) {
						dataList.addAll(data);
					}
					// Shows the footer while more pages remain.
					if (!isLastPage){
						showFooterView();
					} 
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			// This is the same list the UI task fills, so its contents may still change after it
			// is returned.
			resultList = dataList;

		} else if (offlineSpread != null && offlineSpread.code.equals("FAIL")) {

		}
		return resultList;
	}
	

}
