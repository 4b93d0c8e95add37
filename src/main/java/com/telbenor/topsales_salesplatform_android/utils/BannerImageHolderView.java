/*
 * Page holder for a banner carousel: createView builds one full-size ImageView per page, and
 * UpdateUI binds a banner entry to it by loading its image with Glide and attaching a click action
 * chosen by the entry's address type. UpdateUI writes into the imageView field, so createView must
 * have run on the same holder first.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.bean.Banner;

public class BannerImageHolderView implements Holder<Banner.DataBean.BannerBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final Banner.DataBean.BannerBean data) {
        // With no image URL the view keeps its current content, and only the click listener is
        // refreshed.
        if (data.imgUrl != null) {
            //删去url中?之后的参数
            String imgUrl = data.imgUrl.split("\\?")[0];
            // Dropping the query, e.g. "a.jpg?w=1" becomes "a.jpg", makes URLs that differ only in
            // their query share one cache entry; ALL caches both the source and the decoded result
            // on disk.
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 10 expects addr to hold a numeric product id, type 20 treats addr as a web
                // page address, and any other type makes the click do nothing.
                switch (data.addrType) {
                    case 10://产品详情
                        Intent commodityIntent = new Intent(TopSalesApplication.getContext(), ProductDetailsActivity.class);
                        commodityIntent.putExtra("productId", Integer.parseInt(data.addr));
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than an Activity.
                        commodityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TopSalesApplication.getContext().startActivity(commodityIntent);
                        break;
                    case 20://h5
                        Intent specialIntent = new Intent(TopSalesApplication.getContext(), WebViewPage.class);
                        specialIntent.putExtra("uri", data.addr);
                        specialIntent.putExtra("source", "special");
                        specialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TopSalesApplication.getContext().startActivity(specialIntent);
                        break;
                }
            }
        });
    }
}
