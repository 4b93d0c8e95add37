/*
 * Binds QueryQualificationsFragment's views for ButterKnife. bind finds the two text views and the
 * invite button in source, stores the text views on the target, and sends debounced button clicks
 * to the target's onClick. unbind nulls the two fields.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class QueryQualificationsFragment$$ViewBinder<T extends QueryQualificationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_commission, "field 'mCurrentCommission'");
    target.mCurrentCommission = finder.castView(view, R.id.current_commission, "field 'mCurrentCommission'");
    view = finder.findRequiredView(source, R.id.current_people, "field 'mCurrentPeople'");
    target.mCurrentPeople = finder.castView(view, R.id.current_people, "field 'mCurrentPeople'");
    // The button only gets a listener, so no field holds it and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.inviteMember, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCurrentCommission = null;
    target.mCurrentPeople = null;
  }
}
