/*
 * Shows one product's detail screen. getSuccessView inflates and binds the layout, reads the
 * product ID and sizes the poster area to the screen width. requestData then fetches the product
 * with a blocking call, stores it in commInfomation and, on the UI thread, fills the banner,
 * texts, prices and module list. Scrolling fades in the navigation bar and moves the poster at
 * half speed. Every click handler except back reads commInfomation, so loading must have succeeded
 * first. The favorite toggle sends an asynchronous OkHttp request and disables its button until
 * the reply, and sharing is handed to the host through OnFragmentInteractionListener.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ChatActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.CommodityPicDetailActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.CommodityBean;
import com.telbenor.topsales_salesplatform_android.bean.StoreBean;
import com.telbenor.topsales_salesplatform_android.observablescrollview.ObservableScrollView;
import com.telbenor.topsales_salesplatform_android.observablescrollview.ObservableScrollViewCallbacks;
import com.telbenor.topsales_salesplatform_android.observablescrollview.ScrollState;
import com.telbenor.topsales_salesplatform_android.observablescrollview.ScrollUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.NetImageHolderView;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.UIHelper;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers with mScrollView as its callbacks object so scroll offsets reach onScrollChanged; the
 * down and up callbacks do nothing.
 */
public class ProductDetailFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    public static final String TAG = ProductDetailFragment.class.getSimpleName();
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner; // 商品海报预览
    @Bind(R.id.anchor)
    View anchor;

    @Bind(R.id.productName)
    TextView productName;
    @Bind(R.id.commissionDes)
    TextView commissionDes;
    @Bind(R.id.productDes)
    TextView productDes;
    @Bind(R.id.sharePersonCount)
    TextView shareCount;
    @Bind(R.id.photoDetails)
    LinearLayout photoDetails;
    @Bind(R.id.platformMin)
    CustomTextView platformMin;
    @Bind(R.id.platformMax)
    CustomTextView platformMax;
    @Bind(R.id.product_modules_contain)
    LinearLayout product_modules_contain;         //key_value
    @Bind(R.id.companyName)
    TextView companyName;
    @Bind(R.id.companyIntroduce)
    TextView companyIntroduce;

    @Bind(R.id.store)
    ImageView store;
    @Bind(R.id.tv_store)
    TextView tv_store;
    @Bind(R.id.rl_marketPrice_contain)
    RelativeLayout rl_marketPrice_contain;
    @Bind(R.id.tv_line)
    CustomTextView tv_line;
    @Bind(R.id.tv_line2)
    CustomTextView tv_line2;
    @Bind(R.id.marketMin)
    CustomTextView marketMin;
    @Bind(R.id.marketMax)
    CustomTextView marketMax;
    @Bind(R.id.ll_store)
    LinearLayout ll_store;


    @Bind(R.id.scrollView)
    ObservableScrollView mScrollView;
    @Bind(R.id.nav_bar)
    RelativeLayout mNavBar;
    @Bind(R.id.page_title)
    TextView mPageTitle;
    @Bind(R.id.banner)
    RelativeLayout mBanner;

    private OnFragmentInteractionListener mListener;
    /**
     * Product data from the last successful requestData, null before that. The favorite requests
     * update its favorite flag in place, so store() picks the right action on the next tap.
     */
    private CommodityBean.CommodityInfo commInfomation;

    /**
     * Re-read from preferences on each share tap; empty means no user is logged in.
     */
    String uid;

    @Bind(R.id.unread_msg)
    TextView mUnreadMsg;
    /**
     * Read from the arguments in getSuccessView and used in the query and favorite URLs.
     * Bundle.getLong returns 0 when the key is absent.
     */
    private long productId;

    /**
     * Poster height in pixels from measureHeight, and the divisor that maps scroll offset to nav
     * bar opacity.
     */
    private int mParallaxImageHeight;
    /**
     * One client reused by both favorite requests.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    @Bind(R.id.recommend_contain)
    LinearLayout mRecommendContain;
    @Bind(R.id.recommend)
    TextView mRecommend;
    @Bind(R.id.product_state)
    TextView mProductState;

    /**
     * The hosting activity, captured in getSuccessView and used for inflation, intents and token
     * lookups.
     */
    private Context context;

    /**
     * Kept in a field so the holder creator can hand the same list to every banner page holder.
     */
    private ArrayList<String> images;

    @Override
    protected View getSuccessView() {
        context = getActivity();
        View view = View.inflate(context, R.layout.fragment_product_details, null);
        // Binding must come before measureHeight and the callback setup below, because both use
        // bound views.
        ButterKnife.bind(this, view);
        mPageTitle.setText("产品详情");
        Bundle arguments = getArguments();
        // getArguments must be non-null here, or this line throws.
        productId = arguments.getLong("productId");
        float height = measureHeight();
        mParallaxImageHeight = (int) height;
        // Once registered, onScrollChanged drives the nav bar fade and the poster parallax.
        mScrollView.setScrollViewCallbacks(this);
        mScrollView.smoothScrollTo(0, 0);
        return view;
    }

    /**
     * 按屏幕宽度动态计算海报高度
     */

    private float measureHeight() {
        Activity activity = getActivity();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int screenWidth = defaultDisplay.getWidth();
        // Dividing the screen width by 1.286 gives the poster height. For example, a
        // 1080-pixel-wide screen yields about 839.8, stored as 839 after the int casts.
        float height = screenWidth / 1.286F;

        ViewGroup.LayoutParams layoutParams = anchor.getLayoutParams();
        layoutParams.height = (int) height;
        anchor.setLayoutParams(layoutParams);

        // The banner gets the same height as anchor, so the two stay the same size.
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        lp.height = (int) height;
        convenientBanner.setLayoutParams(lp);
        return height;
    }

    @Override
    protected Object requestData() {
        // The GET blocks until the reply arrives, so view updates below are posted through
        // CommonUtils.runOnUiThread instead of being made here.
        String getproducturl = "https://api.sales-platform.example/product/v2/queryInfo?productId=" + productId;
        String result = ApiHttpClient.synchronizeGet(getproducturl, TokenUtils.getToken(getActivity()));
        LogUtils.e(TAG, result);
        final CommodityBean commodityBean = JsonUtil.parseJsonToBean(result, CommodityBean.class);
        // commInfomation is set before refreshUI is posted, so the posted task sees the new data.
        // A code other than SUCCESS or FAIL, or a reply that does not parse, changes nothing.
        if (commodityBean != null && commodityBean.code.equals("SUCCESS")) {
            commInfomation = commodityBean.data;
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI();
                }
            });
        } else if (commodityBean != null && commodityBean.code.equals("FAIL")) {
            // On FAIL the reply's descri goes to TokenUtils.checkAndRemoveToken, and then
            // contentPage is asked to reload and redraw.
            CommonUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkAndRemoveToken(commodityBean.descri, getActivity());
                    contentPage.loadDateAndRefreshView();
                }
            });
        }
        // The parsed bean, which may be null, is returned to the caller whichever branch ran.
        return commodityBean;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reapplies the fade and parallax for the restored scroll offset without waiting for a
        // scroll.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.activity_page_guide_color);   // 顶部头部背景颜色
        // Opacity rises linearly from 0 at the top to 1 once the scroll reaches the poster height.
        // With a height of 839, scrollY 420 gives about 0.5, and any offset from 839 on gives 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        mNavBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        mPageTitle.setAlpha(alpha);
        // Integer halving moves the banner at half the scroll speed; for example, scrollY 5 gives
        // a translation of 2.
        mBanner.setTranslationY(scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    private void refreshUI() {
        // All four steps read commInfomation, which requestData sets before posting this.
        showBanner();
        showProductInfo();
        showProductPrice();
        showProductModules();
    }

    private void showBanner() {
        images = commInfomation.imageList;
        // Each page holder is built with the whole images list, and the same list supplies the
        // pages.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetImageHolderView>() {
                    @Override
                    public NetImageHolderView createHolder() {
                        return new NetImageHolderView(images);
                    }
                }, images);
    }

    private void showProductInfo() {
        // The photo section is only ever hidden here, so when a URL exists it keeps its layout
        // visibility.
        if (TextUtils.isEmpty(commInfomation.graphicIntroductionUrl)) {
            photoDetails.setVisibility(View.GONE);
        }

        // The favorite flag picks the filled or outline icon and the matching label, the same
        // pairs the favorite requests apply later.
        if (commInfomation.favorite) {
            store.setImageResource(R.mipmap.icon_collect_sel);
            tv_store.setText(mContext.getResources().getString(R.string.is_have_store));
        } else {
            store.setImageResource(R.mipmap.icon_collect_normal);
            tv_store.setText(getResources().getString(R.string.store));
        }

        // Status 2 and 7 keep the recommend button blue and clickable, and 7 also shows the
        // pause_state_of_product text. Status 8 greys it, disables clicks and shows
        // complete_state_of_product. Any other status leaves these views as the layout defines
        // them.
        switch (commInfomation.productStatus) {
            case 2: // 可以推荐
                mRecommendContain.setBackgroundColor(getResources().getColor(R.color.main_blue));
                mProductState.setVisibility(View.GONE);
                mRecommendContain.setClickable(true);
                break;
            case 7: // 可以推荐
                mRecommendContain.setBackgroundColor(getResources().getColor(R.color.main_blue));
                mProductState.setVisibility(View.VISIBLE);
                mProductState.setText(R.string.pause_state_of_product);
                mRecommendContain.setClickable(true);
                break;
            case 8:
                mRecommendContain.setBackgroundColor(Color.parseColor("#999999"));
                mProductState.setVisibility(View.VISIBLE);
                mProductState.setText(R.string.complete_state_of_product);
                mRecommendContain.setClickable(false);
                break;
        }
        productName.setText(commInfomation.productName);
        commissionDes.setText(commInfomation.commissionDescri);
        productDes.setText(commInfomation.descri);
        shareCount.setText(commInfomation.surplusCount + "人分享过给自己的客户");
        companyName.setText(commInfomation.companyName);
        companyIntroduce.setText(commInfomation.introduction);
    }

    private void showProductModules() {
        List<CommodityBean.CommodityInfo.Modules> productModulesList = commInfomation.productModules;

        // A null or empty list leaves the container as the layout defines it. Type 0 uses the
        // type0 layout and type 1 the type2 layout, and other types are skipped. New views are
        // appended to whatever the container already holds.
        if (productModulesList != null && productModulesList.size() != 0) {
            product_modules_contain.setVisibility(View.VISIBLE);
            for (int i = 0; i < productModulesList.size(); i++) {
                CommodityBean.CommodityInfo.Modules m = productModulesList.get(i);
                if (m.moduleType == 0) {
                    setModuleData(m, R.layout.layout_product_details_module_type0);
                } else if (m.moduleType == 1) {
                    setModuleData(m, R.layout.layout_product_details_module_type2);
                }
            }
        }
    }private void setModuleData(CommodityBean.CommodityInfo.Modules m, int layout_product_details_module) {
        // Both module layouts must contain views with the IDs title and content. Each call
        // inflates a fresh row.
        View view = View.inflate(context, layout_product_details_module, null);
        TextView title = (TextView) ButterKnife.findById(view, R.id.title);
        TextView content = (TextView) ButterKnife.findById(view, R.id.content);
        String modulesTitle = m.title;
        String modulesContent = m.content;
        title.setText(modulesTitle);
        content.setText(modulesContent);
        product_modules_contain.addView(view);
    }

    private void showProductPrice() {
        Double preferentialPriceSmall = commInfomation.preferentialPriceSmall;
        Double preferentialPriceBig = commInfomation.preferentialPriceBig;
        Double marketPriceSmall = commInfomation.marketPriceSmall;
        Double marketPriceBig = commInfomation.marketPriceBig;
        // Double.equals compares exact values. When both ends match the market prices, the market
        // row is hidden and only platform prices show, with both zero shown as free. Equal nonzero
        // ends here keep both fields visible, such as 99.00元 twice.
        if (preferentialPriceSmall.equals(marketPriceSmall) && preferentialPriceBig.equals(marketPriceBig)) {
            rl_marketPrice_contain.setVisibility(View.GONE);
            platformMin.setText(format(preferentialPriceSmall));
            platformMax.setText(format(preferentialPriceBig));
            if (preferentialPriceSmall == 0 && preferentialPriceBig.equals(preferentialPriceSmall)) {
                platformMin.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                platformMax.setText("免费");
            }
        } else {
            // Otherwise each row goes through showPrice with its own dash view.
            showPrice(platformMin, tv_line, platformMax, preferentialPriceSmall, preferentialPriceBig);
            showPrice(marketMin, tv_line2, marketMax, marketPriceSmall, marketPriceBig);
        }
    }

    /**
     * Picks one of four displays. If both prices are zero, only priceMax shows, with the free
     * text. If both are equal and nonzero, only priceMax shows, with that price. Otherwise the
     * lower value goes to priceMin and the higher to priceMax, so 30 and 20 show 20.00元 and
     * 30.00元, and 0 with 50 takes this range path. The range branches set no visibility, so the
     * min field and dash keep their current state.
     */
    private void showPrice(TextView priceMin, TextView tv_line, TextView priceMax, Double priceSmall, Double priceBig) {
        // 两个都为0，免费     //无折扣
        if (priceSmall == 0 && priceBig.equals(priceSmall)) {
            priceMin.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            priceMax.setText("免费");
        } else if (priceSmall != 0 && priceSmall.equals(priceBig)) {
            priceMin.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            priceMax.setText(format(priceSmall));
        } else if (priceSmall < priceBig) {
            // 显示最小值
            priceMin.setText(format(priceSmall));
            // 显示最大值
            priceMax.setText(format(priceBig));
        } else if (priceSmall > priceBig) {
            // 显示最小值
            priceMin.setText(format(priceBig));
            // 显示最大值
            priceMax.setText(format(priceSmall));
        }
    }


    /**
     * Uses half-even rounding with no grouping, so 12.5 gives 12.50元 and 1234 gives 1234.00元.
     */
    private String format(double num) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(num);//format 返回的是字符串
        return p + "元";
    }


    @OnClick(R.id.back)
    void back() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 展开商品详细图
     */
    @OnClick(R.id.openPhotoDetails)
    void moreInformation() {
        // Requires loaded commInfomation and passes its image URL, ID, name, description and head
        // image to CommodityPicDetailActivity.
        MobclickAgent.onEvent(mContext, "eve_product_detail_page_photo_details_btn");
        Intent commodityPicDetailIntent = new Intent(context, CommodityPicDetailActivity.class);
        commodityPicDetailIntent.putExtra("graphicIntroductionUrl", commInfomation.graphicIntroductionUrl);
        commodityPicDetailIntent.putExtra("pid", commInfomation.productId);
        commodityPicDetailIntent.putExtra("pidName", commInfomation.productName);
        commodityPicDetailIntent.putExtra("pidContent", commInfomation.descri);
        commodityPicDetailIntent.putExtra("companyPic", commInfomation.headImageUrl);
        startActivity(commodityPicDetailIntent);
    }

    /**
     * 分享产品详情
     */
    @OnClick(R.id.share)
    void sharePicDetails() {
        MobclickAgent.onEvent(mContext, "eve_product_detail_page_share_btn");
        // An empty stored uid sends the user to login. Otherwise the host receives the product
        // fields and uid and does the sharing, and once onDetach has cleared mListener the tap
        // does nothing.
        uid = SharedPreferencesUtil.get(context, "uid", "");
        if (TextUtils.isEmpty(uid)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else if (mListener != null) {
            mListener.onFragmentInteraction(commInfomation.headImageUrl, commInfomation.descri, commInfomation.productName, commInfomation.productId, uid);
        }
    }

    @OnClick(R.id.ll_consult)
    void consult() {
        MobclickAgent.onEvent(mContext, "eve_product_detail_page_consult_btn");
        // The chat opens only when a token exists, and the intent names ProductDetailsActivity as
        // its source.
        if (!TextUtils.isEmpty(TokenUtils.getToken(context))) {
            Intent intent = new Intent(context, ChatActivityNew.class);
            intent.putExtra("productId", commInfomation.productId);
            intent.putExtra("productName", commInfomation.productName);
            intent.putExtra("commissionDescri", commInfomation.commissionDescri);
            intent.putExtra("source", ProductDetailsActivity.class.getSimpleName());
            startActivity(intent);
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * 推荐客户
     */
    @OnClick(R.id.recommend_contain)
    void recommend() {
        MobclickAgent.onEvent(mContext, "eve_product_detail_page_recommend_btn");
        // A stored token is required; without one, UIHelper opens the login screen instead.
        if (!TextUtils.isEmpty(TokenUtils.getToken(context))) {
            Intent intent = new Intent(context, RecommendClientActivityNew.class);
            intent.putExtra("productId", commInfomation.productId);
            intent.putExtra("formUrl", commInfomation.formUrl);
            LogUtils.e("产品详情productId", commInfomation.productId + "");
            intent.putExtra("source", 1);
            startActivity(intent);
        } else {
            UIHelper.showLoginActivity(mContext);
        }
    }

    /**
     * 收藏产品
     */
    @OnClick(R.id.ll_store)
    void store() {
        // The button stays disabled until the failure or response callback re-enables it, so a
        // second tap cannot start another request while one is pending.
        ll_store.setClickable(false);

        // Branches on the cached flag, which only a SUCCESS reply flips.
        if (!commInfomation.favorite) {
            MobclickAgent.onEvent(mContext, "eve_product_detail_favorite_btn");
            storeCommodity();
        } else {
            MobclickAgent.onEvent(mContext, "eve_product_detail_page_unfavorite_btn");
            cancleStoreCommodity();
        }
    }

    private void storeCommodity() {
        // The token goes in the X-Access-Token header. The callbacks run on OkHttp's worker
        // threads, so views are touched only inside runOnUiThread.
        Request request = new Request.Builder()
                .url("https://api.sales-platform.example/favorite/save?productId=" + productId)
                .header("X-Access-Token", TokenUtils.getToken(context))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_store.setClickable(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, because string() performs I/O, and only
                // the text is passed to the UI thread.
                final String result = response.body().string();
                LogUtils.e("请求收藏的结果", result);
                CommonUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Re-enabled before the isAdded check, so the button is usable again after
                        // any reply.
                        ll_store.setClickable(true);
                        // The user may have left the screen before the reply came.
                        if (!isAdded()) {
                            return;
                        }
                        StoreBean storeBean = JsonUtil.parseJsonToBean(result, StoreBean.class);
                        if (storeBean != null && storeBean.code.equals("SUCCESS")) {
                            store.setImageResource(R.mipmap.icon_collect_sel);
                            tv_store.setText(getResources().getString(R.string.is_have_store));
                            ToastUtil.showToast("收藏成功");
                            // Flipping the cached flag makes the next tap send the delete request.
                            commInfomation.favorite= true;
                        } else if (storeBean != null && storeBean.code.equals("FAIL")) {
                            TokenUtils.checkAndRemoveToken(storeBean.descri, context);
                            // On FAIL the token is checked and the login screen is opened with
                            // request code 1.
                            startActivityForResult(new Intent(context, LoginActivity.class), 1);
                        }
                    }

                });
            }
        });
    }

    private void cancleStoreCommodity() {
        // Follows storeCommodity's flow against the delete endpoint. On FAIL it only calls
        // TokenUtils.checkToken and opens no login screen.
        Request request = new Request.Builder()
                .url("https://api.sales-platform.example/favorite/del?productId=" + productId)
                .header("X-Access-Token", TokenUtils.getToken(context))
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_store.setClickable(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_store.setClickable(true);
                        // The user may have left the screen before the reply came.
                        if (!isAdded()) {
                            return;
                        }
                        StoreBean storeBean = JsonUtil.parseJsonToBean(result, StoreBean.class);
                        if (storeBean != null && storeBean.code.equals("SUCCESS")) {
                            store.setImageResource(R.mipmap.icon_collect_normal);
                            tv_store.setText(getResources().getString(R.string.store));
                            ToastUtil.showToast("已取消收藏");
                            // Resetting the flag makes the next tap save again.
                            commInfomation.favorite= false;
                        } else if (storeBean != null && storeBean.code.equals("FAIL")) {
                            TokenUtils.checkToken(storeBean.descri, context);
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查未读消息
     */
    private void checkUnreadMessage() {
        // Reads the total unread count from EMChatManager. The badge shows only for a positive
        // count, and its text is set even while it is hidden.
        int unreadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
        mUnreadMsg.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.GONE);
        mUnreadMsg.setText(String.valueOf(unreadMsgCount));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("机会-产品详情");
        checkUnreadMessage();
        // The null check covers a resume with the banner field cleared. While the fragment is
        // resumed, pages turn every 3500 ms.
        if (convenientBanner != null) {
            convenientBanner.startTurning(3500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("机会-产品详情");
        if (convenientBanner != null) {
            // Stops auto-turning so the banner does not advance while the fragment is paused.
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails at once with a
        // RuntimeException naming the host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that sharePicDetails skips the callback once the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        /**
         * Called by sharePicDetails with the head image URL, description, name and ID of the
         * product, plus the user's uid.
         */
        void onFragmentInteraction(String imgUrl, String description, String productName, int id, String uid);
    }
}
