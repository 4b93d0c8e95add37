/*
 * Binds the photo preview screen's views from its layout onto the activity's fields, and wires the
 * delete and back buttons to the activity's methods. bind runs once the layout is set, and unbind
 * clears the three view fields afterwards.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.view.HackyViewPager;

public class PhotoPriViewActivity$$ViewBinder<T extends PhotoPriViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that quotes the description string if the id is absent
    // from the layout, so each bound id must exist in it.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.current_position, "field 'mCurrentPosition'");
    target.mCurrentPosition = finder.castView(view, R.id.current_position, "field 'mCurrentPosition'");
    view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
    target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
    view = finder.findRequiredView(source, R.id.delete, "method 'delete'");
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not run
    // delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.mCurrentPosition = null;
    target.mTotal = null;
  }
}
