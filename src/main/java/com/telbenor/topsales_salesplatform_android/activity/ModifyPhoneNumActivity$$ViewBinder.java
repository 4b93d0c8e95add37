/*
 * ButterKnife view binder that wires the phone-change screen's views into its activity. bind first
 * lets the base binder fill the inherited fields. It then finds the phone field, the get-code
 * button and the code field by id, casts each to its custom view type and stores it on the target.
 * unbind clears the same three fields after the base class clears its own.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

public class ModifyPhoneNumActivity$$ViewBinder<T extends ModifyPhoneNumActivity> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'mPhoneNum'");
    target.mPhoneNum = (CustomEditText) finder.castView(view, R.id.phoneNum, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = (CustomTextView) finder.castView(view, R.id.getCode, "field 'mGetCode'");
    // Taps on the get-code button go through ButterKnife's debouncing listener, so rapid repeated
    // taps collapse into one call to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = (CustomEditText) finder.castView(view, R.id.code, "field 'mCode'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mPhoneNum = null;
    target.mGetCode = null;
    target.mCode = null;
  }
}
