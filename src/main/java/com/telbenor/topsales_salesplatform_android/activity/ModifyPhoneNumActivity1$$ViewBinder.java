/*
 * ButterKnife view binder for the password-check step: after the base binder runs, it finds the
 * password input by id, casts it to CustomEditText and stores it on the activity; unbind clears
 * that field after the base class clears its own.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;

public class ModifyPhoneNumActivity1$$ViewBinder<T extends ModifyPhoneNumActivity1> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'mInputPwd'");
    target.mInputPwd = (CustomEditText) finder.castView(view, R.id.input_pwd, "field 'mInputPwd'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInputPwd = null;
  }
}
