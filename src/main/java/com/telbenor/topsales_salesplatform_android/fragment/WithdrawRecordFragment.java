/*
 * Shows the user's income and withdrawal records. requestData fetches them with a blocking GET
 * that carries the token, then posts a refill of dataList and notifyDataSetChanged to the
 * application handler. getSuccessView binds a RecyclerView and a WithdrawRecordAdapter to that
 * same list, so the posted update depends on adapter having been created there. A FAIL reply
 * passes the server message to TokenUtils.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.WithdrawRecordAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.MoneyRecordBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录（收支明细）
 */
public class WithdrawRecordFragment extends BaseFragment {

    public static final String TAG = "WithdrawRecordFragment";
    /**
     * Shared with the adapter. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps pointing at it.
     */
    private List<MoneyRecordBean.MoneyRecord> dataList = new ArrayList<>();
    private WithdrawRecordAdapter adapter;

    @Override
    protected Object requestData() {
        String result = ApiHttpClient.synchronizeGet(Url.INCOME_RECORD, getToken());
        LogUtils.e(TAG, "RESULT:  " + result);
        final MoneyRecordBean bean = JsonUtil.parseJsonToBean(result, MoneyRecordBean.class);
        // A null bean or an unknown code skips both branches and returns null.
        if (bean != null && bean.code.equals("SUCCESS")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataList.clear();
                    // A null data array leaves the list empty after the clear.
                    if (bean.data != null) dataList.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                }
            });
            // Success returns the list. Every other outcome returns null.
            return dataList;
        } else if (bean != null && bean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(bean.descri, mContext);
                }
            });
        }
        return null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_withdraw_record, null);
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WithdrawRecordAdapter(mContext, dataList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
