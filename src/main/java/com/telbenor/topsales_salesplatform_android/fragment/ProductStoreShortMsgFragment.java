/*
 * Lists the user's saved products so one can be picked to recommend a customer for. requestData
 * fetches them with a blocking GET and posts the list refill to the application handler.
 * getSuccessView shows them in a vertical RecyclerView over the same dataList. Tapping a row
 * starts RecommendClientActivityNew with that product's id, its form URL and a source of 1. A FAIL
 * reply hands the message to TokenUtils and closes the host activity.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.adapter.ProductStoreInfoAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.ProductStoreInfoBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收藏的商品,为其推荐客户
 */
public class ProductStoreShortMsgFragment extends BaseFragment {

    public static final String TAG = "ProductStoreShortMsgFragment";
    /**
     * Held by the adapter from getSuccessView. It is refilled in place, so the adapter sees the
     * new data after notifyDataSetChanged.
     */
    private List<ProductStoreInfoBean.DataBean> dataList = new ArrayList<>();
    private ProductStoreInfoAdapter adapter;

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_product_store_short_msg, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ProductStoreInfoAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(new ProductStoreInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used as a direct index into dataList, so it must match the order
                // in which the adapter shows rows.
                ProductStoreInfoBean.DataBean bean = dataList.get(position);
                Intent intent = new Intent(getActivity(), RecommendClientActivityNew.class);
                intent.putExtra("productId", bean.productId);
                intent.putExtra("formUrl", bean.formUrl);
                intent.putExtra("source", 1);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected Object requestData() {
        String result = ApiHttpClient.synchronizeGet(Url.QUERY_PRODUCT_STORE, getToken());
        LogUtils.e(TAG, result);
        final ProductStoreInfoBean bean = JsonUtil.parseJsonToBean(result, ProductStoreInfoBean.class);
        // A null bean or an unknown code skips both branches and returns null without touching the
        // screen.
        if (bean != null && bean.code.equals("SUCCESS")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataList.clear();
                    if (bean.data != null) {
                        dataList.addAll(bean.data);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // On success the parsed bean is returned, not dataList. Null is returned on FAIL or
            // for an unparsable reply.
            return bean;
        } else if (bean != null && bean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(bean.descri, getActivity());
                    // finish runs straight after checkToken, so the host activity closes whatever
                    // checkToken did.
                    getActivity().finish();
                }
            });
        }
        return null;
    }
}
