/*
 * Builds and starts the explicit intents that open the app's screens, so callers pass only a
 * context and the data the target needs. Pages hosted by SimpleBackActivity are chosen by a
 * SimpleBackPage extra under its BUNDLE_KEY_PAGE key. The other methods go straight to their
 * activity class, some with one named extra that the target must read under the same key. No
 * FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an activity context.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.activity.GroupActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.QueryPersonInfoActivity;
import com.telbenor.topsales_salesplatform_android.activity.RetrievePasswordActivity2;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.activity.UseHelpActivity;
import com.telbenor.topsales_salesplatform_android.activity.WalletActivity;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;

/**
 * 界面跳转
 */
public class UIHelper {

    /**
     * 打开由SimpleBackActivity承载的页面
     */
    public static void showSimpleBack(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The page travels as an intent extra, so SimpleBackPage is passed as a serializable or
        // parcelable value for SimpleBackActivity to read back.
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * 打开由SimpleBackActivity承载的页面，结果返回给fragment
     */
    public static void showSimpleBackForResult(Fragment fragment, int requestCode, SimpleBackPage page) {
        // getActivity() is null while the fragment is detached, so call this only while it is
        // attached.
        Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        // Starting from the fragment rather than its activity delivers the result to this
        // fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开由SimpleBackActivity承载的页面，args作为页面Fragment的参数
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // args are copied first and the page extra after, so a page key inside args is overwritten
        // by page.
        intent.putExtras(args);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        context.startActivity(intent);
    }

    /**
     * 产品详情
     */
    public static void showProductDetails(Context context, int productId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        // The key "productId" and its int type must match what ProductDetailsActivity reads.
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

    /**
     * 找回密码第二步：设置新密码，data为第一步验证码校验返回的凭证
     */
    public static void showRetrievePassword2(Context context, String data) {
        Intent intent = new Intent(context, RetrievePasswordActivity2.class);
        // The key "data" must match what RetrievePasswordActivity2 reads.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 个人资料
     */
    public static void showPersonData(Context context) {
        context.startActivity(new Intent(context, QueryPersonInfoActivity.class));
    }

    /**
     * 安全中心（修改密码、修改手机号）
     */
    public static void showSecurityActivity(Context context) {
        // showSecurityActivity and showSettingCenter both open PersonSetting.
        context.startActivity(new Intent(context, PersonSetting.class));
    }

    /**
     * 设置中心
     */
    public static void showSettingCenter(Context context) {
        context.startActivity(new Intent(context, PersonSetting.class));
    }
}
