/*
 * Lists reward descriptions in a vertical RecyclerView. getSuccessView inflates the layout, binds
 * the list and creates the adapter over the shared dataList. requestData fetches the entries
 * without a token, replaces dataList's contents and posts notifyDataSetChanged to the UI thread.
 * That posted runnable uses adapter, so getSuccessView must have run before it executes. onAttach
 * must come before inflation so that mContext is set.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.RewardDesAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.RewardBean;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励说明,提成说明
 */
public class RewardDesFragment extends BaseFragment {

    public static final String TAG = "RewardDesFragment";
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * One list instance lasts for the fragment's life because the adapter is built over this same
     * reference. It is cleared and refilled, never reassigned.
     */
    private List<RewardBean.DataBean> dataList = new ArrayList<>();
    private RewardDesAdapter adapter;

    @Override
    protected Object requestData() {
        String result = ApiHttpClient.synchronizeGet(Url.REWARD_DES, "");
        LogUtils.e(TAG, result);
        RewardBean bean = JsonUtil.parseJsonToBean(result, RewardBean.class);

        // A SUCCESS reply with null data empties the list and still returns it rather than null.
        if (bean != null && bean.code.equals("SUCCESS")) {
            List<RewardBean.DataBean> data = bean.data;
            dataList.clear();
            if (data != null) dataList.addAll(data);
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            return dataList;
        } else if (bean != null && bean.code.equals("FAIL")) {
            // FAIL only shows a toast. It returns null, as does any unparsable reply.
            ToastUtil.showToast("网络异常");
        }

        return null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_reward_des, null);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        adapter = new RewardDesAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mRecyclerView when the view is destroyed.
        ButterKnife.unbind(this);
    }
}
