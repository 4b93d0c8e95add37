/*
 * Lists AreaBean.Province entries by their value text in rows inflated from adapter_province_name.
 * onCreateViewHolder attaches one click listener to each row. That listener reads the position
 * that onBindViewHolder last stored in the row's tag and passes the view and position to the
 * listener given to setOnItemClickListener.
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

/**
 * 省
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {
    private List<AreaBean.Province> provinceList;
    private Context mContext;


    public ProvinceAdapter(Context context, List<AreaBean.Province> list) {
        this.mContext = context;
        this.provinceList = list;
    }


    @Override
    public ProvinceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout parameters, but not attached,
        // because the RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_province_name, parent, false);
        //首次添加点击监听
        v.setOnClickListener(new View.OnClickListener() {
            // The position is read from the tag at click time, because this listener outlives any
            // single bind.
            @Override
            public void onClick(View v) {
                //v即为点击的view，v的tag即为点击的项
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        });
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProvinceAdapter.ViewHolder holder, final int position) {
        // Refreshing the tag on each bind keeps clicks on a recycled row pointing at its current
        // position.
        holder.itemView.setTag(position);
        holder.mProvinceName.setText(provinceList.get(position).value);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return provinceList == null ? 0 : provinceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProvinceName;

        public ViewHolder(View itemView) {
            super(itemView);
            mProvinceName = ButterKnife.findById(itemView, R.id.provinceName);
        }
    }

    /**
     * Receiver for row clicks; it stays null until setOnItemClickListener is called.
     */
    onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
