/*
 * Shows a web page inside the app. onCreate reads the URL from the uri extra, sets the title bar
 * and loads the page into a WebView. The WebView's client keeps navigation inside the view and
 * shows a progress bar from each page start until that page finishes. The only handled click is
 * the back image, which closes the screen.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 使用攻略
 */
public class WebViewPage extends Activity implements View.OnClickListener {

    private WebView mWebViewPage;
    private ProgressBar mProBar;
    private String webViewUrl;
    private TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, or the framework throws; here
        // it also comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // A missing extra gives null, which is passed as is to loadUrl.
        webViewUrl = getIntent().getStringExtra("uri");

        //初始化View
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        //得到控件
        mWebViewPage = (WebView) findViewById(R.id.detail_wv);
        mProBar = (ProgressBar) findViewById(R.id.detail_pb);
        mTitleName.setText("使用攻略");
        initWebView(webViewUrl);
    }

    private void initWebView(String webViewUrl) {
        //隐藏纵向滚动条
        mWebViewPage.setVerticalScrollBarEnabled(false);
        //不跳系统浏览器,内部浏览器
        mWebViewPage.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 显示
                mProBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 隐藏
                mProBar.setVisibility(View.GONE);
            }
        });

        //加载地址
        mWebViewPage.loadUrl(webViewUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            default:
                break;

        }
    }
}
