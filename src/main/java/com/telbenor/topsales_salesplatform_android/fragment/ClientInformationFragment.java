/*
 * Shows the details of one client order: header fields, a state icon, a status history, uploaded
 * images and a questionnaire entry. requestData reads productOrderId from the hosting activity's
 * intent and fetches the order with a blocking GET. It parses the result into clientInfoBean, then
 * on SUCCESS fills the header, history and image lists, posting view changes through
 * CommonUtils.runOnUiThread. The adapters built in getSuccessView wrap the same stateList,
 * imageUrl and smallImageUrl lists that requestData fills later, so notifyDataSetChanged is enough
 * to refresh them. Clicks go to consult, and the state adapter calls reSubmit back to reopen the
 * order for editing.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ChatActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.CommodityDetailsPicActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.adapter.ClientInformationAdapter;
import com.telbenor.topsales_salesplatform_android.adapter.ClientInformationStateAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.ClientInfoBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.DateUtil;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 客户信息
 */
public class ClientInformationFragment extends BaseFragment implements ClientInformationStateAdapter.OnReSubmit {
    /**
     * Viewer page for an already filled questionnaire. consult appends "formUrl=" and the order's
     * ossFormUrl to it.
     */
    private static final String GATHERING_INFORMATION_URL = "http://questionnaire.example/html/questionnaire.html?";
    public static final String TAG = "ClientInformationFragment";
    @Bind(R.id.clientNum)
    TextView mClientNum;
    @Bind(R.id.clientPhone)
    TextView mClientPhone;
    @Bind(R.id.remark)
    TextView mRemark;
    @Bind(R.id.clientName)
    TextView mClientName;
    @Bind(R.id.clientSource)
    TextView mClientSource;
    @Bind(R.id.addTime)
    TextView mAddTime;
    @Bind(R.id.clientState)
    ImageView mClientState;
    /**
     * Vertical status history list, bound from id mRecyclerView.
     */
    @Bind(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.query_all_state)
    TextView mQueryAllState;
    /**
     * Horizontal strip of uploaded image thumbnails, bound from id recyclerView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.unread_msg)
    TextView mUnreadMsg;
    @Bind(R.id.gathering_information_state)
    TextView mGatheringInformationState;
    @Bind(R.id.gathering_information)
    RelativeLayout mGatheringInformation;
    @Bind(R.id.image_promote)
    TextView mImagePromote;

    private ClientInformationStateAdapter clientInformationStateAdapter;
    private ClientInfoBean clientInfoBean;
    private ClientInformationAdapter adapter;

    /**
     * Order id read from the activity intent. It is -1 when the extra is absent, and that value
     * still goes into the request URL.
     */
    private int poid;
    private Context mContext;

    //是否展开，查看全部状态
    private boolean isExtend;

    /**
     * The server's history for this order with one extra entry appended by showClientState.
     * consult expands to this whole list or collapses back to its first three entries.
     */
    private List<ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean> productOrderLogFormBeanList;

