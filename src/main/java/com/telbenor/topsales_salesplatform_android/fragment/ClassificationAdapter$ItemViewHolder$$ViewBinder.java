/*
 * Binds the classific_name view of a classification row into ItemViewHolder.mClassificName,
 * throwing if the id is missing. unbind sets that field back to null.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

public class ClassificationAdapter$ItemViewHolder$$ViewBinder<T extends ClassificationAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classific_name, "field 'mClassificName'");
    target.mClassificName = finder.castView(view, R.id.classific_name, "field 'mClassificName'");
  }

  @Override public void unbind(T target) {
    target.mClassificName = null;
  }
}
