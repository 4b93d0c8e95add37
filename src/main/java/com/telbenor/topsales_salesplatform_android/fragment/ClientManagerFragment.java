/*
 * Hosts a client-management screen: a fixed-mode TabLayout tied to a ViewPager whose pages come
 * from ClientPagerAdapter, each tab drawn with a custom view holding a title, a divider and a red
 * dot. A local broadcast receiver, registered in onActivityCreated and unregistered in onDestroy,
 * switches between the content area and a help panel and toggles the red dots of tabs 2 and 3. The
 * toolbar plus button opens an add-client page for a logged-in user and records that it was used.
 * Until then, each time the fragment is shown to a logged-in user, a hint popup appears.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.adapter.ClientPagerAdapter;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.base.BasicFragment;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理
 */
public class ClientManagerFragment extends BasicFragment {
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.useHelp)
    LinearLayout userHelp;
    /**
     * Filled in setUpView before initTab reads it by tab index, so the array order is the tab
     * order.
     */
    private String[] titles;
    /**
     * Holds only the red-dot images of tabs 2 and 3, in that order; showRedDot maps list position
     * 0 to tab 2 and 1 to tab 3.
     */
    private List<ImageView> imgList = new ArrayList<>();
    public static final String RED_DOT_LIST = "red_dot_list";
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver mBroadcastReceiver;

    /**
     * Preference flag set to true once a logged-in user opens the add-client page; while false,
     * onHiddenChanged shows the hint popup.
     */
    public static final String IS_HAVE_CLICK="is_first_click";

    /**
     * Guards onActivityCreated so the same instance never registers the receiver twice.
     */
    boolean isRegistReceiver = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_client_manager;
    }

    @Override
    protected void setUpView() {
        titles = getResources().getStringArray(R.array.tab_names);
        viewPager.setAdapter(new ClientPagerAdapter(getChildFragmentManager(), titles));
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // initTab selects every tab in turn and leaves the last one selected, so the pager is
        // reset to the first page afterwards.
        initTab();
        viewPager.setCurrentItem(0);
    }

    @Override
    protected Object requestData() {
        return "";
    }
//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Toolbar方法

    @Override
    protected int getMenuId() {
        return R.menu.menu_client_manager;
    }

    @Override
    protected void onActionMoreClick() {
        // 加号按钮  增加客户
        MobclickAgent.onEvent(mContext, "eve_client_manage_page_add_client");
        addClient();

    }
    /**
     * An empty or missing token is treated as not logged in; then only a toast is shown and the
     * flag stays unset.
     */
    private void addClient() {
        if(!TextUtils.isEmpty(TokenUtils.getToken(mContext))){
            //是否弹出窗口
            UIHelper.showSimpleBack(mContext, SimpleBackPage.PRODUCTSTORESHORTMSG);
            // Written only after the add page opens, so the hint popup keeps appearing until the
            // user actually adds a client.
            SharedPreferencesUtil.put(mContext,IS_HAVE_CLICK,true);
        }else { //未登录
            ToastUtil.showToast("请先登录");
        }

    }
    //显示提示
    private  void  showPrompt(){
        //显示提示
        View popView=View.inflate(mContext,R.layout.note_pop,null);
        PopupWindow popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, with outside touches enabled, a tap outside the
        // popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Pinned to the top-right corner of the window containing ll_content, 60dp down, converted
        // to pixels for the screen density.
        popupWindow.showAtLocation(ll_content, Gravity.TOP | Gravity.END, 0, CommonUtils.dip2px(mContext,60.0F));
    }


//>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>end

    /**
     * 初始化Tab
     */
    private void initTab() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View tabView = View.inflate(getActivity(), R.layout.layout_tab_view, null);
            CustomTextView tab_title = (CustomTextView) tabView.findViewById(R.id.tab_title);
            ImageView mRedPoint = (ImageView) tabView.findViewById(R.id.red_point);
            // Only tabs at index 2 and 3 collect their red dot; the other tabs' dots are never
            // changed here.
            if (i == 2 || i == 3) {
                imgList.add(mRedPoint);
            }
            View divider_line = tabView.findViewById(R.id.divider_line);
            // The divider is hidden on the first tab, so dividers appear only between tabs.
            divider_line.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tab_title.setText(titles[i]);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
                tab.select();
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registBroadCastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.telbenor.topsales_salesplatform_android")) {
                    //会员列表
                    userHelp.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);

                } else if (action.equals("com.telbenor.topsales_salesplatform_android_show_useHelp")) {
                    ll_content.setVisibility(View.GONE);
                    userHelp.setVisibility(View.VISIBLE);
                } else if (action.equals("com.telbenor.topsales_salesplatform_android_show_red_dot")) {
                    // Each entry in the list is a flag for one red dot; 1 shows it and any other
                    // value hides it.
                    List<Integer> dotsList = intent.getIntegerArrayListExtra(RED_DOT_LIST);
                    showRedDot(dotsList);
                }
            }
        };

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android");
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android_show_red_dot");
        intentFilter.addAction("com.telbenor.topsales_salesplatform_android_show_useHelp");

        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        isRegistReceiver = true;
    }

    /**
     * 控制红点显示
     *
     * @param dotsList
     */
    private void showRedDot(List<Integer> dotsList) {
        // Example: a list of [1, 0] shows the dot on tab 2 and hides the one on tab 3; a
        // one-element list changes only tab 2.
        for (int i = 0; i < dotsList.size(); i++) {
            ImageView img = imgList.get(i);
            if (dotsList.get(i) == 1) {
                img.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so the tab layout does not
                // shift when the dot toggles.
                img.setVisibility(View.INVISIBLE);
            }

        }

    }

    @OnClick(R.id.login)
    void login() {
        UIHelper.showLoginActivity(mContext);
    }

    @OnClick(R.id.toHome)
    void toHome() {
        ((MainActivity) getActivity()).toHome();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 接受通知
        if (!isRegistReceiver) {   //是否注册
            registBroadCastReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the receiver stops touching this
        // fragment's views after it is destroyed.
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host is cast to BasicActivity to reach its toolbar methods, so a different host type
        // fails here.
        BasicActivity actvity = (BasicActivity) getActivity();
        if (!hidden) {
            actvity.setToolbarTitle(R.string.client_fragment_name);
            actvity.isToolbarVisible(true);
            // The hint shows on every reveal while the flag is false and a token exists, until
            // addClient sets the flag.
            if(!SharedPreferencesUtil.get(mContext,IS_HAVE_CLICK,false)){ //未点击过
                if(!TextUtils.isEmpty(TokenUtils.getToken(mContext))){
                    showPrompt();
                }
            }
        }
    }

}
