/*
 * A banner page for a drawable resource id. createView makes an ImageView stretched to fit, and
 * UpdateUI, called after it, sets the image.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 轮播图的一页：显示本地图片资源
 */
public class NetworkImageHolderView implements Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // data must not be null, since it is unboxed to an int resource id.
        imageView.setImageResource(data);
    }
}
