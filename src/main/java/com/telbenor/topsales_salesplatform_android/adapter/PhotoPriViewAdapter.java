package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 预览待上传的照片（本地路径或网络地址）
 */
public class PhotoPriViewAdapter extends CommodityPicShowPagerAdapter {

    public PhotoPriViewAdapter(Context context, ArrayList<String> imagesUrl) {
        super(context, imagesUrl);
    }

    @Override
    public int getItemPosition(Object object) {
        // 删除照片后重新创建所有页面
        return POSITION_NONE;
    }

    @Override
    protected String getImageUrl(int position) {
        return super.getImageUrl(position).split("\\?")[0];
    }
}
