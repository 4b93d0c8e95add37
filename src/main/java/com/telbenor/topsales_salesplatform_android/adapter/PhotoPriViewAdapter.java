package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telbenor.topsales_salesplatform_android.R;

import java.util.ArrayList;

/**
 * 预览待上传的照片（本地路径或网络地址）
 */
public class PhotoPriViewAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> imagesUrl;

    public PhotoPriViewAdapter(Context context, ArrayList<String> imagesUrl) {
        this.mContext = context;
        this.imagesUrl = imagesUrl;
    }

    @Override
    public int getCount() {
        return imagesUrl == null ? 0 : imagesUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 删除照片后重新创建所有页面
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(imagesUrl.get(position).split("\\?")[0])
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
