package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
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
}
