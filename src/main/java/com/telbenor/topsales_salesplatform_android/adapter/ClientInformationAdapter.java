/*
 * Shows attachment thumbnails in a RecyclerView, loading each with Glide from the small-image URL
 * list, and passes taps on a thumbnail to a listener set through setOnItemClickListener. The item
 * count comes from the small-image list alone.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.ArrayList;

/**
 *
 * 客户信息页:附件适配器
 *
 */

public class ClientInformationAdapter extends RecyclerView.Adapter<ClientInformationAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<String> imageUrls;
    private ArrayList<String> smallImageUrls;

    public ClientInformationAdapter(Context context, ArrayList<String> imageUrls,ArrayList<String> smallImageUrl) {
        this.mContext = context;
        this.imageUrls = imageUrls;
        this.smallImageUrls = smallImageUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_client_information, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The listener field is read when the tap happens, so it may be set after binding; the
        // position passed is the one this row was bound with.
        holder.mAnnex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暴露给外界使用的点击某一个附件的点击事件
               onItemClickListener.onItemClick(position);
            }
        });

        // Only the part before the first '?' is loaded, so a.jpg?x=1 becomes a.jpg; a URL without
        // '?' is used whole.
        String imagePathSmall = smallImageUrls.get(position).split("\\?")[0];
        LogUtils.e(RecommendClientActivityNew.TAG,"   smallImageUrl:   "+imagePathSmall);
        //用glide加载小图 smallImageUrl（去掉参数部分）


        Glide.with(mContext)
                .load(imagePathSmall)
                .centerCrop()
                //当图片比较大的时候采用缩略图显示
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原图+处理后的图
                .placeholder(R.drawable.default_error)//占位图
                .error(R.drawable.default_error)//错误占位图
                .into(holder.mAnnex);
    }

    @Override
    public int getItemCount() {
        // A null small-image list counts as empty.
        return smallImageUrls == null ? 0 : smallImageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mAnnex;

        public ViewHolder(View itemView) {
            super(itemView);
            // mAnnex has no @Bind annotation, so it is looked up directly on the next line.
            ButterKnife.bind(this, itemView);
            mAnnex = ButterKnife.findById(itemView, R.id.image);

        }

    }

    public interface OnItemClickListener {
        //返回具体点击某一个附件 (第一个，第二个，还是第N个)
        void onItemClick(int position);
    }

    /**
     * 暴露给外界可以使用的监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Set by setOnItemClickListener and read by each thumbnail's click handler.
     */
    OnItemClickListener onItemClickListener;
}
