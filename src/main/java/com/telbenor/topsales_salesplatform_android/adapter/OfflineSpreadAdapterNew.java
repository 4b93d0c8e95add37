/*
 * Renders OfflineSpread.DataBean items into adapter_offline_spread rows, the same way
 * OfflineSpreadAdapter does. onCreate inflates the row into an ItemViewHolder whose fields
 * ButterKnife fills. onBind copies the item's logo, new marker, name, description, category and
 * commission into it. The status then picks the text colours and state icon. The class declares no
 * constructor, so its items come only through what it inherits from BaseRecyclerAdapter.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.OfflineSpread;
import com.telbenor.topsales_salesplatform_android.utils.DateUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

public class OfflineSpreadAdapterNew extends BaseRecyclerAdapter<OfflineSpread.DataBean> {

    /**
     * Every view type gets the same row layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offline_spread, parent, false);
        return new ItemViewHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, OfflineSpread.DataBean data) {
        // Any other holder type is left as it is.
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            //Logo
            String[] str = data.companyHeadPortraitUrl.split("\\?");
            // Takes the part before the first '?': "icon.png?t=5" gives "icon.png", and a URL
            // without '?' is kept whole. A null companyHeadPortraitUrl makes split throw.
            String imageStr = str[0];
            LogUtils.e("imagePath:   ", imageStr);
            // Using the application context ties the Glide request to the application rather than
            // to an Activity.
            Glide.with(TopSalesApplication.getContext()).load(imageStr).into(holder.mLogo);
            //标记new
            holder.mStateNew.setVisibility(DateUtil.getTimestampGap(data.createTime) ? View.VISIBLE : View.GONE);
            //产品名
            holder.mProductName.setText(data.productName);
            //产品描述
            holder.mProductDes.setText(data.productDescri);
            //产品类型
            holder.mProductType.setText(data.classificationName);
            //佣金描述
            holder.mCommissionDes.setText(data.commissionDescri);
            //产品名颜色
            holder.mProductName.setTextColor(Color.parseColor(data.status == 8 ? "#9aa2b0" : "#2e3238"));
            //佣金描述颜色
            holder.mCommissionDes.setTextColor(Color.parseColor(data.status == 8 ? "#9aa2b0" : "#00a0e8"));
            //产品状态
            switch (data.status) {
                // Statuses 2, 7 and 8 each pick a state icon (hot, pause, complete); any other
                // status clears it.
                case 2:
                    holder.mProduct_state.setImageResource(R.drawable.icon_hot_state);
                    break;
                case 7:
                    holder.mProduct_state.setImageResource(R.drawable.icon_pause_state);
                    break;
                case 8:
                    // Besides this icon, status 8 is the case that turns the name and commission
                    // text #9aa2b0 above.
                    holder.mProduct_state.setImageResource(R.drawable.icon_complete_state);
                    break;
                default:
                    // Holders are recycled, so the icon must be cleared here. Otherwise a row last
                    // bound to a status 2, 7 or 8 item would keep that icon.
                    holder.mProduct_state.setImageDrawable(null);
                    break;
            }
        }
    }

    class ItemViewHolder extends Holder {
        //图标
        @Bind(R.id.logo)
        RoundedImageView mLogo;
        //标记new
        @Bind(R.id.state_new)
        ImageView mStateNew;
        //产品名
        @Bind(R.id.product_name)
        CustomTextView mProductName;
        //产品描述
        @Bind(R.id.product_des)
        CustomTextView mProductDes;
        //产品类型
        @Bind(R.id.product_type)
        CustomTextView mProductType;
        //产品状态
        @Bind(R.id.product_state)
        ImageView mProduct_state;
        //佣金描述
        @Bind(R.id.commission_des)
        CustomTextView mCommissionDes;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are resolved once per holder and reused for every later onBind.
            ButterKnife.bind(this, itemView);
        }
    }
}
