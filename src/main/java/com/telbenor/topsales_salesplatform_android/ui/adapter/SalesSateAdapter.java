/*
 * Shows each customer of one product as a row with a four-step progress track and an action
 * button. getView picks the track images, step text and button state from the customer's status, 1
 * to 4. At status 1 the button posts a pre-sell request through RequestNetFromNet. On a successful
 * reply, parserJson redraws that row as status 2 and stores the new status in the list. At status
 * 4 the button opens Suggist for a result with the order and product ids. The token and productId
 * given to the constructor go with both actions.
 */
package com.telbenor.topsales_salesplatform_android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.SalesStatusBean;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.ui.activity.Suggist;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.ArrayList;

/**
 * 销售状态功能上面
 */
public class SalesSateAdapter extends BaseAdapter {
    /**
     * This is the request code passed to startActivityForResult when a status-4 row opens Suggist.
     * The hosting Activity receives it back in onActivityResult.
     */
    public static final int PINGJIA_SUCCESS = 6;
    /**
     * Taken once from the given context in the constructor and reused for every row.
     */
    LayoutInflater inflater;

    /**
     * This must be an Activity, because the status-4 click casts it in order to start Suggist for
     * a result.
     */
    Context context;
    ArrayList<SalesStatusBean.Data.CustomerList> list;
    /**
     * Sent as the X-Access-Token header of the pre-sell request and as the "token" extra given to
     * Suggist.
     */
    String token;
    /**
     * Sent as productId both in the pre-sell request body and in the Suggist extras.
     */
    int productId;

    public SalesSateAdapter(Context context, ArrayList<SalesStatusBean.Data.CustomerList> list, String token, int productId) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
        this.token = token;
        this.productId = productId;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike the other adapters here, this returns the customer itself, or null when the list
        // is null.
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // There is only one row layout, so any recycled view can be reused as it is.
        if (null == convertView) {

            convertView = inflater.inflate(R.layout.item_salestate, viewGroup, false);
        }
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        holder.tvUserName.setText(list.get(position).customerName);
        holder.tvOrderNumber.setText(list.get(position).customerCode);

