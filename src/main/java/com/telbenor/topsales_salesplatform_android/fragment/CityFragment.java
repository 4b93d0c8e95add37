/*
 * Lists the cities of one province, which the host activity's intent supplies, and returns the
 * chosen city to the caller. requestData reads provinceId, provinceName and the serialized city
 * list from the activity intent, appends the cities to dataList and notifies the adapter on the UI
 * thread. getSuccessView builds the list and its click handler. A tap puts the city's key and
 * value, together with the province, into a result intent with RESULT_OK and closes the activity.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.CityAdapter;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.AreaBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

//城市
public class CityFragment extends BaseFragment{
    public static final String TAG = "ProvinceFragment";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private CityAdapter adapter;
    private List<AreaBean.City> dataList = new ArrayList<>();
    private long provinceId;
    private String provinceName;


    @Override
    protected Object requestData() {
        Intent intent = getActivity().getIntent();
        // -1 stands for a missing provinceId. That value is passed back unchanged in the result.
        provinceId = intent.getLongExtra("provinceId", -1);
        provinceName = intent.getStringExtra("provinceName");
        List<AreaBean.City> tempList = (List<AreaBean.City>) intent.getSerializableExtra("cityData");
        // The intent must carry "cityData", because addAll throws on a null list. The cities are
        // appended to whatever dataList already holds.
        dataList.addAll(tempList);
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        // Returns the filled list, which is never null here.
        return dataList;
    }

    @Override
    protected View getSuccessView() {
        View rootView = View.inflate(mContext, R.layout.fragment_city, null);
        ButterKnife.bind(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // Passes a fixed-size hint. Item changes then do not make the RecyclerView measure itself
        // again.
        mRecyclerView.setHasFixedSize(true);              //设置RecyclerView大小固定，当item有变化时大小不变，提高效率
        adapter = new CityAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CityAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position indexes dataList, the same list the adapter shows, so the row and
                // the returned city match.
                AreaBean.City cityBean = dataList.get(position);
                Intent intent = new Intent();
                intent.putExtra("cityId", cityBean.key);
                intent.putExtra("cityName", cityBean.value);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provinceName", provinceName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
