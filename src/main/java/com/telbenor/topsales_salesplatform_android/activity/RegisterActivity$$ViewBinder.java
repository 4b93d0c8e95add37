/*
 * Wires RegisterActivity's views to its fields and click methods. bind looks up each view by id in
 * source and casts it into the matching field. For the four clickable views it installs a listener
 * that calls the activity's handler. The code-request view does both: it fills btn_coder and calls
 * getCode. unbind clears the six view fields and leaves the listeners on the views.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is missing from the layout, and
   * castView fails when the view's type does not match the field, so a layout change that drops or
   * retypes a view breaks binding as soon as RegisterActivity calls ButterKnife.bind in onCreate.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_user_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_identifycode_input, "field 'et_checkcode'");
    target.et_checkcode = finder.castView(view, R.id.et_identifycode_input, "field 'et_checkcode'");
    view = finder.findRequiredView(source, R.id.tv_getCodes, "field 'btn_coder' and method 'getCode'");
    target.btn_coder = finder.castView(view, R.id.tv_getCodes, "field 'btn_coder'");
    // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so a
    // fast double tap on the code view calls getCode once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name_input, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name_input, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_password_input, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_password_input, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_password_Repeat, "field 'et_rePwd'");
    target.et_rePwd = finder.castView(view, R.id.et_password_Repeat, "field 'et_rePwd'");
    // The register, go-to-login and back views are reached only through their listeners, so they
    // have no field and nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.btn_user_regist, "method 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.regist();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_gotoLand, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_phone = null;
    target.et_checkcode = null;
    target.btn_coder = null;
    target.et_name = null;
    target.et_pwd = null;
    target.et_rePwd = null;
  }
}
