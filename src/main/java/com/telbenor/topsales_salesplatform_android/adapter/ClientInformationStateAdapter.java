/*
 * Renders an order's status log as a vertical timeline in a RecyclerView. Each row shows a status
 * name, a remark, and the log time split into date and time beside a dot with connector lines
 * above and below. Position 0 is the current stage: it has no upper line and is drawn blue, or
 * yellow with a resubmit link when its status equals one fixed text. The last row hides its lower
 * line and remark. The adapter itself listens for resubmit clicks and forwards them to the
 * callback given to setOnReSubmit.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.ClientInfoBean;
import com.telbenor.topsales_salesplatform_android.utils.DateUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.util.List;

/**
 * @describe 客户状态变化适配器（RecyclerView实现）
 */

public class ClientInformationStateAdapter extends RecyclerView.Adapter<ClientInformationStateAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean> dataList;

    /**
     * Callback for the resubmit link; onClick does nothing while it is null.
     */
    OnReSubmit onReSubmit;



    public ClientInformationStateAdapter(Context context, List<ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_client_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ClientInfoBean.DataBean.ProductOrderLogFormBeanListBean productOrderLogFormBeanListBean = dataList.get(position);


        //将时间转换为 "日期 时间" 并拆分为数组  [日期,时间]
        String[] data = DateUtil.getTime(productOrderLogFormBeanListBean.createTime).split(" ");
        // The split relies on getTime's text holding a space: data[0] is the part before it and
        // data[1] the part after.
        String day = data[0];
        String time = data[1];
        LogUtils.e("ClientInformationFragment","position:  "+position+"getItemCount:   "+getItemCount());
        // A recycled holder is first put back to the layout's look (remark keeps the default
        // colour); the branches below then style their row.
        holder.mIvState.setImageResource(R.mipmap.point_blue_icon);
        holder.mClientState.setTextColor(holder.mRemark.getTextColors());
        holder.mDate.setTextColor(holder.mRemark.getTextColors());
        holder.mTime.setTextColor(holder.mRemark.getTextColors());
        holder.mReSubmit.setVisibility(View.GONE);
        holder.mDownLine.setVisibility(View.VISIBLE);
        // With a single item, position 0 is also the last row, but only the first branch runs, so
        // that row keeps the lower line and remark set here.
        holder.mRemark.setVisibility(View.VISIBLE);
        //开始:当前进度
        if (position == 0) {

            //状态名称
            String clientState =   productOrderLogFormBeanListBean.status;



            // Calling equals on the constant keeps a null status from throwing; only a first row
            // whose status matches gets the yellow style and the resubmit link.
            if ("\u5ba2\u6237\u7ebf\u7d22\u65e0\u6548".equals(clientState)){
                //上线隐藏
                holder.mUpLine.setVisibility(View.INVISIBLE);
                //状态点
                holder.mIvState.setImageResource(R.mipmap.point_yellow_icon);
                //状态字体
                holder.mClientState.setTextColor(Color.parseColor("#FFFBB459"));
                //重新提交
                holder.mReSubmit.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
                //日期
                holder.mDate.setTextColor(Color.parseColor("#FFFBB459"));
                //时间
                holder.mTime.setTextColor(Color.parseColor("#FFFBB459"));
                //重新提交的文字显示
                holder.mReSubmit.setVisibility(View.VISIBLE);
                //重新提交的点击
                holder.mReSubmit.setOnClickListener(ClientInformationStateAdapter.this);

                }else {
                //上线隐藏
                holder.mUpLine.setVisibility(View.INVISIBLE);
                //状态点
                holder.mIvState.setImageResource(R.mipmap.point_blue_icon);
                //状态名称字体
                holder.mClientState.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
                //日期字体颜色
                holder.mDate.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
                //时间字体颜色
                holder.mTime.setTextColor(mContext.getResources().getColor(R.color.common_text_color_blue));
                //重新提交状态消失
                holder.mReSubmit.setVisibility(View.GONE);

            }

        } else if (position == getItemCount() - 1){
            //上线
            holder.mUpLine.setVisibility(View.VISIBLE);
            //下线
            holder.mDownLine.setVisibility(View.INVISIBLE);
            //附加信息
            holder.mRemark.setVisibility(View.GONE);
        } else {
            //上线
            holder.mUpLine.setVisibility(View.VISIBLE);
            //下线
            holder.mDownLine.setVisibility(View.VISIBLE);
            //附加信息
            holder.mRemark.setVisibility(View.VISIBLE);
            // Middle rows also force the date and time container visible.
            holder.mLlTimeContain.setVisibility(View.VISIBLE);
        }

        // Text is set after styling on every row, so the remark is filled even where the last row
        // hides it.
        holder.mClientState.setText(productOrderLogFormBeanListBean.status);
        holder.mRemark.setText(productOrderLogFormBeanListBean.remark);
        holder.mDate.setText(day);
        holder.mTime.setText(time);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty; the last-row test in onBindViewHolder uses this same count.
        return   dataList==null?0:dataList.size();
    }

    /**
     * Every resubmit link this adapter attaches shares this handler, and the clicked view is not
     * inspected, so all links fire the same callback.
     */
    @Override
    public void onClick(View v) {
        if (onReSubmit != null){
            onReSubmit.reSubmit();
        }
    }

    public void setOnReSubmit(OnReSubmit onReSubmit) {
        this.onReSubmit = onReSubmit;
    }

    public interface OnReSubmit{
        void reSubmit();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        //绑定item中的view
        @Bind(R.id.up_line)
        View mUpLine;
        @Bind(R.id.iv_state)
        ImageView mIvState;
        @Bind(R.id.down_line)
        View mDownLine;
        @Bind(R.id.ll)
        LinearLayout mLl;
        @Bind(R.id.clientState)
        CustomTextView mClientState;
        @Bind(R.id.reSubmit)
        CustomTextView mReSubmit;
        @Bind(R.id.remark)
        CustomTextView mRemark;
        @Bind(R.id.date)
        CustomTextView mDate;
        @Bind(R.id.time)
        CustomTextView mTime;
        @Bind(R.id.ll_time_contain)
        LinearLayout mLlTimeContain;

        ViewHolder(View view) {
            super(view);
            //创建view绑定操作
            ButterKnife.bind(this, view);//创建view绑定，在这个class中存在使用bind注解
        }
    }


}
