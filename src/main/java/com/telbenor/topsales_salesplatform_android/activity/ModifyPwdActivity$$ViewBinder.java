/*
 * ButterKnife view binder for the change-password screen. After the base binder fills the
 * inherited fields, it finds the old password, new password and repeated password inputs by id,
 * casts each to CustomEditText and stores it on the activity. unbind calls the base unbind, then
 * nulls the same three fields.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'mOldPwd'");
    target.mOldPwd = (CustomEditText) finder.castView(view, R.id.old_pwd, "field 'mOldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'");
    target.mNewPwd = (CustomEditText) finder.castView(view, R.id.new_pwd, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd_again, "field 'mNewPwdAgain'");
    target.mNewPwdAgain = (CustomEditText) finder.castView(view, R.id.new_pwd_again, "field 'mNewPwdAgain'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mNewPwdAgain = null;
  }
}
