/*
 * Shows product categories in a RecyclerView, each with its name, product count and image, and
 * puts a mask over every category whose pclsId is not in the given TreeSet. Taps on a row's
 * container go to the registered OnItemClickListener with the row's position. ButterKnife fills
 * the holder's fields when each holder is created.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.ClassificBean;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class ClassificAdapter extends RecyclerView.Adapter<ClassificAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * treats null as no rows.
     */
    private List<ClassificBean.DataBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * The caller's own set is stored, so ids it adds or removes take effect on rows bound after
     * the change.
     */
    private TreeSet<Integer> treeSet;


    public ClassificAdapter(Context context, List<ClassificBean.DataBean> dataList, TreeSet<Integer> treeSet) {
        mContext = context;
        this.dataList = dataList;
        this.treeSet = treeSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_classicfic, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ClassificBean.DataBean dataBean = dataList.get(position);

        // The position is captured at bind time, and the listener must be set before any tap
        // because it is called without a null check.
        holder.mClassificContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });

        // Example: with a set holding 3, the category whose pclsId is 3 shows without the mask and
        // every other category is masked.
        if (treeSet.contains(dataBean.pclsId)) {
            holder.mMask.setVisibility(View.GONE);
        } else {
            holder.mMask.setVisibility(View.VISIBLE);
        }

        holder.mMask.setTag(position);
        holder.mClassificName.setText(dataBean.pclsName);
        holder.mClassificProductCount.setText(String.valueOf(dataBean.pcount));
        // Glide loads the image URL asynchronously into the row's ImageView; binding a recycled
        // row starts a new load for that view, which replaces the earlier one.
        Glide.with(mContext).load(dataBean.pimageUrl).into(holder.mImage);


    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mask)
        View mMask;
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.classific_name)
        CustomTextView mClassificName;
        @Bind(R.id.classific_product_count)
        CustomTextView mClassificProductCount;
        @Bind(R.id.classific_contain)
        RelativeLayout mClassificContain;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView, so a layout missing any required id fails
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
