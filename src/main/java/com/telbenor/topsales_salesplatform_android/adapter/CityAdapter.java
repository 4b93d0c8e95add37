/*
 * Lists city names in a RecyclerView and reports taps through onItemClickListener.
 * onBindViewHolder stores each row's position in its view tag, and the click listener, attached
 * once when the row is created, reads that tag back. This way a recycled row reports the position
 * it was last bound to, not the one it was created for.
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
import com.telbenor.topsales_salesplatform_android.bean.AreaBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>{
    private Context mContext;
    private List<AreaBean.City> cityList;
    onItemClickListener mOnItemClickListener; //声明自定义接口


    public CityAdapter(Context context, List<AreaBean.City> cityList) {
        mContext = context;
        this.cityList = cityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_province_name, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before any row is tapped, because the
                // listener is invoked without a null check.
                mOnItemClickListener.onItemClick(view, (Integer)view.getTag());
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The row reuses the province layout; its provinceName view shows the city's value.
        holder.mProvinceName.setText(cityList.get(position).value);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return cityList == null ? 0 : cityList.size();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 自定义接口，用于实现按钮的点击事件
     */
    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProvinceName ;

        public ViewHolder(View itemView) {
            super(itemView);
            mProvinceName = ButterKnife.findById(itemView, R.id.provinceName);
        }
    }

}
