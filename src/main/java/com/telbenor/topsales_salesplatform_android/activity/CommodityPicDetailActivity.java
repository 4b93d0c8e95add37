/*
 * Shows a product's HTML introduction in a WebView inside a ReboundScrollView, with a floating bar
 * for close and share. onCreate makes the status bar translucent, binds the views, reads the
 * product extras, wires the scroll view's callbacks, then fetches the HTML with OkHttp. The HTML
 * is loaded into the WebView on the UI thread. The back key and the close button both hide the
 * floating bar and start the scroll view's exit animation. The scroll view's finish callback then
 * hides the background and ends the activity. Sharing opens the login screen when no uid is
 * stored.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.view.ReboundScrollView;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 商品图文信息详情
 */
public class CommodityPicDetailActivity extends FragmentActivity {


    public final String TAG = "CommodityPicDetailActivity";
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.scrollView)
    ReboundScrollView mScrollView;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.floating_window)
    LinearLayout mFloatingWindow;
    @Bind(R.id.close1)
    ImageView mClose1;


    String uid;

    private String graphicIntroductionUrl;
    private String companyLogoUrl;
    private String productName;
    private String productContent;
    private int pid;

    /**
     * One Umeng share service serves both the share dialog and the sign-in result passed on in
     * onActivityResult.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentStatusBar();
        setContentView(R.layout.activity_pic_details);

        // Must follow setContentView so the annotated views exist; initView then uses these bound
        // fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        graphicIntroductionUrl = intent.getStringExtra("graphicIntroductionUrl");
        pid = intent.getIntExtra("pid", -1);
        productName = intent.getStringExtra("pidName");
        productContent = intent.getStringExtra("pidContent");
        companyLogoUrl = intent.getStringExtra("companyPic");
        initView();
        initData();

    }


    protected void transparentStatusBar() {
        // The translucent status bar flag exists only from API 19, so older devices keep the
        // normal bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        mScrollView.setOnfinishListener(new ReboundScrollView.OnfinishListener() {
            @Override
            public void close() {
                // Runs when the scroll view reports its exit is done: the background is hidden,
                // then the activity finishes.
                ll_bg.setVisibility(View.GONE);
                finish();
            }
        });

        mScrollView.setOnDragOffsetChangeListener(new ReboundScrollView.OnDragOffsetChangeListener() {
            @Override
            public void changeAlpha(float percent) {
                // The drag percentage is used directly as the background's alpha, so the dim layer
                // fades as the page is dragged.
                ll_bg.setAlpha(percent);
            }
        });


        mScrollView.setOnScrollListener(new ReboundScrollView.OnScrollListener() {

            @Override
            public void show() {
                mFloatingWindow.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                mFloatingWindow.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // A new OkHttpClient is built for this single request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(graphicIntroductionUrl)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {


            // On failure nothing is shown or retried, so the WebView stays empty.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();

                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing the page URL as the base lets relative links and images in the
                        // fetched HTML resolve against the page's own address.
                        webView.loadDataWithBaseURL(graphicIntroductionUrl, result, "text/html", "utf-8", null);
                    }
                });

            }
        });
    }

    @OnClick({R.id.share, R.id.share1})
    void sharePicDetails() {

        MobclickAgent.onEvent(this, "eve_product_detail_page_share_btn");
        // The uid is read on every tap; an empty value counts as logged out and opens
        // LoginActivity instead, and the share does not resume after login.
        uid = SharedPreferencesUtil.get(this, "uid", "");
        if (TextUtils.isEmpty(uid)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            share();
        }
    }

    @OnClick(R.id.close1)
    void close() {
        mFloatingWindow.setVisibility(View.GONE);
        // Same exit as the back key: the floating bar is hidden and the scroll view animation
        // starts, and its finish callback ends the activity.
        mScrollView.startAnim(0, mScrollView.getHeight() + mScrollView.getScrollY(), true);
    }

    private void share() {

        // The shared link carries pid and uid as query parameters; pid is -1 when the caller
        // supplied no extra.
        ShareDialogFragment.newInstance("http://share.example/html/product_detail.html?pid=" + pid + "&uid=" + uid,
                companyLogoUrl, productContent, productName, String.valueOf(pid), uid, mController).show(getSupportFragmentManager(), ProductDetailsActivity.class.getSimpleName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to Umeng's sign-in handler for this request code, if there is one,
        // so authorization started during sharing can complete.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //自定义处理
            LogUtils.e(TAG, "mScrollView.getScrollY():   " + mScrollView.getScrollY() + "   mScrollView.getScrollY():   " + mScrollView.getScrollY());
            // Plays the same exit animation as close(), so the activity ends through the scroll
            // view's finish callback and not through the default back handling.
            mFloatingWindow.setVisibility(View.GONE);
            mScrollView.startAnim(0, mScrollView.getHeight() + mScrollView.getScrollY(), true);
            //拦截事件传递,从而屏蔽back键。
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
