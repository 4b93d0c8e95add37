/*
 * Binds CommodityPicDetailActivity's views to its fields by layout id and attaches its click
 * handlers, as the @Bind and @OnClick annotations ask. bind looks up each view with
 * findRequiredView and casts it to the field's type. For close1, share1 and share it also sets a
 * DebouncingOnClickListener that calls the target's method. unbind clears only the stored fields.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.view.ReboundScrollView;

public class CommodityPicDetailActivity$$ViewBinder<T extends CommodityPicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.floating_window, "field 'mFloatingWindow'");
    target.mFloatingWindow = finder.castView(view, R.id.floating_window, "field 'mFloatingWindow'");
    // The description names both the field and the method because close1 fills mClose1 and also
    // triggers close().
    view = finder.findRequiredView(source, R.id.close1, "field 'mClose1' and method 'close'");
    target.mClose1 = finder.castView(view, R.id.close1, "field 'mClose1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    // share1 and share are never kept in fields; both only forward clicks to sharePicDetails, so
    // there is nothing of theirs for unbind to clear.
    view = finder.findRequiredView(source, R.id.share1, "method 'sharePicDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sharePicDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'sharePicDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sharePicDetails();
      }
    });
  }

  /**
   * Only the six bound fields are set to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ll_content = null;
    target.ll_bg = null;
    target.mScrollView = null;
    target.webView = null;
    target.mFloatingWindow = null;
    target.mClose1 = null;
  }
}
