/*
 * Binds the advice screen's two text inputs onto the activity after the parent binder has run, and
 * clears them on unbind. Each lookup uses findRequiredView, so a layout lacking either id fails
 * during binding instead of leaving a null field.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;

public class GiveSomeAdviceActivity$$ViewBinder<T extends com.telbenor.topsales_salesplatform_android.activity.GiveSomeAdviceActivity> extends BasicActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.advice_content, "field 'mAdviceContent'");
    target.mAdviceContent = (CustomEditText) finder.castView(view, R.id.advice_content, "field 'mAdviceContent'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'mTelephone'");
    target.mTelephone = (CustomEditText) finder.castView(view, R.id.telephone, "field 'mTelephone'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Parent fields are released first, then this screen's two inputs are set to null so the
    // activity stops holding the views.
    target.mAdviceContent = null;
    target.mTelephone = null;
  }
}
