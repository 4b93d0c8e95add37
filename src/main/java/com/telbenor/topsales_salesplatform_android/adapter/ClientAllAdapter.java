/*
 * Feeds a StickyListHeaders list of clients: each row shows one Client, and adjacent rows whose
 * productId matches share a sticky header built from a row's product name and customer count. The
 * client list and two section arrays come from the constructor or from setData, and every callback
 * reads them. mSectionIndices holds the first list position of each section and mSectionHeaders
 * the section objects handed to a fast-scroll indexer. getPositionForSection and
 * getSectionForPosition convert between those positions and section numbers. Both row and header
 * views reuse their looked-up children through holders kept in the view tag.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.Client;
import com.telbenor.topsales_salesplatform_android.utils.DateUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ClientAllAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private List<Client> clientList;
    private Context context;
    /**
     * Section objects returned as-is by getSections; the indexer pairs entry i with the start
     * position in mSectionIndices[i].
     */
    private Integer[] mSectionHeaders;
    /**
     * Start position of each section; getSectionForPosition scans it front to back, so the values
     * must be ascending.
     */
    private int[] mSectionIndices;

    /**
     * The list and both arrays are kept by reference until setData gives new ones.
     */
    public ClientAllAdapter(Context context, List<Client> clientList, int[] mSectionIndices, Integer[] mSectionHeaders) {
        this.context = context;
        this.clientList = clientList;
        this.mSectionIndices = mSectionIndices;
        this.mSectionHeaders = mSectionHeaders;
    }

    /**
     * Shows a new list with its section arrays; called on the UI thread.
     */
    public void setData(List<Client> clientList, int[] mSectionIndices, Integer[] mSectionHeaders) {
        this.clientList = clientList;
        this.mSectionIndices = mSectionIndices;
        this.mSectionHeaders = mSectionHeaders;
        // Without this call the list keeps drawing from the old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled header and is reused; only a fresh one is inflated,
        // and getHolder then caches its child views in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_stickylist_head, null);
        }
        HeaderViewHolder holder = HeaderViewHolder.getHolder(convertView);

        LogUtils.e("ClientAllFragment",position+"");

        //获取当前item的客户
        Client client = clientList.get(position);

        holder.productName.setText(client.productName);
        holder.mClientCount.setText(String.valueOf(client.customerCount));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_stickylist_item, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        //获取当前item的客户
        Client client = clientList.get(position);

        //将时间戳转换为时间字符串
        long createTime = client.createTime;
        String creatTime = DateUtil.getTimestampString(createTime);
        holder.createTime.setText(creatTime);

        holder.clientName.setText(client.customName);
        // TextUtils.isEmpty treats null and "" alike, so both show the placeholder string and a
        // recycled row never keeps an older client's remark.
        if (TextUtils.isEmpty(client.customRemark)) {
            holder.clientRemark.setText(context.getResources().getString(R.string.client_remark_is_empty));
        } else {
            holder.clientRemark.setText(client.customRemark);
        }
        // Several status codes share each of the four progress images; a code not listed here shows
        // no image. The red dot stays hidden unless one of the last two stages shows it.
        int poStatus = client.poStatus;
        holder.mRedPoint.setVisibility(View.GONE);
        switch (poStatus) {
            //待处理
            case 10:
            case 1:
            case 11:
                holder.mCurrentProgress.setImageResource(R.mipmap.state_01_xxhdpi);
                break;
            //沟通中
            case 20:
            case 2:
            case 3:
            case 24:
            case 28:
                holder.mCurrentProgress.setImageResource(R.mipmap.state_02_xxhdpi);
                break;
            //申请报名
            case 30:
            case 4:
                holder.mCurrentProgress.setImageResource(R.mipmap.state_03_xxhdpi);
                showRedDot(holder, client);
                break;
            //报名成功
            case 40:
                holder.mCurrentProgress.setImageResource(R.mipmap.state_04_xxhdpi);
                showRedDot(holder, client);
                break;
            // Clearing the image matters because a recycled row would otherwise keep the progress
            // image of its previous client.
            default:
                holder.mCurrentProgress.setImageDrawable(null);
                break;
        }
        return convertView;
    }

    /**
     * 根据客户的红点标记显示或隐藏红点
     * @param holder
     * @param client
     */
    private void showRedDot(ViewHolder holder, Client client) {
        // Only the value 1 shows the dot; 0 or any other value hides it.
        if (client.redDot == 1) {
            //有红点
            holder.mRedPoint.setVisibility(View.VISIBLE);
        } else {
            //没有红点
            holder.mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same productId get the same header id, so one header covers a run of
        // adjacent rows with that id; for ids 3, 3, 7 one header sits over rows 0 and 1 and
        // another over row 2.
        return clientList.get(position).productId.intValue();
    }

    @Override
    public int getCount() {
        return clientList.size();
    }

    @Override
    public Object getItem(int position) {
        return clientList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when setData supplies
        // a reordered list.
        return position;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped: with indices {0, 5, 9}, section 7 becomes 2 and
        // returns 9, section -1 becomes 0 and returns 0, and an empty array returns 0.
        int position = 0;
        if (mSectionIndices.length == 0) {
            position = 0;
        } else {
            if (section >= mSectionIndices.length) {
                section = mSectionIndices.length - 1;
            } else if (section < 0) {
                section = 0;
            }
            position = mSectionIndices[section];
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start greater than position: with {0, 5, 9},
        // position 6 stops at 9 (i = 2) and returns 1, while position 12 passes every start and
        // returns 2.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView clientName;
        ImageView mRedPoint;
        TextView clientPhone;
        TextView clientRemark;
        TextView createTime;
        ImageView mCurrentProgress;

        public ViewHolder(View convertView) {
            clientName = (TextView) convertView.findViewById(R.id.clientName);
            mRedPoint = (ImageView) convertView.findViewById(R.id.red_point);
            clientPhone = (TextView) convertView.findViewById(R.id.clientPhone);
            clientRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            createTime = (TextView) convertView.findViewById(R.id.createTime);
            mCurrentProgress = (ImageView) convertView.findViewById(R.id.current_progress);
        }


        /**
         * The tag serves as the cache: a view without a tag gets a new holder stored on it, and
         * every later call on that view returns the same holder.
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

    /**
     * Uses the same tag caching as ViewHolder, applied to the header layout's two text views.
     */
    static class HeaderViewHolder {
        TextView productName;
        TextView mClientCount;

        public HeaderViewHolder(View convertView) {
            productName = (TextView) convertView.findViewById(R.id.productName);
            mClientCount = (TextView) convertView.findViewById(R.id.clientCount);
        }


        public static HeaderViewHolder getHolder(View convertView) {
            HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
