/*
 * Shows one classification's offline-promotion products as a list with a header, built on the
 * generic list fragment. The classification id comes from the fragment arguments and feeds both
 * the request URL and the cache key, so lists for different classifications are fetched and cached
 * apart. Responses are parsed into OfflineSpread, cached values are cast back to it, and tapping a
 * row opens that product's details.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.OfflineSpreadAdapterNew;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseListFragmentNew;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.OfflineSpread;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;

import java.io.Serializable;

/**
 * 离线推广列表
 *
 */
public class OfflineSpreadFragmentNew extends BaseListFragmentNew<OfflineSpread.DataBean> {

    private final static String CACHE_KEY_PREFIX = "offline_spread";
    /**
     * Read from the arguments in getBundle; until then it holds 0, so the cache key would be
     * "offline_spread0".
     */
    private int pclsId;

    @Override
    protected String getCacheKeyPrefix() {
        // Each classification keeps its own pages.
        return CACHE_KEY_PREFIX + pclsId;
    }

    @Override
    protected void getBundle() {
        // Requires arguments to have been set; if the key is missing, getInt yields 0.
        pclsId = getArguments().getInt("pclsid_key");
    }

    @Override
    protected boolean isHasHeaderView() {
        return true;
    }

    @Override
    protected void initHeaderView() {
        // Inflated with a null parent and stored in headerView before the base method runs.
        headerView = View.inflate(mContext, R.layout.layout_offline_spread_header, null);
        super.initHeaderView();
    }

    @Override
    protected BaseRecyclerAdapter<OfflineSpread.DataBean> getListAdapter() {
        return new OfflineSpreadAdapterNew();
    }

    @Override
    protected void sendRequestData() {
        // Asks for the page after mCurrentPage: with mCurrentPage 0 and pclsId 7 the URL ends in
        // pageNum=1&pcId=7, and the reply goes to mHandler.
        LogUtils.e(TAG, "https://api.example/product/v2/selling?pageNum=" + (mCurrentPage + 1) + "&pcId=" + pclsId);
        ApiHttpClient.get("https://api.example/product/v2/selling?pageNum=" + (mCurrentPage + 1) + "&pcId=" + pclsId, "", mHandler);
    }

    @Override
    protected OfflineSpread parseList(String result) {
        return JsonUtil.parseJsonToBean(result, OfflineSpread.class);
    }

    @Override
    protected OfflineSpread readList(Serializable seri) {
        // The cached object must be an OfflineSpread, or the cast throws ClassCastException.
        return (OfflineSpread) seri;
    }

    @Override
    protected void onItemClickListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<OfflineSpread.DataBean>() {
            @Override
            public void onItemClick(int position, OfflineSpread.DataBean data) {
                //产品详情
                UIHelper.showProductDetails(mContext, data.productId);
            }
        });
    }

}
