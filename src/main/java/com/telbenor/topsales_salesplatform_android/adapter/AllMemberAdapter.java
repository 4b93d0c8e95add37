/*
 * Lists team members in a RecyclerView, with an optional single header row and footer row, and
 * lets the user dial or remove each member. Adapter positions map to list indices by subtracting
 * headerViewSize, and getItemViewType checks the first and last positions against the header and
 * footer flags. Tapping remove opens a confirmation dialog, and confirming posts the member id to
 * the server. On SUCCESS the row leaves dataList and is animated out; on FAIL the server's
 * description goes to TokenUtils.checkToken and the hosting activity closes. List changes and
 * toasts after the request are posted to the main thread.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.bean.AllMember;
import com.telbenor.topsales_salesplatform_android.bean.RemoveBean;
import com.telbenor.topsales_salesplatform_android.bean.RemoveMemberBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AllMemberAdapter extends RecyclerView.Adapter<AllMemberAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private static final int TYPE_FOOTER = 2;  //说明是带有footer的
    /**
     * Content type of the JSON body sent when removing a member.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Context mContext;
    private List<AllMember.DataBean> dataList;
    /**
     * The header and the footer are each either absent (size 0) or exactly one view (size 1), and
     * the sizes enter every position calculation.
     */
    private View headerView;
    private View footerView;
    private int headerViewSize = 0;
    private int footerViewSize = 0;
    /**
     * Holds the dialog being shown so that its button callbacks can dismiss it.
     */
    private CustomDialog dialog;
    /**
     * Request body for the latest removal, rebuilt in removeMember whenever serialization returns
     * a string.
     */
    private RequestBody requestBody;

    public AllMemberAdapter(Context context, List<AllMember.DataBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Calling again replaces the view while the size stays 1, so there is never more than one
     * header row; no notify call is made, so rows already on screen are not laid out again.
     */
    public void addHeadView(View headView) {
        headerView = headView;
        headerViewSize = 1;
    }

    /**
     * 添加底部View
     *
     * @param footView
     */

    public void addFootView(View footView) {
        footerView = footView;
        footerViewSize = 1;
    }

    @Override
    public int getItemViewType(int position) {
        //一共类型TYPE_HEADER、TYPE_FOOTER、TYPE_ITEM ，
        // 0 为头部类型，type = 1 为item类型，type = 2为 footerType。
        //先判断是否存在HeaderView
        //如果有headerView，并且position==0
        //就可以确定头部类型，即position = 0
        int type = TYPE_ITEM;
        // Example: with header, footer and three members, getItemCount is 5, position 0 is the
        // header, 4 is the footer and 1 to 3 are members. With both set and no members, the rows
        // are header then footer.
        if (headerViewSize == 1 && position == 0) {
            type = TYPE_HEADER;
        } else if (footerViewSize == 1 && position == getItemCount() - 1) {
            type = TYPE_FOOTER;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = headerView;
                break;
            case TYPE_ITEM:
                // Only member rows are inflated; header and footer rows reuse the single views
                // given to addHeadView and addFootView.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_member, parent, false);
                break;
            case TYPE_FOOTER:
                view = footerView;
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The switch is on the holder's view type, so header and footer holders are left unbound
        // and their lookup fields are never read.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                break;
            case TYPE_ITEM:
                holder.itemView.setTag(position);
                // Example: with a header, position 1 reads dataList index 0; without one, position
                // and index are equal.
                final AllMember.DataBean dataBean = dataList.get(position - headerViewSize);

                /**
                 * 团队成员名字
                 */
                holder.mMemberName.setText(dataBean.name);

                /**
                 * 电话
                 */
                holder.mContact.setText(dataBean.cellphone);


                /**
                 * 当前业绩
                 */
                holder.mCurrentAchievement.setText(CommonUtils.format(dataBean.monthCommission));


                /**
                 * 总业绩
                 */
                holder.mTotalAchievement.setText(CommonUtils.format(dataBean.totalCommission));


                /**
                 * 打电话
                 */
                holder.mCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.cellphone));
                        mContext.startActivity(intent);
                    }
                });

                /**
                 * 移除
                 */
                holder.mRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder is passed rather than the position, so the row can be found
                        // again when the server answers, after other removals may have moved it.
                        showRemoveMemberDiaLog(dataBean, holder);
                    }

                });


                break;
            case TYPE_FOOTER:

                break;
        }
    }

    /**
     * Confirm dismisses the dialog and then starts the removal; cancel only dismisses it.
     */
    private void showRemoveMemberDiaLog(final AllMember.DataBean dataBean, final AllMemberAdapter.ViewHolder holder) {
        dialog = new CustomDialog(mContext, "确定将该队员从团队中移除？", "是", "否",
                new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        dialog.dismiss();
                        removeMember(dataBean, holder);
                    }
                }, new CustomDialog.OnCancerClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void removeMember(AllMember.DataBean dataBean, final AllMemberAdapter.ViewHolder holder) {
        RemoveBean removeBean = new RemoveBean();
        // memberId is sent as a string in the id field of the JSON body.
        removeBean.id = String.valueOf(dataBean.memberId);
        String json = JsonUtil.parseBeanToJson(removeBean);
        if (json != null) {
            requestBody = RequestBody.create(JSON, json);
        }
        ApiHttpClient.post("https://api.example/teamMember/removeTeamMember", TokenUtils.getToken(mContext), requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure only shows a toast, posted to the main thread because the
                // callback runs elsewhere.
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.e("AllMemberFragment", result);
                final RemoveMemberBean removeMemberBean = JsonUtil.parseJsonToBean(result, RemoveMemberBean.class);
                // Only SUCCESS and FAIL are handled; an unparsable body or any other code leaves
                // the list unchanged.
                if (removeMemberBean != null && removeMemberBean.code.equals("SUCCESS")) {
                    // 列表只能在主线程中修改
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the holder's current layout position rather than the bound one,
                            // because earlier removals shift the rows. Both lines read it before
                            // notifying, so they agree; the list index leaves out the header.
                            dataList.remove(holder.getLayoutPosition() - headerViewSize); // 从数据源中移除数据
                            notifyItemRemoved(holder.getLayoutPosition());
                        }
                    });
                } else if (removeMemberBean != null && removeMemberBean.code.equals("FAIL")) {
                    CommonUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's description goes to checkToken. The page is then
                            // closed, and the cast needs the adapter to have been built with an
                            // Activity as its context, or it throws ClassCastException.
                            TokenUtils.checkToken(removeMemberBean.descri, mContext);

                            // 关闭承载列表的页面
                            Activity finishActivity = (Activity) mContext;
                            finishActivity.finish();
                        }
                    });
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, even when a header or footer is set; otherwise the header
        // and footer add one row each.
        return dataList == null ? 0 : dataList.size() + headerViewSize + footerViewSize;
    }


    /**
     * Holds one row's views, found by id with ButterKnife.findById; for header and footer views
     * without these ids the fields stay null, which is harmless because those rows are never
     * bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mMemberName;
        TextView mContact;
        TextView mCurrentAchievement;
        TextView mTotalAchievement;
        TextView mCall;
        ImageView mRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            // 团队成员名字
            mMemberName = ButterKnife.findById(itemView, R.id.memberName);

            // 电话
            mContact = ButterKnife.findById(itemView, R.id.contact);

            // 移除队员
            mRemove = ButterKnife.findById(itemView, R.id.remove);

            // 当前业绩
            mCurrentAchievement = ButterKnife.findById(itemView, R.id.currentAchievement);

            // 总业绩
            mTotalAchievement = ButterKnife.findById(itemView, R.id.totalAchievement);

            // 打电话
            mCall = ButterKnife.findById(itemView, R.id.call);


        }
    }
}
