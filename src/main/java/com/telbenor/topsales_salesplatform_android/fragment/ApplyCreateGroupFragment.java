/*
 * Backs a form for applying to create a team: it loads the selectable advantage tags from the
 * server, lets the user pick a province and city on another screen, and posts the filled form as
 * JSON. requestData fetches the tags with a blocking call and passes view updates to the UI
 * thread. getSuccessView binds the views and records tag selections in dataSet. A tap on submit
 * runs createGroup, which maps selected positions to ids, validates the form and calls
 * applyCreateGroup, and parseData then handles the reply. onActivityResult fills the place fields
 * that validation and the request depend on.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.ApplyGroupBean;
import com.telbenor.topsales_salesplatform_android.bean.CreateGroupBean;
import com.telbenor.topsales_salesplatform_android.bean.GroupBean;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomProgressDialog;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApplyCreateGroupFragment extends BaseFragment {
    public static final String TAG = "ApplyCreateGroupFragment";

    /**
     * Content type of the request body built in applyCreateGroup.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    @Bind(R.id.area)
    LinearLayout mArea;
    @Bind(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @Bind(R.id.provinceName)
    CustomTextView mProvinceName;
    @Bind(R.id.cityName)
    CustomTextView mCityName;
    @Bind(R.id.memberNum)
    EditText mMemberNum;
    @Bind(R.id.contact)
    EditText mContact;

    /**
     * Set only by onActivityResult from the picker screen. Until then cityName is null, so
     * createGroup stops at its first check and these ids are not sent.
     */
    private long provinceId;
    private String provinceName;
    private long cityId;
    private String cityName;

    /**
     * Replaced by the server's list in requestData. Tag positions index into it, so it must be the
     * same list the adapter shows.
     */
    private List<ApplyGroupBean.AdvantageBean> dataList = new ArrayList<>();
    /**
     * Positions of the selected tags, replaced as a whole on each selection change; it is empty
     * until the user picks a tag.
     */
    private Set<Integer> dataSet = new TreeSet<>();
    private TagAdapter<ApplyGroupBean.AdvantageBean> tagAdapter;
    private RequestBody requestBody;
    /**
     * Rebuilt from dataSet on each submit press, and this same list is then handed to the request
     * bean.
     */
    private List<Integer> advantageIds = new ArrayList<>();

    @Override
    protected Object requestData() {
        // Prefills the contact field with the stored phone number. The view is changed only inside
        // runOnUiThread, because this method makes a blocking network call.
        String cellphone = SharedPreferencesUtil.get(mContext, "cellphone", "");
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(cellphone)) {
                    mContact.setText(cellphone);
                }
            }
        });

        String grouplabel = ApiHttpClient.synchronizeGet("https://platform.example/advantage/queryAllAdvantage", TokenUtils.getToken(mContext));
        LogUtils.e(TAG, grouplabel);

        // Only a reply with code SUCCESS replaces dataList and installs the adapter; a reply that
        // fails to parse, or one with code FAIL, leaves the tag area empty.
        ApplyGroupBean applyGroupBean = JsonUtil.parseJsonToBean(grouplabel, ApplyGroupBean.class);
        if (applyGroupBean != null && applyGroupBean.code.equals("SUCCESS")) {
            dataList = applyGroupBean.data;

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFlowLayout.setAdapter(new TagAdapter<ApplyGroupBean.AdvantageBean>(dataList) {
                        @Override
                        public View getView(FlowLayout parent, int position, ApplyGroupBean.AdvantageBean advantageBean) {
                            // Each tag is a TextView inflated from the tag layout without being
                            // attached to the parent (false), and it shows the advantage name.
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.adapter_advantage_tag,
                                    mFlowLayout, false);
                            tv.setText(advantageBean.advName);
                            return tv;
                        }
                    });
                }
            });

        } else if (applyGroupBean != null && applyGroupBean.code.equals("FAIL")) {

        }
        return applyGroupBean;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(mContext, R.layout.fragment_apply_create_group, null);
        // Binding has to come before the listeners below, because it is what assigns mFlowLayout.
        ButterKnife.bind(this, view);

        //标签
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap only logs here; the selection that matters reaches dataSet through the
                // select listener.
                LogUtils.e(TAG, "position:   " + position);
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.e(TAG, "onSelected:   " + selectPosSet.toString());
                dataSet = selectPosSet;
            }
        });

        return view;
    }

    @OnClick(R.id.area)
    void choiceCity() {
        // Request code 1 is the value onActivityResult checks before reading the chosen place.
        UIHelper.showSimpleBackForResult(this, 1, SimpleBackPage.PROVINCE);
    }

    @OnClick(R.id.applyCreateGroup)
    void createGroup() {
        String contact = mContact.getText().toString().trim();
        String memberNum = mMemberNum.getText().toString().trim();

        // Clearing first stops ids from an earlier press from piling up when the user submits
        // again.
        advantageIds.clear();
        // Selected tag positions follow dataList, and the ID sent is that advantage's own id.
        for (int position : dataSet) {
            advantageIds.add(dataList.get(position).id);
        }
        LogUtils.e(TAG, "advantageIds:   " + advantageIds);

        // The checks run in this order and toast only the first problem. For example, with a
        // place, a member count and tags all set but contact "abc", the form reaches the format
        // test, fails both number checks and shows the rule message.
        if (TextUtils.isEmpty(cityName)) {
            ToastUtil.showToast("请选择地区");
        } else if (TextUtils.isEmpty(memberNum)) {
            ToastUtil.showToast("请填写团队人数");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showToast("请填写联系方式");
        } else if (advantageIds.size() == 0) {
            ToastUtil.showToast("请选择擅长服务");
        } else if (CommonUtils.isPhoneNum(contact) || CommonUtils.isLandlineNum(contact)) {
            applyCreateGroup(contact, memberNum);
        } else {
            ToastUtil.showToast("号码不符合规则");
        }
    }

    private void applyCreateGroup(String contact, String memberNum) {
        CreateGroupBean createGroupBean = new CreateGroupBean();
        createGroupBean.provinceId = provinceId;
        createGroupBean.cityId = cityId;
        createGroupBean.memberNum = memberNum;
        createGroupBean.contact = contact;
        createGroupBean.advantageId = advantageIds;

        String jsonGroup = JsonUtil.parseBeanToJson(createGroupBean);
        LogUtils.e(TAG, jsonGroup);
        if (jsonGroup != null) {
            requestBody = RequestBody.create(JSON, jsonGroup);
        }

        // Hides the keyboard, then shows the progress dialog; both callback paths below dismiss it
        // on the UI thread.
        CommonUtils.closeSoftInput(mCityName);
        CustomProgressDialog.show(mContext);
        ApiHttpClient.post("https://platform.example/teamApply/applyCreateTeam", TokenUtils.getToken(mContext),
                requestBody, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressDialog.dismissDialog();
                                ToastUtil.showToast("网络异常");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback's own thread before the switch, which
                        // keeps this network read off the UI thread; only the resulting string is
                        // passed across.
                        final String result = response.body().string();
                        LogUtils.e(TAG, result);
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgressDialog.dismissDialog();
                                parseData(result);
                            }
                        });
                    }
                });
    }

    private void parseData(String result) {
        GroupBean groupBean = JsonUtil.parseJsonToBean(result, GroupBean.class);
        // Both SUCCESS and FAIL close the screen, unless the user has left it already. Any other
        // code, or an unparseable reply, leaves the form open for another try.
        if (groupBean != null && groupBean.code.equals("SUCCESS")) {
            ToastUtil.showToast("申请已提交，请等待审核结果");

            // The null check covers a reply that arrives after the fragment has already left its
            // activity.
            if (getActivity() != null) getActivity().finish();

        } else if (groupBean != null && groupBean.code.equals("FAIL")) {
            ToastUtil.showToast("提交申请失败");
            // On FAIL, the server's descri text is also passed to TokenUtils.checkToken before the
            // screen closes.
            TokenUtils.checkToken(groupBean.descri, mContext);

            if (getActivity() != null) getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker result for request code 1 with RESULT_OK is read, so a cancelled pick
        // keeps any earlier choice. Id extras that are missing become -1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            provinceId = data.getLongExtra("provinceId", -1);
            provinceName = data.getStringExtra("provinceName");
            cityId = data.getLongExtra("cityId", -1);
            cityName = data.getStringExtra("cityName");

            // When the province and city names match, for example both "X", the province label is
            // blanked so the name shows only once; the city label always gets the name.
            if (!TextUtils.equals(provinceName, cityName)) {
                mProvinceName.setText(provinceName);
                mProvinceName.setTextColor(getResources().getColor(R.color.main_body_color));

            } else {
                mProvinceName.setText("");
            }
            mCityName.setText(cityName);
            mCityName.setTextColor(getResources().getColor(R.color.main_body_color));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is used by requestData, getSuccessView and the network calls, so it is set as
        // soon as the fragment attaches.
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder's unbind; the click listeners stay on the
        // views.
        ButterKnife.unbind(this);
    }
}
