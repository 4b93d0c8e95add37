package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.activity.GroupActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.activity.UseHelpActivity;
import com.telbenor.topsales_salesplatform_android.activity.WalletActivity;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;

/**
 * 界面跳转
 */
public class UIHelper {

    /**
     * 打开由SimpleBackActivity承载的页面
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * 打开由SimpleBackActivity承载的页面，结果返回给fragment
     */
    public static void showSimpleBackForResult(Fragment fragment, int requestCode, SimpleBackPage page) {
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开由SimpleBackActivity承载的页面，args作为页面Fragment的参数
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtras(args);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * 产品详情
     */
    public static void showProductDetails(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * 我的钱包
     */
    public static void showWalletActivity(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    /**
     * 使用帮助
     */
    public static void showUseHelp(Context context) {
        context.startActivity(new Intent(context, UseHelpActivity.class));
    }

    /**
     * 我的团队
     */
    public static void showGroupActivity(Context context) {
        context.startActivity(new Intent(context, GroupActivity.class));
    }

    /**
     * 登录
     */
    public static void showLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
