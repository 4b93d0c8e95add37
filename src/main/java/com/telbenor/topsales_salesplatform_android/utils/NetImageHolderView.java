/*
 * A banner page that loads one poster URL with Glide. On tap it opens CommodityDetailsPicActivity
 * with the whole URL list and the tapped position, so the full-screen viewer can start on that
 * poster. The banner library calls createView to make the ImageView that UpdateUI then fills, and
 * the list given to the constructor is sent with every tap.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbenor.topsales_salesplatform_android.activity.CommodityDetailsPicActivity;

import java.util.ArrayList;

/**
 * 产品海报的轮播页，点击后全屏查看所有海报
 */
public class NetImageHolderView implements Holder<String> {
    private ImageView imageView;
    private ArrayList<String> images;

    public NetImageHolderView(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, String data) {
        // DiskCacheStrategy.ALL caches both the source and the resized image on disk, so showing
        // the page again needs no new download.
        Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailsPicActivity.class);
                // The keys "pic_url_list" and "clickPosition" must match what the picture activity
                // reads.
                intent.putStringArrayListExtra("pic_url_list", images);
                intent.putExtra("clickPosition", position);
                context.startActivity(intent);
            }
        });
    }
}
