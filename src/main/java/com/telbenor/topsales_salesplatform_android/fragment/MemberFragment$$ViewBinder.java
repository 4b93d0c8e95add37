/*
 * Binds MemberFragment to its layout. bind finds the captain-name and contact views by id, stores
 * them in the target's two fields, and attaches a debounced click on the quit-group view that
 * calls target.quitGroup. unbind nulls both fields.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class MemberFragment$$ViewBinder<T extends MemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.captainName, "field 'mCaptainName'");
    target.mCaptainName = finder.castView(view, R.id.captainName, "field 'mCaptainName'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'");
    // The quit-group view is used only for its listener and kept in no field.
    view = finder.findRequiredView(source, R.id.quitGroup, "method 'quitGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitGroup();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCaptainName = null;
    target.mContact = null;
  }
}
