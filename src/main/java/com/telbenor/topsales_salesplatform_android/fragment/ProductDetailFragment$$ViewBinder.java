/*
 * Connects a ProductDetailFragment to its inflated layout. bind looks up each required view by
 * resource ID in the source, casts it to the type of the matching field and stores it on the
 * target. It also attaches click listeners that call the target's handler methods, and unbind
 * clears the field references afterwards. bind must run before the target touches any of these
 * fields. The lookups run in a fixed order, so the first missing ID stops binding with an error
 * that quotes that entry's description string.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * Generic over T so the same binder serves ProductDetailFragment and any subclass. The fields it
 * writes have no access modifier, so this class must stay in the fragment's package.
 */
public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view and finder performs the lookups over it. Each castView converts to the
   * field's declared type, so changing a field's type without changing the layout fails with a
   * message naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.nav_bar, "field 'mNavBar'");
    target.mNavBar = finder.castView(view, R.id.nav_bar, "field 'mNavBar'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'mPageTitle'");
    target.mPageTitle = finder.castView(view, R.id.page_title, "field 'mPageTitle'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.anchor, "field 'anchor'");
    // anchor is declared as a plain View, so the found view is stored without a cast.
    target.anchor = view;
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.commissionDes, "field 'commissionDes'");
    target.commissionDes = finder.castView(view, R.id.commissionDes, "field 'commissionDes'");
    view = finder.findRequiredView(source, R.id.productDes, "field 'productDes'");
    target.productDes = finder.castView(view, R.id.productDes, "field 'productDes'");
    view = finder.findRequiredView(source, R.id.sharePersonCount, "field 'shareCount'");
    target.shareCount = finder.castView(view, R.id.sharePersonCount, "field 'shareCount'");
    view = finder.findRequiredView(source, R.id.photoDetails, "field 'photoDetails'");
    target.photoDetails = finder.castView(view, R.id.photoDetails, "field 'photoDetails'");
    view = finder.findRequiredView(source, R.id.platformMin, "field 'platformMin'");
    target.platformMin = finder.castView(view, R.id.platformMin, "field 'platformMin'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
    target.tv_line = finder.castView(view, R.id.tv_line, "field 'tv_line'");
    view = finder.findRequiredView(source, R.id.platformMax, "field 'platformMax'");
    target.platformMax = finder.castView(view, R.id.platformMax, "field 'platformMax'");
    view = finder.findRequiredView(source, R.id.rl_marketPrice_contain, "field 'rl_marketPrice_contain'");
    target.rl_marketPrice_contain = finder.castView(view, R.id.rl_marketPrice_contain, "field 'rl_marketPrice_contain'");
    view = finder.findRequiredView(source, R.id.marketMin, "field 'marketMin'");
    target.marketMin = finder.castView(view, R.id.marketMin, "field 'marketMin'");
    view = finder.findRequiredView(source, R.id.tv_line2, "field 'tv_line2'");
    target.tv_line2 = finder.castView(view, R.id.tv_line2, "field 'tv_line2'");
    view = finder.findRequiredView(source, R.id.marketMax, "field 'marketMax'");
    target.marketMax = finder.castView(view, R.id.marketMax, "field 'marketMax'");
    view = finder.findRequiredView(source, R.id.product_modules_contain, "field 'product_modules_contain'");
    target.product_modules_contain = finder.castView(view, R.id.product_modules_contain, "field 'product_modules_contain'");
    view = finder.findRequiredView(source, R.id.companyName, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.companyName, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.companyIntroduce, "field 'companyIntroduce'");
    target.companyIntroduce = finder.castView(view, R.id.companyIntroduce, "field 'companyIntroduce'");
    // This ID backs both a field and a click handler, which is why the description names both.
    view = finder.findRequiredView(source, R.id.ll_store, "field 'll_store' and method 'store'");
    target.ll_store = finder.castView(view, R.id.ll_store, "field 'll_store'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs. The handler
    // ignores the clicked view and calls store() on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.store();
      }
    });
    view = finder.findRequiredView(source, R.id.store, "field 'store'");
    target.store = finder.castView(view, R.id.store, "field 'store'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tv_store'");
    target.tv_store = finder.castView(view, R.id.tv_store, "field 'tv_store'");
    view = finder.findRequiredView(source, R.id.unread_msg, "field 'mUnreadMsg'");
    target.mUnreadMsg = finder.castView(view, R.id.unread_msg, "field 'mUnreadMsg'");
    view = finder.findRequiredView(source, R.id.recommend_contain, "field 'mRecommendContain' and method 'recommend'");
    target.mRecommendContain = finder.castView(view, R.id.recommend_contain, "field 'mRecommendContain'");
    // Taps reach recommend() only while the container is clickable; showProductInfo turns that off
    // for product status 8.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.recommend();
      }
    });
    view = finder.findRequiredView(source, R.id.recommend, "field 'mRecommend'");
    target.mRecommend = finder.castView(view, R.id.recommend, "field 'mRecommend'");
    view = finder.findRequiredView(source, R.id.product_state, "field 'mProductState'");
    target.mProductState = finder.castView(view, R.id.product_state, "field 'mProductState'");
    // back, openPhotoDetails, share and ll_consult are looked up only to attach listeners, because
    // the target keeps no field for them.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.openPhotoDetails, "method 'moreInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreInformation();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'sharePicDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sharePicDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_consult, "method 'consult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.consult();
      }
    });
  }

  /**
   * Only the field references are cleared, and listeners added in bind stay attached to their
   * views. After this, fragment code reading these fields sees null, which the convenientBanner
   * checks in onResume and onPause allow for.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mNavBar = null;
    target.mPageTitle = null;
    target.mBanner = null;
    target.convenientBanner = null;
    target.anchor = null;
    target.productName = null;
    target.commissionDes = null;
    target.productDes = null;
    target.shareCount = null;
    target.photoDetails = null;
    target.platformMin = null;
    target.tv_line = null;
    target.platformMax = null;
    target.rl_marketPrice_contain = null;
    target.marketMin = null;
    target.tv_line2 = null;
    target.marketMax = null;
    target.product_modules_contain = null;
    target.companyName = null;
    target.companyIntroduce = null;
    target.ll_store = null;
    target.store = null;
    target.tv_store = null;
    target.mUnreadMsg = null;
    target.mRecommendContain = null;
    target.mRecommend = null;
    target.mProductState = null;
  }
}
