/*
 * Runs the home screen on top of the paged-list base class. A header holds an auto-turning banner
 * and a three-column grid of product categories, and the list below loads hot products one page
 * per request. Banner and category data come from two back-to-back requests and are cached
 * together in SharedPreferences only when both parse with code SUCCESS. A failed banner request
 * falls back to that cache, and the treeSet of first-level category ids decides which page a
 * category tap opens.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.ClassificAdapter;
import com.telbenor.topsales_salesplatform_android.adapter.HomeAdapterNew;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseListFragmentNew;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.Banner;
import com.telbenor.topsales_salesplatform_android.bean.ClassificBean;
import com.telbenor.topsales_salesplatform_android.bean.HomeBean;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.BannerImageHolderView;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页：头布局是banner和商品分类，下面是分页的热门商品列表
 * 一级分类打开线上推广（二级分类标签页），其他分类打开线下推广列表
 */
public class HomeFragmentNew extends BaseListFragmentNew<HomeBean.DataBean> {

    /**
     * Key prefix handed to the base class through getCacheKeyPrefix for the hot-product pages.
     */
    private final static String CACHE_KEY_PREFIX = "home_hot_product";
    /**
     * SharedPreferences keys for the last banner and category responses that displayed
     * successfully.
     */
    private final static String BANNER_CACHE_KEY = "home_banner";
    private final static String CLASSIFICATION_CACHE_KEY = "home_classification";

    private ConvenientBanner mConvenientBanner;
    private ClassificAdapter classificAdapter;
    private List<ClassificBean.DataBean> classificList = new ArrayList<>();
    /**
     * 一级分类的id
     */
    private TreeSet<Integer> treeSet = new TreeSet<>();

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected String getBannerCacheKey() {
        return BANNER_CACHE_KEY;
    }

    @Override
    protected boolean isHasHeaderView() {
        return true;
    }

    @Override
    protected void initHeaderView() {
        // headerView is a base-class field; the base initHeaderView is called last, after the
        // banner and the grid are set up.
        headerView = View.inflate(mContext, R.layout.layout_home_header, null);
        mConvenientBanner = ButterKnife.findById(headerView, R.id.convenientBanner);
        RecyclerView classificRecyclerView = ButterKnife.findById(headerView, R.id.classific_recyclerView);
        // Three columns, so nine categories fill three rows.
        classificRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        classificAdapter = new ClassificAdapter(mContext, classificList, treeSet);
        classificAdapter.setOnItemClickListener(new ClassificAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassificBean.DataBean dataBean = classificList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("pclsid_key", dataBean.pclsId);
                // A pclsId found in treeSet opens LINE_RECOMMEND and any other opens
                // OFFLINE_SPREAD. For example, with first-level ids {1, 2}, a category with pclsId
                // 5 opens OFFLINE_SPREAD. The id travels in the Bundle under pclsid_key.
                UIHelper.showSimpleBack(mContext, treeSet.contains(dataBean.pclsId)
                        ? SimpleBackPage.LINE_RECOMMEND : SimpleBackPage.OFFLINE_SPREAD, bundle);
            }
        });
        classificRecyclerView.setAdapter(classificAdapter);
        super.initHeaderView();
    }

    @Override
    protected void sendRequestBannerData() {
        // Banner request; on failure the cached pair is shown instead.
        ApiHttpClient.get(Url.BANNER_AND_FIRST_CLASSIFICATION, "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reading the cache updates views, so it is posted to the UI thread.
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        readBannerCacheData();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String bannerResult = response.body().string();
                // The category list is fetched synchronously inside the banner callback, so both
                // responses are in hand before showBanner runs and are cached as a matching pair.
                final String classificResult = ApiHttpClient.synchronizeGet(Url.PRODUCT_CLASSIFICATION, "");
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded covers the fragment being detached while the requests ran. Only
                        // a pair that displayed is cached, so a malformed response leaves the
                        // earlier cache untouched and is not replaced by it on screen.
                        if (isAdded() && showBanner(bannerResult, classificResult)) {
                            SharedPreferencesUtil.put(mContext, BANNER_CACHE_KEY, bannerResult);
                            SharedPreferencesUtil.put(mContext, CLASSIFICATION_CACHE_KEY, classificResult);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void readBannerCacheData() {
        // Called from the failure path; showBanner leaves the header unchanged unless both stored
        // strings parse with code SUCCESS.
        showBanner(SharedPreferencesUtil.get(mContext, BANNER_CACHE_KEY, ""),
                SharedPreferencesUtil.get(mContext, CLASSIFICATION_CACHE_KEY, ""));
    }

    /**
     * 显示banner和商品分类，两个都成功时返回true
     */
    private boolean showBanner(String bannerResult, String classificResult) {
        Banner banner = JsonUtil.parseJsonToBean(bannerResult, Banner.class);
        ClassificBean classificBean = JsonUtil.parseJsonToBean(classificResult, ClassificBean.class);
        // Both must succeed before anything changes, so the banner and the category grid are never
        // updated one without the other.
        if (banner == null || !"SUCCESS".equals(banner.code) || classificBean == null || !"SUCCESS".equals(classificBean.code)) {
            return false;
        }
        mConvenientBanner.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, banner.data.banner);
        // First-level ids come from the banner response, not the category response, so the two
        // lists are linked only by pclsId.
        treeSet.clear();
        for (Banner.DataBean.FirstClassificationBean first : banner.data.firstClassification) {
            treeSet.add(first.pclsId);
        }
        classificList.clear();
        classificList.addAll(classificBean.data);
        // classificList is the list object the adapter was built with, so refilling it and
        // notifying is enough.
        classificAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<HomeBean.DataBean> getListAdapter() {
        return new HomeAdapterNew();
    }

    @Override
    protected void sendRequestData() {
        // Requests the page after mCurrentPage; for example, with mCurrentPage 2 the URL ends in
        // ?pageNum=3. The reply goes to the base class's mHandler.
        ApiHttpClient.get(Url.HOT_PRODUCT + "?pageNum=" + (mCurrentPage + 1), "", mHandler);
    }

    @Override
    protected HomeBean parseList(String result) {
        return JsonUtil.parseJsonToBean(result, HomeBean.class);
    }

    @Override
    protected HomeBean readList(Serializable seri) {
        // A cached page is cast straight back, so it must have been stored as a HomeBean.
        return (HomeBean) seri;
    }

    @Override
    protected void onItemClickListener() {
        // Tapping a hot product opens its details by productId.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<HomeBean.DataBean>() {
            @Override
            public void onItemClick(int position, HomeBean.DataBean data) {
                //产品详情
                UIHelper.showProductDetails(mContext, data.productId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mConvenientBanner is assigned only in initHeaderView, so it is null until the header
        // exists.
        if (mConvenientBanner != null) {
            // Auto-turning restarts on each resume, one page every 3500 ms, and stops again in
            // onPause, so the banner does not turn while the fragment is paused.
            mConvenientBanner.startTurning(3500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mConvenientBanner != null) {
            mConvenientBanner.stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again after being hidden, the toolbar title and visibility
        // are restored; the host must be a BasicActivity or the cast throws.
        if (!hidden) {
            BasicActivity activity = (BasicActivity) getActivity();
            activity.setToolbarTitle(R.string.app_name);
            activity.isToolbarVisible(true);
        }
    }
}
