/*
 * Shows a list of strings, one per row of the adapter_classfication layout. The constructor stores
 * the caller's list as mDatas, which the base adapter uses. onCreate inflates a row and wraps it
 * in an ItemViewHolder, and onBind writes the row's string into its text view.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.util.List;

public class ClassificationAdapter extends BaseRecyclerAdapter<String> {


    public ClassificationAdapter(List<String> dataList) {
        mDatas = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classfication, parent, false);
        return new ItemViewHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, String data) {
        // Holders of any other type are left unchanged.
        if(viewHolder instanceof ItemViewHolder){
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.mClassificName.setText(data);
        }

    }

    /**
     * Binds its text view through the generated ClassificationAdapter$ItemViewHolder$$ViewBinder
     * when it is constructed.
     */
    class ItemViewHolder extends  BaseRecyclerAdapter<String>.Holder{
        @Bind(R.id.classific_name)
        CustomTextView mClassificName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
