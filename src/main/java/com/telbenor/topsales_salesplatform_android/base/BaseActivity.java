package com.telbenor.topsales_salesplatform_android.base;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;

import okhttp3.Callback;
import okhttp3.RequestBody;

/**
 * 无标题栏页面的基类（登录、注册、引导页）
 */
public class BaseActivity extends Activity {

    /**
     * 透明状态栏
     */
    protected void transparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 不带token的post请求
     */
    protected void normalPost(String url, RequestBody requestBody, Callback callback) {
        ApiHttpClient.post(url, "", requestBody, callback);
    }
}
