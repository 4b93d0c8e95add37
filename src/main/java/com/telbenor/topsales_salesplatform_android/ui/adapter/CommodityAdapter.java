/*
 * Binds a list of commodities to ListView rows, each showing an image, a name, a commission text
 * and a status icon. getCount follows the size of the list. getView inflates commodity_item only
 * for a new row and stores its child views in a ViewHolder kept as the view's tag. It then rebinds
 * every field from the commodity at that position. Images load through the shared ImageLoader with
 * ImageLoaderOption.options.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.SellingBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.http.ImageLoaderOption;

import java.util.ArrayList;

public class CommodityAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list directly, so later changes to it show up once the
     * list is redrawn.
     */
    ArrayList<SellingBean.Commodity> list;
    BitmapUtils bitmapUtils;

    public CommodityAdapter(ArrayList<SellingBean.Commodity> list) {
        this.list = list;
        bitmapUtils = new BitmapUtils(TopSalesApplication.getContext());
        // ARGB_4444 decodes at two bytes per pixel, half of what ARGB_8888 uses.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_4444);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // A recycled view already carries its ViewHolder as its tag, so findViewById runs only
        // when a row is first inflated.
        if (view == null) {
            view = View.inflate(TopSalesApplication.getContext(), R.layout.commodity_item, null);
            holder.mImgCommodity = (ImageView) view.findViewById(R.id.iv_commodity_item);
            holder.mCommodityName = (TextView) view.findViewById(R.id.commodity_name);
            holder.mCommissionStatus = (ImageView) view.findViewById(R.id.iv_commission_status);
            holder.mCommission = (TextView) view.findViewById(R.id.tv_commission);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SellingBean.Commodity currenCommodity = list.get(i);
        // The ImageLoader replaces whatever image a recycled row showed with the one for this
        // commodity's imageUrl.
        ImageLoader.getInstance().displayImage(currenCommodity.imageUrl, holder.mImgCommodity, ImageLoaderOption.options);
        // Both branches set the visibility because a recycled row may still show the previous
        // commodity's state. For example, a commissionStatus of 0 hides the icon and removes its
        // space, and 1 shows it.
        if (currenCommodity.commissionStatus > 0) {
            holder.mCommissionStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mCommissionStatus.setVisibility(View.GONE);
        }
        holder.mCommodityName.setText(currenCommodity.productName);
        // The commission value is joined as-is after the label prefix through string
        // concatenation.
        holder.mCommission.setText("佣金： " + currenCommodity.commission);
        return view;
    }

    static class ViewHolder {
        ImageView mImgCommodity;
        TextView mCommodityName;
        ImageView mCommissionStatus;
        TextView mCommission;
    }
}
