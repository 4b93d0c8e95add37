/*
 * Asks the queryChaining endpoint for a link, then shows that link in a WebView. The request runs
 * on OkHttp's background thread. The WebView is set up and loaded inside runOnUiThread: JavaScript
 * is enabled, a plain WebViewClient keeps navigation inside the view, and MyWebChromeClient drives
 * the progress bar and the toolbar title.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.CompanyEnterBean;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class CompanySettleActivity extends BasicActivity {

    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.webView_progressbar)
    ProgressBar mWebViewProgressbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview_common;
    }

    @Override
    protected void setUpView() {
        // Sent with an empty token, so the request does not depend on the user being logged in.
        ApiHttpClient.get("https://api.example/businessEnter/queryChaining", "", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.e(TAG, "RESULT:  " + result);
                CompanyEnterBean companyEnterBean = JsonUtil.parseJsonToBean(result, CompanyEnterBean.class);
                // A reply that doesn't parse, or has no data, leaves the WebView blank too.
                if (companyEnterBean == null || companyEnterBean.data == null) {
                    return;
                }
                final String url = companyEnterBean.data.chaining;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        // Without a WebViewClient, links the user clicks would open outside the
                        // app instead of in this WebView.
                        mWebView.setWebViewClient(new WebViewClient());
                        mWebView.setWebChromeClient(new MyWebChromeClient());
                        mWebView.loadUrl(url);
                    }
                });
            }
        });
    }

    /**
     * Inner class so it can reach the activity's progress bar and toolbar title.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again if hidden. For example,
            // clicking a link after the first page loaded brings the bar back, starting from the
            // new progress value.
            if (newProgress == 100) {
                mWebViewProgressbar.setVisibility(View.GONE);
            } else {

                if (View.GONE == mWebViewProgressbar.getVisibility()) {
                    mWebViewProgressbar.setVisibility(View.VISIBLE);
                }
                mWebViewProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The toolbar title follows the title of the page that is currently loaded.
            setToolbarTitle(title);
        }
    }
}
