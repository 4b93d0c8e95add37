/*
 * Adds two views to the base activity's binder: bind first lets BasicActivity$$ViewBinder bind the
 * inherited views, then assigns the WebView and its progress bar; unbind clears the parent's
 * fields and then these two.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class CompanySettleActivity$$ViewBinder<T extends CompanySettleActivity> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Called first so the base activity's views are bound before this screen's own fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.webView_progressbar, "field 'mWebViewProgressbar'");
    target.mWebViewProgressbar = finder.castView(view, R.id.webView_progressbar, "field 'mWebViewProgressbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebView = null;
    target.mWebViewProgressbar = null;
  }
}
