/*
 * Shows the sub-categories of one classification as scrollable tabs over a pager, plus a popup
 * grid for jumping straight to a category. getBundle reads the classification id from the
 * arguments. requestData fetches the category list synchronously, fills titleList and pclsIdList
 * side by side, then builds the pager adapter and tabs on the UI thread. titleList feeds both the
 * tabs and the popup grid, so tab index, page index and grid position all name the same category.
 * The arrow click opens the popup, and its dismiss listener restores the arrow and hint.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.LineRecommendPagerAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.base.BasicFragment;
import com.telbenor.topsales_salesplatform_android.bean.LineRecommendBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.view.DividerItemDecorationNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路推荐
 */
public class LineRecommendFragment extends BasicFragment {
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.promote)
    TextView mPromote;

    /**
     * Replaced each time the popup opens; kept so onClick can tell whether one is on screen and
     * the listeners can dismiss it.
     */
    private PopupWindow popupWindow;
    private LineRecommendPagerAdapter adapter;
    /**
     * Read under "pclsid_key" and sent as the request's classification id; getInt gives 0 when the
     * key is absent.
     */
    private int pclsId;

    /**
     * Entry i of titleList and entry i of pclsIdList come from the same response item, so tab i
     * and page i describe the same category.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Integer> pclsIdList = new ArrayList<>();

    @Override
    protected void getBundle() {
        pclsId = getArguments().getInt("pclsid_key");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_line_recommend;
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected Object requestData() {
        // synchronizeGet blocks until the response arrives, so no view is touched here; all view
        // changes are posted to the UI thread below.
        String result = ApiHttpClient.synchronizeGet("https://sales-api.example/productClassification/queryClassificationById?classificationId=" + pclsId, "");
        LogUtils.e(TAG, "result:   " + result);
        LineRecommendBean lineRecommend = JsonUtil.parseJsonToBean(result, LineRecommendBean.class);
        // Only a non-null bean with code "SUCCESS" builds the tabs. A null parse, "FAIL" or any
        // other code leaves the views as they are and returns null.
        if (lineRecommend != null && lineRecommend.code.equals("SUCCESS")) {
            // Both cleared before refilling so that a repeated load does not duplicate tabs or
            // titles.
            titleList.clear();
            pclsIdList.clear();
            List<LineRecommendBean.DataBean> data = lineRecommend.data;
            // An empty data list leaves both lists empty, so the adapter has no pages and initTab
            // adds no tabs.
            for (LineRecommendBean.DataBean dataBean : data) {
                pclsIdList.add(dataBean.pclsId);
                titleList.add(dataBean.pclsName);
                LogUtils.e(TAG, "dataList:   " + titleList);
            }
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // The adapter gets only the id list, one page per id; the tab text comes from
                    // the custom views that initTab sets.
                    adapter = new LineRecommendPagerAdapter(getChildFragmentManager(), pclsIdList);
                    mViewPager.setAdapter(adapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    initTab();
                    // initTab ends with its last tab selected, which also moves the linked pager
                    // there, so the pager is moved back to the first category here.
                    mViewPager.setCurrentItem(0);
                    // On selection this listener moves the pager itself and sets the custom tab
                    // text to 15sp. A tab losing selection drops to 14sp, and reselection changes
                    // nothing.
                    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            mViewPager.setCurrentItem(tab.getPosition());
                            setTabView(tab, 15);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            setTabView(tab, 14);
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            });

            return titleList;
        } else if (lineRecommend != null && lineRecommend.code.equals("FAIL")) {

        }
        return null;
    }

    /**
     * Gives every tab a custom TextView titled from titleList at the same index and selects each
     * tab in turn. The last tab therefore stays selected until the caller moves the pager.
     */
    private void initTab() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView tabView = getTabView(i);
            //由于mTabLayout.getTabAt(i)只有在mTabLayout.setupWithViewPager(mViewPager)之后才会存在，所以在这里做相关操作
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                tab.select();
            }
        }
    }

    @NonNull
    private TextView getTabView(int i) {
        // Inflated with no parent, so the layout's root must itself be a TextView for this cast to
        // succeed.
        TextView tabView = (TextView) View.inflate(mContext, R.layout.layout_classification_tab_view, null);
        tabView.setText(titleList.get(i));
        return tabView;
    }

    /**
     * 设置TabItem的样式，比如大小
     */
    private void setTabView(TabLayout.Tab tab, int size) {
        TextView view = (TextView) tab.getCustomView();
        if (view != null) {  // 有可能时候为空哦
            // The size is in scaled pixels, so 15 and 14 also follow the user's font-size setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.arrow_contain)
    public void onClick() {
        // Opens only when no popup exists or the last one was dismissed, so taps while it is
        // showing do nothing. The arrow flips up and the hint shows, and the dismiss listener in
        // showPopupWindow reverses both.
        if (popupWindow == null || !popupWindow.isShowing()) {
            mArrow.setImageResource(R.drawable.arrow_up);
            mPromote.setVisibility(View.VISIBLE);
            showPopupWindow();
        }

    }

    private void showPopupWindow() {
        // The view, grid and adapter are rebuilt on every opening, so the grid always shows the
        // current titleList.
        View view = View.inflate(mContext, R.layout.layout_classification, null);
        LinearLayout popup_contain = ButterKnife.findById(view, R.id.popup_contain);
        // A tap on the container view dismisses the popup.
        popup_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView mRecyclerView = ButterKnife.findById(view, R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Categories are laid out in three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        Drawable verticalDivider = ContextCompat.getDrawable(mContext, R.drawable.divider_vertical);
        mRecyclerView.addItemDecoration(new DividerItemDecorationNew(verticalDivider));
        // The popup lists the same titleList, so an item's position equals its pager page index.
        // The item click below relies on this.
        ClassificationAdapter adapter = new ClassificationAdapter(titleList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // popupWindow is read at click time, and it has been assigned below by then. The
                // tab follows the pager move because setupWithViewPager linked the two.
                popupWindow.dismiss();
                mViewPager.setCurrentItem(position);
            }
        });

        // Fills the screen and takes focus, so it holds touches until dismissed. It drops down
        // under the tab bar with no offset.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mArrow.setImageResource(R.drawable.arrow_down);
                mPromote.setVisibility(View.GONE);
            }
        });
        popupWindow.setFocusable(true);
        // An empty background drawable is set with outside touch on, because older PopupWindow
        // versions dismiss on outside taps or back only when a background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mTabLayout, 0, 0);
    }
}
