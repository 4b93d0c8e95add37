/*
 * Binds a list of CommodityStoreBean.CommidityInformationBean entries to rows inflated from
 * adapter_store, writing each entry's product name, description and commission description into
 * three text views. onBindViewHolder stores each row's adapter position as the tag of its root
 * view. The one click listener that onCreateViewHolder attaches to that root reads the tag back
 * and reports the view and position to the listener given to setOnItemClickListener, so that
 * listener is expected to be set before rows are tapped.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.CommodityStoreBean;

import java.util.List;

/**
 * 商品橱窗
 */
public class ProductStoreAdapter extends RecyclerView.Adapter<ProductStoreAdapter.ViewHolder> {
    private List<CommodityStoreBean.CommidityInformationBean> list;
    private Context context;


    public ProductStoreAdapter(Context context, List<CommodityStoreBean.CommidityInformationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of calling into a
        // missing list.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ProductStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to add the row to the
        // parent, while the parent still supplies the layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store, parent, false);
        //首次添加点击监听
        v.setOnClickListener(new View.OnClickListener() {
            // The listener is created once per holder, not once per bind, so it cannot capture a
            // position; it reads the tag at click time instead.
            @Override
            public void onClick(View v) {
                //v即为点击的view，v的tag即为点击的项
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        });
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductStoreAdapter.ViewHolder holder, final int position) {
        // Refreshing the tag on every bind keeps clicks correct after recycling; a view first
        // bound at position 3 and rebound at position 10 reports 10.
        holder.itemView.setTag(position);
        holder.mCommodityName.setText(list.get(position).productName);
        holder.mCommodityDes.setText(list.get(position).descri);
        holder.mCommissionDes.setText(list.get(position).commissionDescri);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mCommodityName;
        TextView mCommodityDes;
        TextView mCommissionDes;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The fields carry no binding annotations, so each view is fetched by id here after
            // the bind call.
            mCommodityName = ButterKnife.findById(itemView, R.id.commodityName);
            mCommodityDes = ButterKnife.findById(itemView, R.id.commodityDes);
            mCommissionDes = ButterKnife.findById(itemView, R.id.commissionDes);
        }
    }

    /**
     * Receiver for row clicks; it stays null until setOnItemClickListener is called.
     */
    onItemClickListener mOnItemClickListener;


    public  void setOnItemClickListener(onItemClickListener listener){
        this.mOnItemClickListener = listener;
    }


    public interface onItemClickListener{
        void onItemClick(View view,int position);
    }


}
