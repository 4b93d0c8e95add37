/*
 * Shows the home page product list as image rows in a RecyclerView through BaseRecyclerAdapter.
 * The base class calls onCreate to inflate a row and onBind with that row's HomeBean.DataBean.
 * Each row only loads the product image, with any URL query cut off, into its ImageView via Glide,
 * caching both original and transformed images on disk.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.HomeBean;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.List;

/**
 * @describe 首页商品列表适配器
 */

public class HomeAdapter extends BaseRecyclerAdapter<HomeBean.DataBean> {

    public HomeAdapter(List<HomeBean.DataBean> dataList) {
        // mDatas is the list the base class reads; the caller's list is stored as given.
        mDatas = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
       //加载布局
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home, parent, false);
        return new MyHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, HomeBean.DataBean data) {
        // Any holder that is not a MyHolder is left untouched.
        if (viewHolder instanceof MyHolder) {

            // Keeps the part before the first '?', so pic.jpg?w=300 loads as pic.jpg.
            String imagePath = data.imageUrl.split("\\?")[0];
            LogUtils.e("imagePath:   ",imagePath);

            // Glide is tied to the application context, so loads are not cancelled with a screen's
            // lifecycle.
            Glide.with(TopSalesApplication.getContext())
                    .load(imagePath)
                    //添加磁盘缓存(磁盘缓存存储处理后和未处理的图片)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((MyHolder) viewHolder).productImage);

        }
    }

    class MyHolder extends BaseRecyclerAdapter.Holder {
        ImageView productImage;

        public MyHolder(View itemView) {
            super(itemView);
            //findView
            productImage = ButterKnife.findById(itemView, R.id.RatioImageView);
        }
    }
}
