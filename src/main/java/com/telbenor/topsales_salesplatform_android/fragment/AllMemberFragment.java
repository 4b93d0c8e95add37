/*
 * Loads one team's members and lists them in a RecyclerView. getSuccessView builds the list and
 * its adapter over the shared dataList. requestData posts the team id, parses the reply and hands
 * the new members to the UI thread. It returns dataList as the success marker, or null on failure.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.AllMemberAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.AllMember;
import com.telbenor.topsales_salesplatform_android.http.Url;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 团队全部成员
 */
public class AllMemberFragment extends BaseFragment {

    public static final String TAG = "AllMemberFragment";
    private List<AllMember.DataBean> dataList = new ArrayList<>();
    private AllMemberAdapter adapter;

    @Override
    protected Object requestData() {
        // Bundle.getInt returns 0 when teamId is absent, so the request then sends tid 0;
        // getArguments must be non-null.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("tid", String.valueOf(getArguments().getInt("teamId"))).build();
        String result = ApiHttpClient.synchronizePost(Url.queryAllMember, getToken(), body);
        LogUtils.e(TAG, "RESULT:  " + result);
        final AllMember bean = JsonUtil.parseJsonToBean(result, AllMember.class);
        // The code field is compared with fixed strings; any other code, or a reply that does not
        // parse, falls through to return null.
        if (bean != null && bean.code.equals("SUCCESS")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing and refilling the same list object keeps the adapter bound to it;
                    // the change is made on the UI thread before notifying.
                    dataList.clear();
                    if (bean.data != null) dataList.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                }
            });
            // The non-null list signals success at once, before the posted update has refilled it.
            return dataList;
        } else if (bean != null && bean.code.equals("FAIL")) {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A FAIL reply hands its descri text to TokenUtils.checkToken on the UI thread
                    // and still returns null.
                    TokenUtils.checkToken(bean.descri, mContext);
                }
            });
        }
        return null;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_all_member, null);
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The UI update in requestData uses this adapter, so this view must be built before a
        // successful reply is handled.
        adapter = new AllMemberAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