        // Each case sets the images of all four steps, so a recycled row keeps nothing of the
        // previous customer's track. Green marks the current step and gray the others. Status 1
        // lights the first step, 2 the second, 3 the third and 4 the last.
        int statuss = list.get(position).status;
        switch (statuss) {
            case 1:
                //意向申请
                holder.ivBgJiechu.setImageResource(R.mipmap.jiechu_01);
                holder.ivJiantouJiechu.setImageResource(R.mipmap.green_arrow);
                holder.ivPointJiechu.setImageResource(R.mipmap.green_icon);
                holder.ivBgShouqian.setImageResource(R.mipmap.shouqian_02);
                holder.ivJiantouShouqian.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointShouqian.setImageResource(R.mipmap.gray_icon);
                holder.ivBgHotong.setImageResource(R.mipmap.hetong_02);
                holder.ivJiantouHotong.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointHetong.setImageResource(R.mipmap.gray_icon);
                holder.ivBgPingjia.setImageResource(R.mipmap.daipinjia_02);
                holder.ivPointPingjia.setImageResource(R.mipmap.gray_icon);
                // Status 1 and status 4 are the only states where the button is shown and
                // clickable.
                holder.btnNext.setVisibility(View.VISIBLE);
                holder.btnNext.setText(R.string.ui_presell);
                holder.tvStep.setText(R.string.jiechuzhong);
                holder.btnNext.setClickable(true);
                // A new listener is set on each bind, replacing any listener left from an earlier
                // customer. It captures this row's position and holder for the request.
                holder.btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RequestNetFromNet(position, holder);
                    }
                });
                break;

            case 2:
                //已申请
                holder.ivBgJiechu.setImageResource(R.mipmap.jiechu_02);
                holder.ivJiantouJiechu.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointJiechu.setImageResource(R.mipmap.gray_icon);
                holder.ivBgShouqian.setImageResource(R.mipmap.shouqian_01);
                holder.ivJiantouShouqian.setImageResource(R.mipmap.green_arrow);
                holder.ivPointShouqian.setImageResource(R.mipmap.green_icon);
                holder.ivBgHotong.setImageResource(R.mipmap.hetong_02);
                holder.ivJiantouHotong.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointHetong.setImageResource(R.mipmap.gray_icon);
                holder.ivBgPingjia.setImageResource(R.mipmap.daipinjia_02);
                holder.ivPointPingjia.setImageResource(R.mipmap.gray_icon);
                // Status 2 and status 3 hide the button with GONE. A GONE view takes no clicks, so
                // an older listener still attached to it cannot fire.
                holder.btnNext.setClickable(false);
                holder.btnNext.setVisibility(View.GONE);
                holder.tvStep.setText(R.string.shouqian);
                break;

            case 3:
                //认购
                holder.ivBgJiechu.setImageResource(R.mipmap.jiechu_02);
                holder.ivJiantouJiechu.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointJiechu.setImageResource(R.mipmap.gray_icon);
                holder.ivBgShouqian.setImageResource(R.mipmap.shouqian_02);
                holder.ivJiantouShouqian.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointShouqian.setImageResource(R.mipmap.gray_icon);
                holder.ivBgHotong.setImageResource(R.mipmap.hetong_01);
                holder.ivJiantouHotong.setImageResource(R.mipmap.green_arrow);
                holder.ivPointHetong.setImageResource(R.mipmap.green_icon);
                holder.ivBgPingjia.setImageResource(R.mipmap.daipinjia_02);
                holder.btnNext.setVisibility(View.GONE);
                holder.ivPointPingjia.setImageResource(R.mipmap.gray_icon);
                holder.btnNext.setClickable(false);
                holder.tvStep.setText(R.string.hetong);
                break;
            case 4:
                //待评价
                holder.ivBgJiechu.setImageResource(R.mipmap.jiechu_02);
                holder.ivJiantouJiechu.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointJiechu.setImageResource(R.mipmap.gray_icon);
                holder.ivBgShouqian.setImageResource(R.mipmap.shouqian_02);
                holder.ivJiantouShouqian.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointShouqian.setImageResource(R.mipmap.gray_icon);
                holder.ivBgHotong.setImageResource(R.mipmap.hetong_02);
                holder.ivJiantouHotong.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointHetong.setImageResource(R.mipmap.gray_icon);
                holder.ivBgPingjia.setImageResource(R.mipmap.daipinjia_01);
                holder.ivPointPingjia.setImageResource(R.mipmap.green_icon);
                holder.btnNext.setVisibility(View.VISIBLE);
                holder.btnNext.setText("等待评价");
                holder.tvStep.setText(R.string.pingjia);
                holder.btnNext.setClickable(true);
                holder.btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The extras carry the token, this customer's orderId, the productId and
                        // the row's position.
                        Intent intent = new Intent(TopSalesApplication.getContext(), Suggist.class);
                        intent.putExtra("token", token);
                        intent.putExtra("orderId", list.get(position).orderId);
                        intent.putExtra("productId", productId);
                        intent.putExtra("position", position);
                        ((Activity) context).startActivityForResult(intent, PINGJIA_SUCCESS);
                    }
                });
                break;
        }
        return convertView;
    }


    /**
     * Posts the pre-sell request for one row. On success parserJson sets that row's status to 2
     * and redraws the list. On failure the error is only logged and the row keeps its status-1
     * look.
     */
    private void RequestNetFromNet(final int position, final ViewHolder holder) {

        // The shown position is the list index whose orderId is sent.
        LogUtils.e("Tag", position + "---------->");

        // A fresh HttpUtils is made for each click. Setting both cache expiries to 0 means no
        // response is reused from the xUtils HTTP cache, so a repeated click reaches the server
        // again.
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        // The token travels as a header, while productId and orderId go as string form fields of
        // the POST body.
        params.addHeader("X-Access-Token", token);
        params.addBodyParameter("productId", String.valueOf(productId));
        params.addBodyParameter("orderId", String.valueOf(list.get(position).orderId));
        LogUtils.e("list", String.valueOf(list.get(position).orderId));
        // The callback runs once the response arrives, and uses the position and holder captured
        // when the button was clicked.
        http.send(HttpRequest.HttpMethod.POST, "https://cs.shop.example/order/preSell", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("初步意向按钮", responseInfo.result.toString());
                parserJson(responseInfo.result, position, holder);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("初步意向访问网络失败", s.toString());
            }
        });
    }

    private void parserJson(String result, int position, final ViewHolder holder) {
        // JsonUtil turns the reply into a StatusBean. The row changes only when code equals
        // "SUCCESS" and data.status is 2; any other reply leaves both the row and the list
        // unchanged.
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);
        if (statusBean.code.equals("SUCCESS")) {

            if (statusBean.data.status == 2) {
                //已申请
                holder.ivBgJiechu.setImageResource(R.mipmap.jiechu_02);
                holder.ivJiantouJiechu.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointJiechu.setImageResource(R.mipmap.gray_icon);
                holder.ivBgShouqian.setImageResource(R.mipmap.shouqian_01);
                holder.ivJiantouShouqian.setImageResource(R.mipmap.green_arrow);
                holder.ivPointShouqian.setImageResource(R.mipmap.green_icon);
                holder.ivBgHotong.setImageResource(R.mipmap.hetong_02);
                holder.ivJiantouHotong.setImageResource(R.mipmap.gray_arrow);
                holder.ivPointHetong.setImageResource(R.mipmap.gray_icon);
                holder.ivBgPingjia.setImageResource(R.mipmap.daipinjia_02);
                holder.ivPointPingjia.setImageResource(R.mipmap.gray_icon);
                holder.btnNext.setClickable(false);
                holder.btnNext.setVisibility(View.GONE);
                holder.tvStep.setText(R.string.shouqian);
                // The list keeps the new status, so every shown row is drawn again from its own
                // customer.
                list.get(position).status = 2;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Holds one row's child views. getHolder creates it once per inflated view and keeps it in
     * that view's tag.
     */
    static class ViewHolder {
        ImageView ivUserIcon;
        TextView tvUserName;
        TextView tvOrderNumber;

        /**
         * Every step of the track has a background image and a point icon. Only the first three
         * steps also have an arrow image.
         */
        ImageView ivBgJiechu;
        ImageView ivJiantouJiechu;
        ImageView ivBgShouqian;
        ImageView ivJiantouShouqian;
        ImageView ivBgHotong;
        ImageView ivJiantouHotong;
        ImageView ivBgPingjia;

        ImageView ivPointJiechu;
        ImageView ivPointShouqian;
        ImageView ivPointHetong;
        ImageView ivPointPingjia;

        /**
         * In getView, the button's label, visibility, clickability and listener are all set from
         * the customer's status.
         */
        Button btnNext;
        TextView tvStep;

        public ViewHolder(View convertView) {
            ivUserIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            ivBgJiechu = (ImageView) convertView.findViewById(R.id.iv_bg_jiechu);
            ivJiantouJiechu = (ImageView) convertView.findViewById(R.id.iv_jiantou_jiechu);
            ivBgShouqian = (ImageView) convertView.findViewById(R.id.iv_bg_shouqian);
            ivJiantouShouqian = (ImageView) convertView.findViewById(R.id.iv_jiantou_shouqian);
            ivBgHotong = (ImageView) convertView.findViewById(R.id.iv_bg_hotong);
            ivJiantouHotong = (ImageView) convertView.findViewById(R.id.iv_jiantou_hotong);
            ivBgPingjia = (ImageView) convertView.findViewById(R.id.iv_bg_pingjia);

            ivPointJiechu = (ImageView) convertView.findViewById(R.id.iv_point_jiechu);
            ivPointShouqian = (ImageView) convertView.findViewById(R.id.iv_point_shouqian);
            ivPointHetong = (ImageView) convertView.findViewById(R.id.iv_point_hetong);
            ivPointPingjia = (ImageView) convertView.findViewById(R.id.iv_point_pingjia);

            btnNext = (Button) convertView.findViewById(R.id.btn_next);

            tvStep = (TextView) convertView.findViewById(R.id.tv_step);
        }

        /**
         * The first call on a view runs every findViewById lookup and stores the holder as the
         * tag. Later calls on the same view return that stored holder.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
