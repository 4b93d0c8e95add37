/*
 * Loads every province with an authenticated GET and lists them in a RecyclerView. The adapter
 * reads the same dataList instance that requestData appends to, so a notifyDataSetChanged posted
 * to the UI thread is enough to show new rows. getSuccessView must create the adapter before that
 * post runs. onAttach must set mContext before either method uses it. Tapping a province opens the
 * city picker with its id, name and city list, and a RESULT_OK from that picker is passed through
 * as the host activity's result before the host finishes.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.CityActivity;
import com.telbenor.topsales_salesplatform_android.adapter.ProvinceAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.AreaBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Desc：选择省
 */
public class ProvinceFragment extends BaseFragment {

    public static final String TAG = "ProvinceFragment";
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Set in onAttach and used in place of getActivity() for inflating, the token and intents.
     */
    private Context mContext;

    /**
     * Appended to by requestData; the adapter holds this same instance.
     */
    private List<AreaBean.Province> dataList = new ArrayList<>();
    private ProvinceAdapter adapter;

    @Override
    protected Object requestData() {

        // Returns dataList on SUCCESS, even when the reply carries no data, and null for any other
        // reply.
        String result = ApiHttpClient.synchronizeGet("https://api.example/parameter/getAllProvinces.do", TokenUtils.getToken(mContext));
        LogUtils.e(TAG, "result:  " + result);
        AreaBean areaBean = JsonUtil.parseJsonToBean(result, AreaBean.class);
        if (areaBean != null && areaBean.code.equals("SUCCESS")) {
            List<AreaBean.Province> tempList = areaBean.data;
            if (tempList != null) {
                dataList.addAll(tempList);
            }
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            return dataList;
        }
        if (areaBean != null && areaBean.code.equals("FAIL")) {

        }
        return null;
    }

    @Override
    protected View getSuccessView() {
        View rootView = View.inflate(mContext, R.layout.fragment_city, null);

        ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        mRecyclerView.setHasFixedSize(true);

        adapter = new ProvinceAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProvinceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes dataList directly. The cast below throws ClassCastException if
                // the runtime list is not Serializable.
                List<AreaBean.City> cityList = dataList.get(position).subList;
                Intent intent = new Intent(mContext, CityActivity.class);
                intent.putExtra("provinceId", dataList.get(position).key);
                intent.putExtra("provinceName", dataList.get(position).value);
                intent.putExtra("cityData", (Serializable) cityList);
                startActivityForResult(intent, 1);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            getActivity().setResult(getActivity().RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound mRecyclerView when the view is torn down.
        ButterKnife.unbind(this);
    }
}
