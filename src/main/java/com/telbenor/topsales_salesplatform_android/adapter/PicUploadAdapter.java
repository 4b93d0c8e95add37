/*
 * Backs a list of upload pictures with a leading "add" cell. Position 0 always shows the append
 * icon, and position n shows dataList[n-1], with progressList[n-1] as its upload progress. The two
 * lists must stay index-aligned and the same length. getView reuses rows through a
 * PicUploadViewHolder cached in the view's tag. Entries starting with "http" load from the network
 * with no progress shown. Any other entry is read as a local file path, and loadFile overlays its
 * upload state.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbenor.topsales_salesplatform_android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传照片对应的adapter
 */

public class PicUploadAdapter extends BaseAdapter {
    private final String TAG = "PicUploadAdapter";
    private Context mContext; //上下文

    /**
     * Each entry is either an http(s) URL or a local file path, chosen by prefix in getView.
     */
    private ArrayList<String> dataList; //图片地址的集合
    /**
     * Parallel to dataList. A negative value means failed, 100 or 200 means done, and anything
     * else is shown as a percentage.
     */
    private ArrayList<Integer> progressList; //数据请求进度的集合
    private int source;

    public PicUploadAdapter(Activity context, ArrayList<String> dataList, ArrayList<Integer> progressList, int source) {
        this.mContext = context;
        this.dataList = dataList;
        this.progressList = progressList;
        this.source = source;
    }

    @Override
    public int getCount() {
        // With three pictures the count is 4: the header at 0, then the pictures at 1 to 3.
        return dataList == null ? 1 : dataList.size() + 1; // 有原始数据，返回数据；无原始数据，返回头部
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position alone, so there is no item object or id to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_pic_upload, null);
        }
        PicUploadViewHolder holder = PicUploadViewHolder.getHolder(convertView);
        // The header cell hides the mask and shows the append icon.
        if (position == 0) { // 头部
            holder.mask.setVisibility(View.GONE);
            // 初始化头部视图
            holder.mUploadImage.setImageResource(R.mipmap.append_icon);

        } else { // 其他item
            String[] str = dataList.get(position - 1).split("\\?");
            String imageUrl = str[0];
            // The prefix test also matches "https".
            if (imageUrl.startsWith("http")) { //请求网络数据 无进度
                holder.mProgress.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
                // 使用Glide加载图片
                Glide.with(mContext).load(imageUrl).centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.default_error)
                        .error(R.drawable.default_error)
                        .into(holder.mUploadImage);
            } else { //请求本地数据 有进度
                // Made visible before loadFile so the in-progress state keeps it shown. The failed
                // and done branches hide it again.
                holder.mProgress.setVisibility(View.VISIBLE);
                loadFile(holder, position);
            }
        }
        return convertView;
    }

    /**
     * 从本地加载图片
     */
    private void loadFile(PicUploadViewHolder holder, int position) {
        // position is the list position, so the same minus-one shift maps it to the entry.
        Uri uri = Uri.fromFile(new File(dataList.get(position - 1)));
        // 使用Glide加载图片
        Glide.with(mContext).load(uri).centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.default_error)
                .error(R.drawable.default_error)
                .into(holder.mUploadImage);
        /******加载数据进度控制******/
        int progress = progressList.get(position - 1);
        // With progress -1 the mask and failure icon show and the percentage hides.
        if (progress < 0) { //上传失败状态
            holder.mProgress.setVisibility(View.GONE);
            holder.mask.setVisibility(View.VISIBLE);
            holder.mUploadFail.setVisibility(View.VISIBLE);
        } else if (progress == 200 || progress == 100) { //上传成功状态
            holder.mProgress.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
            holder.mUploadFail.setVisibility(View.GONE);
        } else { //上传中状态
            // For example, progress 37 shows "37%" over the mask, and 0 shows "0%".
            holder.mProgress.setText(progress + "%");
            holder.mask.setVisibility(View.VISIBLE);
            holder.mUploadFail.setVisibility(View.GONE);
        }
    }


    /**
     * 缓存item容器
     */
    static class PicUploadViewHolder {
        ImageView mUploadImage;
        TextView mProgress;
        ImageView mask;
        ImageView mUploadFail;

        public PicUploadViewHolder(View convertView) {
            mUploadImage = ((ImageView) convertView.findViewById(R.id.uploadImage));
            mProgress = ((TextView) convertView.findViewById(R.id.progress));
            mask = ((ImageView) convertView.findViewById(R.id.mask));
            mUploadFail = ((ImageView) convertView.findViewById(R.id.uploadFail));
        }

        /**
         * 获取缓存
         *
         * @param convertView 当前视图
         * @return 缓存的holder
         */
        public static PicUploadViewHolder getHolder(View convertView) {
            // The first call on a freshly inflated view finds no tag, so it builds a holder and
            // stores it. Later calls on the same recycled view return that holder without any
            // findViewById.
            PicUploadViewHolder holder = (PicUploadViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new PicUploadViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
