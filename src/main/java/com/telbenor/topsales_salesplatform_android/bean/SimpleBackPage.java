/*
 * Enumerates the pages a single generic host can show, with each constant pairing a title string
 * resource with the fragment class for that page. Callers such as HomeFragmentNew pass a constant,
 * together with a Bundle of arguments, to UIHelper.showSimpleBack.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.fragment.LineRecommendFragment;
import com.telbenor.topsales_salesplatform_android.fragment.OfflineSpreadFragmentNew;
import com.telbenor.topsales_salesplatform_android.fragment.ProductStoreFragment;
import com.telbenor.topsales_salesplatform_android.fragment.ProductStoreShortMsgFragment;
import com.telbenor.topsales_salesplatform_android.fragment.ProvinceFragment;
import com.telbenor.topsales_salesplatform_android.fragment.QueryQualificationsFragment;
import com.telbenor.topsales_salesplatform_android.fragment.RewardDesFragment;
import com.telbenor.topsales_salesplatform_android.fragment.WithdrawRecordFragment;

/**
 * 由SimpleBackActivity承载的页面：标题的字符串资源和页面的Fragment
 * 例：PROVINCE(R.string.xxx, ProvinceFragment.class),
 */
public enum SimpleBackPage {

    LINE_RECOMMEND(R.string.page_title_line_recommend, LineRecommendFragment.class),
    OFFLINE_SPREAD(R.string.page_title_offline_spread, OfflineSpreadFragmentNew.class),
    WITHDRAWRECORD(R.string.page_withdraw_record, WithdrawRecordFragment.class),
    PRODUCTSTORE(R.string.page_product_store, ProductStoreFragment.class),
    PRODUCTSTORESHORTMSG(R.string.clients_product_store, ProductStoreShortMsgFragment.class),
    REWARDDES(R.string.page_title_reward_des, RewardDesFragment.class),
    QUERY_QUALIFICATIONS(R.string.qualification_query, QueryQualificationsFragment.class),
    PROVINCE(R.string.page_title_province, ProvinceFragment.class),
    ;

    /**
     * Final fields set once by the constructor, so each constant's mapping is fixed.
     */
    private final int title;
    private final Class<?> clz;

    SimpleBackPage(int title, Class<?> clz) {
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * The wildcard type lets constants list different fragment classes; nothing here checks that
     * the class really is a fragment.
     */
    public Class<?> getClz() {
        return clz;
    }
}
