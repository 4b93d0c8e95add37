/*
 * Binds the personal info screen's views onto the activity's fields and routes taps on the four
 * editable rows to the activity's single onClick handler. It extends the base activity's binder,
 * so bind first lets the base class bind its own views and unbind first lets it clear them. After
 * that, this class handles the icon, name, company and position views and their row containers.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

public class QueryPersonInfoActivity$$ViewBinder<T extends QueryPersonInfoActivity> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the description, if the id is not in the layout. castView
    // checks the found view against the field's type.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.rl_icon, "field 'mRlIcon' and method 'onClick'");
    target.mRlIcon = finder.castView(view, R.id.rl_icon, "field 'mRlIcon'");
    // All four rows share target.onClick, which tells them apart by view id. The debouncing
    // listener drops rapid repeat taps, so one tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.rl_user_name, "field 'mRlUserName' and method 'onClick'");
    target.mRlUserName = finder.castView(view, R.id.rl_user_name, "field 'mRlUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyName, "field 'mCompanyName'");
    target.mCompanyName = finder.castView(view, R.id.companyName, "field 'mCompanyName'");
    view = finder.findRequiredView(source, R.id.rl_user_company, "field 'mRlUserCompany' and method 'onClick'");
    target.mRlUserCompany = finder.castView(view, R.id.rl_user_company, "field 'mRlUserCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.position, "field 'mPosition'");
    target.mPosition = finder.castView(view, R.id.position, "field 'mPosition'");
    view = finder.findRequiredView(source, R.id.rl_user_position, "field 'mRlUserPosition' and method 'onClick'");
    target.mRlUserPosition = finder.castView(view, R.id.rl_user_position, "field 'mRlUserPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mUserIcon = null;
    target.mRlIcon = null;
    target.mUserName = null;
    target.mRlUserName = null;
    target.mCompanyName = null;
    target.mRlUserCompany = null;
    target.mPosition = null;
    target.mRlUserPosition = null;
  }
}
