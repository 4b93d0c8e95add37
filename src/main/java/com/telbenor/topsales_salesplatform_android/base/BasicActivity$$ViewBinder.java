package com.telbenor.topsales_salesplatform_android.base;

import butterknife.ButterKnife;

/**
 * BasicActivity自身没有绑定的控件；子类的ViewBinder先调用super
 */
public class BasicActivity$$ViewBinder<T extends BasicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
  }

  @Override
  public void unbind(T target) {
  }
}
