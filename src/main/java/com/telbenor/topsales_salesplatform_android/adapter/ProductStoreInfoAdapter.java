/*
 * Shows a list of ProductStoreInfoBean.DataBean entries, optionally framed by one header and one
 * footer view that the caller supplies. getItemViewType treats position 0 as the header and the
 * last position as the footer when each is present, and every other position maps to a list index
 * by subtracting headerViewSize. Item rows show the product name, are dimmed and made unclickable
 * when the status is 8, and report the list index of a click through OnItemClickListener.
 * addHeadView and addFootView only record the view and its size and do not notify the
 * RecyclerView.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.ProductStoreInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品橱窗详情
 */
public class ProductStoreInfoAdapter extends RecyclerView.Adapter<ProductStoreInfoAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Each of these is 0 or 1; both feed getItemCount, and headerViewSize is also the offset
     * between adapter position and list index.
     */
    private int headerViewSize = 0;
    private int footerViewSize = 0;
    private View headerView;
    private View footerView;
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private List<ProductStoreInfoBean.DataBean> dataList = new ArrayList<>();

    public ProductStoreInfoAdapter(Context context, List<ProductStoreInfoBean.DataBean> list) {
        this.mContext = context;
        this.dataList = list;
    }

    /**
     * Only one header is kept: a second call replaces the view, and the size stays 1.
     */
    public void addHeadView(View headView) {
        this.headerView = headView;
        this.headerViewSize = 1;
    }

    public void addFootView(View footView) {
        this.footerView = footView;
        this.footerViewSize = 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerViewSize == 1) {
            if (position == 0) {
                return TYPE_HEADER;
            }
        }
        if (footerViewSize == 1) {
            // With a header, a footer and 3 entries the count is 5, so position 0 is the header, 1
            // to 3 are items and 4 is the footer.
            if (position == (getItemCount() - 1)) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 even after a header or footer has been added, so neither of them
        // shows.
        return dataList == null ? 0 : dataList.size() + headerViewSize + footerViewSize;
    }

    @Override
    public ProductStoreInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header and footer holders wrap the caller's own views as given, with no
                // inflation.
                v = headerView;
                break;
            case TYPE_FOOTER:
                v = footerView;
                break;
            case TYPE_ITEM:
                v = LayoutInflater.from(mContext).inflate(R.layout.adapter_store_product_name, parent, false);
                // As in the other adapters here, the listener reads the tag when clicked, because
                // it is attached once per holder.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //v的tag即为点击的项
                        onItemClickListener.onItemClick((Integer) v.getTag());
                    }
                });
                break;
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductStoreInfoAdapter.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {

            case TYPE_HEADER:
                break;

            case TYPE_FOOTER:

                break;
            case TYPE_ITEM:

                // The tag and the list index leave out the header.
                holder.itemView.setTag(position - headerViewSize);
                // With a header, position 1 reads list index 0; without one, position 1 reads
                // index 1.
                ProductStoreInfoBean.DataBean bean = dataList.get(position - headerViewSize);
                holder.mProductName.setText(bean.productName);
                // Status 8 selects the first of the two colors and turns clicks off, so those rows
                // never reach the listener.
                holder.mProductName.setTextColor(Color.parseColor(bean.productStatus == 8 ? "#999999" : "#474c58"));
                holder.itemView.setClickable(bean.productStatus == 8 ? false : true);
                // Only the last adapter position hides its divider; when a footer exists, that
                // position is the footer, so every item row keeps its divider.
                holder.mLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                break;
        }

    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the list index of a clicked item row; it stays null until setOnItemClickListener is
     * called.
     */
    public OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Header and footer holders go through this same constructor, so these lookups return null for
     * them if their views lack these ids; the fields are only read for item rows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProductName;
        View mLine;

        public ViewHolder(View itemView) {
            super(itemView);

            mProductName = ButterKnife.findById(itemView, R.id.productName);
            mLine = ButterKnife.findById(itemView, R.id.line);
        }
    }
}
