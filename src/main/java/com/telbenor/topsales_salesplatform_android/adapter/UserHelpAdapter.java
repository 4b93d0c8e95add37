/*
 * Backs a ListView of expandable help entries: titles gives one row per entry, and conconts gives
 * up to four content lines for the same index. getView binds the title and content of a row.
 * changeImageVisible, called with a clicked row's view and position, opens or closes that row and
 * closes the previously opened one. The three mLast fields record the last toggled position, its
 * view and whether it ended up open, and getView consults them so that a row scrolled away and
 * recycled comes back in the right state. Each row's UserHelpHolder is stored as the row view's
 * tag, which changeImageVisible reads back.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 帮助使用
 */
public class UserHelpAdapter extends BaseAdapter {
    /**
     * Row i of conconts pairs with titles[i]. getView always reads index 1, reads index 2 only
     * when index 1 is non-empty, and reads index 3 only when index 2 is non-empty, so a shorter
     * row must end in an empty string.
     */
    private String[] titles;
    private String[][] conconts;
    private Context mContext;
    /**
     * These start at position 0, no view and closed, so at first no row is open.
     */
    private int mLastPosition;
    private View mLastView;
    private boolean mLastOpen;

    public UserHelpAdapter(String[] titles, String[][] conconts, Context mContext) {
        this.titles = titles;
        this.conconts = conconts;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone; conconts needs at least as many rows.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are handled by position only; no item object or stable id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_use_list, null);
        }

        // The holder is cached in the row's tag, so the id lookups run only once per inflated
        // view.
        UserHelpHolder holder= UserHelpHolder.getHolder(convertView);

        holder.tv_title.setText(titles[position]);
        holder.tv_title.setTag(position);
        // A recycled row shows open only when it is the row last opened and still open.
        boolean open = mLastOpen && position == mLastPosition;
        holder.ll_content.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.tv_title.setTextColor(open ? Color.parseColor("#00a0e8") : mContext.getResources().getColor(R.color.main_body_color));
        holder.mArrow.setImageResource(open ? R.mipmap.push_icon_blue : R.mipmap.push_icon);
        if (open) {
            // Pointing mLastView at the view now showing the open position lets changeImageVisible
            // close the right view later, not one that has been recycled for another entry.
            mLastView = convertView;
        }

        // The first empty string sets how many lines show. For example, {"a","b","",""} shows two
        // lines and hides the third and fourth; lines a recycled row had hidden show again.
        holder.tv_content_second.setVisibility(View.VISIBLE);
        holder.tv_content_third.setVisibility(View.VISIBLE);
        holder.tv_content_four.setVisibility(View.VISIBLE);
        if (conconts[position][1].equals("")) {
            holder.tv_content_first.setText(conconts[position][0]);
            holder.tv_content_second.setVisibility(View.GONE);
            holder.tv_content_third.setVisibility(View.GONE);
            holder.tv_content_four.setVisibility(View.GONE);
        } else if (conconts[position][2].equals("")) {
            holder.tv_content_first.setText(conconts[position][0]);
            holder.tv_content_second.setText(conconts[position][1]);
            holder.tv_content_third.setVisibility(View.GONE);
            holder.tv_content_four.setVisibility(View.GONE);
        } else if (conconts[position][3].equals("")) {
            holder.tv_content_first.setText(conconts[position][0]);
            holder.tv_content_second.setText(conconts[position][1]);
            holder.tv_content_third.setText(conconts[position][2]);
            holder.tv_content_four.setVisibility(View.GONE);

        } else {
            holder.tv_content_first.setText(conconts[position][0]);
            holder.tv_content_second.setText(conconts[position][1]);
            holder.tv_content_third.setText(conconts[position][2]);
            holder.tv_content_four.setText(conconts[position][3]);
        }

        return convertView;
    }

    /**
     * 展开或收起点击的条目，并收起上一个展开的其他条目
     */
    public void changeImageVisible(View view, int position) {
        // The previous row is closed only when a different position is clicked; a second click on
        // the same row falls through to the toggle below.
        if (mLastView != null && mLastPosition != position) {
            UserHelpHolder hold = (UserHelpHolder) mLastView.getTag();
            switch (hold.ll_content.getVisibility()) {
                //用于把变回收起的状态
                case View.VISIBLE:
                    // Closing restores the collapsed title color and arrow along with hiding the
                    // content.
                    hold.ll_content.setVisibility(View.GONE);
                    hold.tv_title.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
                    hold.mArrow.setImageResource(R.mipmap.push_icon);

                    break;
            }
        }
        // These are updated before the toggle, so the next click compares against this row.
        mLastPosition = position;
        mLastView = view;
        UserHelpHolder holder = (UserHelpHolder) view.getTag();
        // getView only ever sets VISIBLE or GONE, so these two cases cover every state a row can
        // be in.
        switch (holder.ll_content.getVisibility()) {
            case View.VISIBLE:
                holder.ll_content.setVisibility(View.GONE);
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.main_body_color));
                holder.mArrow.setImageResource(R.mipmap.push_icon);
                break;
            case View.GONE:
                holder.ll_content.setVisibility(View.VISIBLE);
                holder.tv_title.setTextColor(Color.parseColor("#00a0e8"));
                holder.mArrow.setImageResource(R.mipmap.push_icon_blue);

                break;
        }
        // Records the outcome: clicking an open row closes it and leaves this false, so getView
        // then draws that position closed as well.
        mLastOpen = holder.ll_content.getVisibility() == View.VISIBLE;
    }

    static class UserHelpHolder {
        TextView tv_content_first;
        TextView tv_content_second;
        TextView tv_content_third;
        TextView tv_content_four;
        LinearLayout ll_content;
        TextView tv_title;
        ImageView mArrow;

        //将holder布局中的控件初始化出来
        public UserHelpHolder(View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mArrow = (ImageView) convertView.findViewById(R.id.arrow);
            ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            tv_content_first = (TextView) convertView.findViewById(R.id.tv_content_first);
            tv_content_second = (TextView) convertView.findViewById(R.id.tv_content_second);
            tv_content_third = (TextView) convertView.findViewById(R.id.tv_content_third);
            tv_content_four = (TextView) convertView.findViewById(R.id.tv_content_four);

        }

        //返回convertView绑定的UserHelpHolder对象，没有则创建
        public static UserHelpHolder getHolder(View convertView) {
            // The first call on a freshly inflated view finds no tag and builds the holder; later
            // calls reuse it.
            UserHelpHolder holder = (UserHelpHolder) convertView.getTag();
            if (holder == null) {
                //将holder布局中的控件初始化出来
                holder = new UserHelpHolder(convertView);
                //将UserHelpHolder对象与convertView的tag绑定在一起
                convertView.setTag(holder);
            }
            return holder;
        }

    }
}
