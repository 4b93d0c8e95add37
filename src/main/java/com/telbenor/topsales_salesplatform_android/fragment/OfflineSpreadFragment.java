/*
 * Lists products for offline promotion in one classification, page by page, with a banner header.
 * getListResult fetches a page synchronously and ParseData stores the parsed bean. onLoadSuccess
 * reads that bean, so it relies on ParseData having run first. It updates the paging state and
 * merges the items into dataList, the list the adapter was built on. Clicking an item records an
 * analytics event and opens that product's details.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.OfflineSpreadAdapter;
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

/**
 * 线下推广Fragment
 */
public class OfflineSpreadFragment extends BaseListFragment<OfflineSpread.DataBean> {

    /**
     * Written by ParseData and read by onLoadSuccess; it holds only the latest page's response.
     */
    private OfflineSpread offlineSpread;
    private int pclsId;

    @Override
    protected void getBundle() {
        pclsId = getArguments().getInt("pclsid_key");
    }

    @Override
    protected boolean isHasBanner() {
        return true;
    }

    @Override
    protected void setUpView() {
        // Adds vertical dividers between items, then continues with the base setup.
        Drawable verticalDivider = ContextCompat.getDrawable(mContext, R.drawable.divider_vertical);
        mRecyclerView.addItemDecoration(new DividerItemDecorationNew(verticalDivider));
        super.setUpView();
    }

    @Override
    protected void initHeaderView() {
        headerView = View.inflate(mContext, R.layout.layout_offline_spread_header, null);
        // The header layout is put into headerView before the base version is called.
        super.initHeaderView();
    }

    @Override
    protected void onItemClickListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OfflineSpread.DataBean>() {
            @Override
            public void onItemClick(int position, OfflineSpread.DataBean data) {
                // Records the click under a fixed event id before opening the product.
                MobclickAgent.onEvent(mContext, "eve_offline_spread_product_item");//友盟统计
                UIHelper.showProductDetails(mContext, data.productId);
            }
        });
    }

    @Override
    protected String getListResult() {
        // With currentPage 0 the request sends pageNum=1. Once the response stores its pageNum in
        // currentPage, the next request asks for the page after it.
        return ApiHttpClient.synchronizeGet("https://sales-api.example/product/v2/selling?pageNum=" + (currentPage + 1) + "&pcId=" + pclsId, "");
    }

    @Override
    protected void ParseData(String result) {
        offlineSpread = JsonUtil.parseJsonToBean(result, OfflineSpread.class);
    }

    @Override
    protected Object onLoadSuccess() {
        if (offlineSpread != null && offlineSpread.code.equals("SUCCESS")) {
            // Captured before currentPage is overwritten, because it decides below whether the
            // list is replaced or appended.
            final boolean firstPage = currentPage == 0;
            currentPage = offlineSpread.page.pageNum;//当前页
            isLastPage = offlineSpread.page.isLastPage;//是否是最后一页
            hasNextPage = offlineSpread.page.hasNextPage;//是否有下一页
            final List<OfflineSpread.DataBean> data = offlineSpread.data;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list the adapter reads changes here on the UI thread. It is cleared only
                    // for the first page, so a refresh replaces it and later pages append.
                    if (firstPage) {
                        dataList.clear();
                    }
                    // A null data list adds nothing, but the adapter is still refreshed.
                    if (data != null) {
                        dataList.addAll(data);
                    }
                    if (!isLastPage) {//显示脚布局
                        showFooterView();
                    }
                    // mAdapter may not exist yet; dataList is still filled, so an adapter created
                    // later in getAdapter sees the items.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Returned before the posted runnable has necessarily run, so this page's items may
            // not be in it yet.
            return dataList;
        } else if (offlineSpread != null && offlineSpread.code.equals("FAIL")) {

        }
        return null;
    }

    @Override
    protected void getAdapter() {
        // Built on dataList, the list that onLoadSuccess fills.
        mAdapter = new OfflineSpreadAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
