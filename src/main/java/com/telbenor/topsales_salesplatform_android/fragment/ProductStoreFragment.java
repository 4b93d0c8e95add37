/*
 * Shows the user's saved products in a list. requestData fetches the saved list and then the saved
 * count with blocking GET calls that carry the token, and posts the list refill and the count
 * label to the application handler. getSuccessView builds a RecyclerView over the same dataList
 * the adapter holds, so new data reaches the screen by clearing and refilling that list and then
 * calling notifyDataSetChanged. A tap opens the product's details. A long press asks for
 * confirmation, then sends a cancel request whose success reloads the page.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.ProductStoreAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.CommodityStoreBean;
import com.telbenor.topsales_salesplatform_android.bean.StoreBean;
import com.telbenor.topsales_salesplatform_android.bean.StoreCountBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的收藏：点击打开商品详情，长按取消收藏
 */
public class ProductStoreFragment extends BaseFragment {

    public static final String TAG = "ProductStoreFragment";
    /**
     * Shared by the adapter and both row listeners. It is cleared and refilled in place, never
     * replaced, so the adapter keeps pointing at it.
     */
    private List<CommodityStoreBean.CommidityInformationBean> dataList = new ArrayList<>();
    private ProductStoreAdapter adapter;
    private RecyclerView mRecyclerView;
    private TextView mStoreCount;
    /**
     * Kept in a field so the confirm and cancel callbacks, which are built before the dialog
     * exists, can dismiss it.
     */
    private CustomDialog dialog;

    @Override
    protected Object requestData() {
        // Blocking call. The second request, for the count, is made only after this list request
        // comes back with code SUCCESS.
        String result = ApiHttpClient.synchronizeGet(Url.QueryStoreList, getToken());
        LogUtils.e(TAG, "RESULT:  " + result);
        final CommodityStoreBean bean = JsonUtil.parseJsonToBean(result, CommodityStoreBean.class);
        // A null bean, meaning an unparsable reply, or a code other than SUCCESS or FAIL falls
        // through to return null with no UI change.
        if (bean != null && bean.code.equals("SUCCESS")) {
            final StoreCountBean countBean = JsonUtil.parseJsonToBean(
                    ApiHttpClient.synchronizeGet(Url.QueryStoreCount, getToken()), StoreCountBean.class);
            // The posted runnable touches adapter and mStoreCount, so it relies on getSuccessView
            // having set both.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataList.clear();
                    if (bean.data != null) dataList.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    // If the count request fails or cannot be parsed, the label keeps its old text
                    // while the list update still goes through.
                    if (countBean != null && countBean.code.equals("SUCCESS")) {
                        mStoreCount.setText(getString(R.string.store_count, countBean.data.favoriteNumber));
                    }
                }
            });
            // A non-null result marks success. Null is returned for FAIL or an unreadable reply.
            return dataList;
        } else if (bean != null && bean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On FAIL the server's descri text goes to TokenUtils.checkToken with the
                    // context, and the list stays unchanged.
                    TokenUtils.checkToken(bean.descri, mContext);
                }
            });
        }
        return null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_product_store, null);
        mStoreCount = ButterKnife.findById(view, R.id.store_count);
        mRecyclerView = ButterKnife.findById(view, R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ProductStoreAdapter(mContext, dataList);
        adapter.setOnItemClickListener(new ProductStoreAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position passed by the adapter is used directly as an index into dataList.
                UIHelper.showProductDetails(mContext, dataList.get(position).fkProductId);
            }
        });
        // Long-press handling is attached to each child view as it is attached, because the
        // adapter's listener covers only taps. A recycled row gets a fresh listener each time it
        // is reattached.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getChildAdapterPosition maps the pressed row back to its index in
                        // dataList. Returning true consumes the long press, so no tap fires when
                        // the finger lifts.
                        showCancelStoreDialog(dataList.get(mRecyclerView.getChildAdapterPosition(v)));
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    private void showCancelStoreDialog(final CommodityStoreBean.CommidityInformationBean store) {
        // Confirm dismisses the dialog before starting the cancel request. The other button only
        // dismisses.
        dialog = new CustomDialog(mContext, "确定取消收藏该商品？", "是", "否",
                new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                        cancelStore(store);
                    }
                }, new CustomDialog.OnCancerClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cancelStore(CommodityStoreBean.CommidityInformationBean store) {
        // Asynchronous GET with the product id appended as a query parameter. The reply arrives in
        // the okhttp Callback, and UI work is posted back through runOnUiThread.
        ApiHttpClient.get(Url.CancelStore + "?productId=" + store.fkProductId, getToken(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and the list stays as it was.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, because an okhttp body can be consumed only
                // one time.
                String result = response.body().string();
                LogUtils.e(TAG, result);
                final StoreBean storeBean = JsonUtil.parseJsonToBean(result, StoreBean.class);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (storeBean != null && storeBean.code.equals("SUCCESS")) {
                            // On success the whole page is reloaded through contentPage rather
                            // than removing the row locally.
                            contentPage.loadDateAndRefreshView();
                        } else if (storeBean != null && storeBean.code.equals("FAIL")) {
                            TokenUtils.checkToken(storeBean.descri, mContext);
                        }
                    }
                });
            }
        });
    }
}
