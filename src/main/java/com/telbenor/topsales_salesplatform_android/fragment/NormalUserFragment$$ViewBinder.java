/*
 * Binds NormalUserFragment's apply button. bind stores the view found by id in mApplyCreateGroup
 * and attaches a debounced click calling target.applyCreateGroup to that same view. unbind clears
 * the field.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class NormalUserFragment$$ViewBinder<T extends NormalUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.applyCreateGroup, "field 'mApplyCreateGroup' and method 'applyCreateGroup'");
    target.mApplyCreateGroup = finder.castView(view, R.id.applyCreateGroup, "field 'mApplyCreateGroup'");
    // The debouncing listener drops rapid repeat taps before they reach applyCreateGroup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCreateGroup();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mApplyCreateGroup = null;
  }
}
