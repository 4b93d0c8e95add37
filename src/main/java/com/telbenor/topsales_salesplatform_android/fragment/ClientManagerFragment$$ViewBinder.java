/*
 * Binds the views of ClientManagerFragment's layout to its fields and wires its two click
 * handlers, with bind doing the work and unbind releasing the field references. Each view is
 * looked up by resource id through the Finder against the source, and the quoted string names the
 * target member for the error raised when the view is absent.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class ClientManagerFragment$$ViewBinder<T extends com.telbenor.topsales_salesplatform_android.fragment.ClientManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    // castView converts the found View to the field's declared type, TabLayout here, so a layout
    // whose tabLayout view has another type fails at bind time.
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.useHelp, "field 'userHelp'");
    target.userHelp = finder.castView(view, R.id.useHelp, "field 'userHelp'");
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    // The debouncing listener drops a click that follows right after one was handled, so a quick
    // double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.toHome, "method 'toHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four field references are cleared; the two click listeners stay on their views and
    // still hold target.
    target.mTabLayout = null;
    target.viewPager = null;
    target.ll_content = null;
    target.userHelp = null;
  }
}