    private Intent intent;
    /**
     * Server ids (oid) of uploaded files, collected alongside the URLs and handed to the edit
     * screen in reSubmit.
     */
    private ArrayList<Integer> imageIds = new ArrayList<>();
    /**
     * Assigned on the UI thread inside showClientInfo. consult reads fillIn and the form URLs from
     * it, so it is null until the header has been shown.
     */
    private ClientInfoBean.DataBean.ProductOrderBean productOrder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_information, null);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        clientInformationStateAdapter = new ClientInformationStateAdapter(mContext, stateList);
        // The fragment receives reSubmit when the state adapter asks for the order to be
        // resubmitted.
        clientInformationStateAdapter.setOnReSubmit(this);
        recyclerView.setAdapter(clientInformationStateAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        adapter = new ClientInformationAdapter(getActivity(), imageUrl, smallImageUrl);
        adapter.setOnItemClickListener(new ClientInformationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //将position传到查看大图界面
                Intent intent = new Intent(getActivity(), CommodityDetailsPicActivity.class);
                // The viewer gets the full-size URL list and the tapped position, so it can open
                // at the image that was tapped.
                intent.putStringArrayListExtra("pic_url_list", imageUrl);
                intent.putExtra("clickPosition", position);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    protected Object requestData() {
        //获取传递来的productOrderId
        intent = getActivity().getIntent();
        poid = intent.getIntExtra("productOrderId", -1);
        String urlStr = "https://api.example/order/v3/customersDetails?poid=" + poid;
        // synchronizeGet blocks the calling thread until the response arrives. It sends the value
        // of getToken() with the request.
        String result = ApiHttpClient.synchronizeGet(urlStr, getToken());
        LogUtils.e(TAG, "RESULT:   " + result);
        clientInfoBean = JsonUtil.parseJsonToBean(result, ClientInfoBean.class);
        if (clientInfoBean != null && clientInfoBean.code.equals("SUCCESS")) {
            // These run in this order on the calling thread. Each one posts its own view updates
            // to the UI thread rather than touching views directly.
            showClientInfo();
            showClientState();
            showFileResult();
            return clientInfoBean;
        } else if (clientInfoBean != null && clientInfoBean.code.equals("FAIL")) {
            // On FAIL, the response's descri goes to TokenUtils.checkToken and the hosting
            // activity is closed, both on the UI thread.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(clientInfoBean.descri, ClientInformationFragment.this.getActivity());
                    getActivity().finish();
                }
            });
        }
        return null;
    }

    /**
     * Backing list of the state adapter, initialised when the fragment is constructed and before
     * getSuccessView runs. Its contents are replaced in place, never the list itself.
     */
    private List<ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean> stateList = new ArrayList<>();

    @Override
    public void reSubmit() {
        ClientInfoBean.DataBean.ProductOrderBean data = clientInfoBean.data.productOrder;
        int poStatus = data.poStatus;
        switch (poStatus) {
            case 1:
            case 40:
            case 10:
            case 11:
                Intent intent = new Intent(mContext, RecommendClientActivityNew.class);
                intent.putExtra("productId", data.productId);
                intent.putExtra("customName", data.customName);
                intent.putExtra("contactNumber", data.contactNumber);
                intent.putExtra("customRemark", data.customRemark);
                intent.putStringArrayListExtra("imageUrls", imageUrl);
                intent.putStringArrayListExtra("smallImageUrls", smallImageUrl);

                //oid
                intent.putIntegerArrayListExtra("imageIds", imageIds);
                intent.putExtra("poid", data.productOrderId);
                intent.putExtra("customId", data.customId);
                //商品的可见方式
                intent.putExtra("visible", data.visible);
                //用于判断点击事件来自于客户信息状态页，为了点击后可以finish掉本页面
                intent.putExtra("source", 2);
                startActivity(intent);
                // The edit screen is started first and this page is closed afterwards, so the user
                // returns to whatever was below it, not to stale details.
                ClientInformationFragment.this.getActivity().finish();
                break;
            //跟进中
            case 2:
            case 20:
            case 3:
                ToastUtil.showToast(getResources().getString(R.string.client_info_process_edit));
                break;
            //已完结
            case 4:
            case 30:
                ToastUtil.showToast(getResources().getString(R.string.client_info_complete_edit));
                break;
            default:
                break;
        }
    }

    private void showClientInfo() {
        // Everything runs inside the posted runnable, including reading productOrder, so the views
        // are touched only on the UI thread.
        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                productOrder = clientInfoBean.data.productOrder;
                mClientName.setText(productOrder.customName);
                // A null or empty remark shows the placeholder text instead.
                if (!TextUtils.isEmpty(productOrder.customRemark)) {
                    mRemark.setText(productOrder.customRemark);
                } else {
                    mRemark.setText("未添加客户备注");
                }
                mClientPhone.setText(productOrder.contactNumber);
                mClientNum.setText(productOrder.customCode);

                // Maps status codes to four icons: 1 and 10 use state_01, 2, 3 and 20 use
                // state_02, 4 and 30 use state_03, and 40 uses state_04. Any other value, such as
                // 11, leaves the icon unchanged.
                switch (productOrder.poStatus) {
                    case 1:
                    case 10:
                        mClientState.setImageResource(R.mipmap.state_01_xxhdpi);
                        break;
                    case 2:
                    case 3:
                    case 20:
                        mClientState.setImageResource(R.mipmap.state_02_xxhdpi);
                        break;
                    case 4:
                    case 30:
                        mClientState.setImageResource(R.mipmap.state_03_xxhdpi);
                        break;
                    case 40:
                        mClientState.setImageResource(R.mipmap.state_04_xxhdpi);
                        break;
                }
                // Only formType 10 and 20 set the source text. Other values leave the layout's
                // text as it is.
                if (productOrder.formType == 10) {
                    mClientSource.setText("主动推荐");
                } else if (productOrder.formType == 20) {
                    mClientSource.setText("客户报名");
                }
                String createTime = DateUtil.getTime(productOrder.createTime);
                mAddTime.setText(createTime);

                //判断客户信息状态中如果该字段为空显示为空，将无跳转链接
                if (productOrder.formUrl != null) {
                    mGatheringInformation.setVisibility(View.VISIBLE);
                } else {
                    mGatheringInformation.setVisibility(View.GONE);
                }

                //设置问卷填写状态，0是未填写，1是已填写。
                if (productOrder.fillIn == 0) {
                    mGatheringInformationState.setText("未填写");
                } else if (productOrder.fillIn == 1) {
                    mGatheringInformationState.setText("已填写");
                    mGatheringInformationState.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                }
            }
        });
    }

    private void showClientState() {
        // Appends a synthetic "添加客户" entry stamped with the order's createTime, so it is always
        // the last history item. stateList then takes the first three entries. For example, 4
        // server entries give 5 in total, 3 shown, and the link stays visible. 2 server entries
        // give 3, all shown, and the link is hidden.
        productOrderLogFormBeanList = clientInfoBean.data.productOrderLogFormBeanList;
        if (productOrderLogFormBeanList != null) {
            ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean productOrderLogFormBeanListBean = new ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean();
            productOrderLogFormBeanListBean.status = "添加客户";
            productOrderLogFormBeanListBean.createTime = clientInfoBean.data.productOrder.createTime;
            // add changes the parsed list itself. The appended entry is therefore also part of
            // what consult expands and collapses.
            productOrderLogFormBeanList.add(productOrderLogFormBeanListBean);
            stateList.clear();
            if (productOrderLogFormBeanList.size() > 3) {
                stateList.addAll(productOrderLogFormBeanList.subList(0, 3));
            } else {
                stateList.addAll(productOrderLogFormBeanList);
            }
        }

        CommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With three or fewer entries there is nothing to expand, so the "view all" link
                // is hidden. Nothing here makes it visible again.
                if (productOrderLogFormBeanList == null || productOrderLogFormBeanList.size() <= 3) {
                    mQueryAllState.setVisibility(View.GONE);
                }
                // If no adapter exists yet, one is built over stateList. Otherwise the existing
                // adapter already points at stateList and only needs to redraw.
                if (clientInformationStateAdapter == null) {
                    clientInformationStateAdapter = new ClientInformationStateAdapter(mContext, stateList);
                    mRecyclerView.setAdapter(clientInformationStateAdapter);
                } else {
                    clientInformationStateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Full-size and thumbnail URLs of uploaded files, shared with ClientInformationAdapter and
     * passed on to the viewer and edit screens.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();
    private ArrayList<String> smallImageUrl = new ArrayList<>();

    private void showFileResult() {
        // Each field is checked for null separately, so the three lists can differ in length when
        // a result lacks some fields. Any non-null result list, even an empty one, shows the image
        // strip and hides the prompt. Only a null list shows the prompt.
        ArrayList<ClientInfoBean.DataBean.ProductOrderBean.FileUploadResultsBean> fileUploadResults = clientInfoBean.data.productOrder.fileUploadResults;
        if (fileUploadResults != null) {
            for (ClientInfoBean.DataBean.ProductOrderBean.FileUploadResultsBean bean : fileUploadResults) {
                if (bean.url != null) {
                    imageUrl.add(bean.url);
                }
                if (bean.smallUrl != null) {
                    smallImageUrl.add(bean.smallUrl);
                }
                //oid
                if (bean.oid != null) {
                    imageIds.add(bean.oid);
                }
            }

            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mImagePromote.setVisibility(View.GONE);
                    if (adapter == null) {
                        adapter = new ClientInformationAdapter(getActivity(), imageUrl, smallImageUrl);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.setVisibility(View.GONE);
                    mImagePromote.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Returns the last parsed response whatever its code, or null before requestData has assigned
     * it.
     */
    public ClientInfoBean getClientInfoBean() {
        return clientInfoBean;
    }

    /**
     * 快速添加设置drawable
     *
     * @param str 设置文本
     * @param res 设置图片
     */
    private void setRes(String str, int res) {
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mQueryAllState.setCompoundDrawables(null, null, null, drawable);
        mQueryAllState.setText(str);
    }

    private void refreshList(List<ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean> list) {
        // Replaces the contents rather than the list object, because the state adapter keeps its
        // reference to stateList.
        stateList.clear();
        stateList.addAll(list);
        clientInformationStateAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.query_all_state, R.id.gathering_information, R.id.consult})
    void consult(View view) {
        switch (view.getId()) {
            case R.id.query_all_state:
                // Toggles between all history entries and the first three. The link is visible
                // only when there are more than three entries, so the collapsed sublist of three
                // is always in range.
                if (!isExtend) {
                    refreshList(productOrderLogFormBeanList);
                    setRes("收起", R.mipmap.icon_arrow_up);
                    isExtend = true;
                } else {
                    refreshList(productOrderLogFormBeanList.subList(0, 3));
                    setRes("查看全部", R.mipmap.icon_arrow_down);
                    isExtend = false;
                }
                break;
            case R.id.gathering_information:
                Intent intent = new Intent(getActivity(), WebViewPage.class);
                // Unfilled questionnaires open formUrl with the order id appended directly:
                // formUrl "X" and id 57 give "X57". Filled ones open the fixed viewer URL. Any
                // other fillIn starts WebViewPage without a "uri" extra.
                if (productOrder.fillIn == 0) {
                    intent.putExtra("uri", productOrder.formUrl + productOrder.productOrderId);
                } else if (productOrder.fillIn == 1) {
                    intent.putExtra("uri", GATHERING_INFORMATION_URL + "formUrl=" + productOrder.ossFormUrl);
                }
                startActivity(intent);
                break;
            case R.id.consult:
                MobclickAgent.onEvent(mContext, "eve_client_detail_consult_btn");
                // With a non-empty token the chat screen opens. Otherwise the login screen opens
                // instead.
                if (!TextUtils.isEmpty(getToken())) {
                    // This assigns the local declared in the previous case, whose scope is the
                    // whole switch. The hosting activity's own intent, still carrying
                    // productOrderId, is retargeted to ChatActivityNew and started, so the chat
                    // screen receives the same extras.
                    intent = getActivity().getIntent();
                    intent.setClass(mContext, ChatActivityNew.class);
                    startActivity(intent);
                } else {
                    Intent login = new Intent(mContext, LoginActivity.class);
                    startActivity(login);
                }
                break;
        }
    }

    /**
     * 检查未读消息数量
     */
    private void checkUnreadMessage() {
        // The badge shows the chat library's unread count and is hidden when the count is zero.
        int count = EMChatManager.getInstance().getUnreadMsgsCount();
        mUnreadMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mUnreadMsg.setText(String.valueOf(count));
    }

    @Override
    public void onResume() {
        // The badge is rechecked every time the fragment resumes, for example after returning from
        // the chat screen.
        super.onResume();
        checkUnreadMessage();
    }

    @Override
    public void onDestroyView() {
        // Clears the view fields that were bound in getSuccessView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
