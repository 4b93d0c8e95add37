/*
 * Binds RetrievePasswordActivity1's phone field, code field and code-request view, and hooks that
 * view's click to onClick through a debouncing listener. bind calls the base binder before its own
 * lookups and unbind calls it before nulling its own fields, so the base activity's bindings are
 * made and cleared together with these three.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class RetrievePasswordActivity1$$ViewBinder<T extends RetrievePasswordActivity1> extends BasicActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.telephone, "field 'mTelephone'");
    target.mTelephone = finder.castView(view, R.id.telephone, "field 'mTelephone'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    // One lookup serves both the mGetCode field and the onClick listener, as its description
    // string records.
    view = finder.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.getCode, "field 'mGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTelephone = null;
    target.mCode = null;
    target.mGetCode = null;
  }
}
