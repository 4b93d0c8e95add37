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
 * 查看大图
 */
public class CommodityPicShowPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> imagesUrl;

    public CommodityPicShowPagerAdapter(Context context, ArrayList<String> imagesUrl) {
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
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(getImageUrl(position))
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    /**
     * 第position张图片的地址
     */
    protected String getImageUrl(int position) {
        return imagesUrl.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
