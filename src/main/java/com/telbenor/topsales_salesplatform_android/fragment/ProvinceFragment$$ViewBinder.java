/*
 * Looks up the RecyclerView by its resource id in the given source, casts it into the fragment's
 * mRecyclerView field, and unbind sets that field back to null.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

public class ProvinceFragment$$ViewBinder<T extends ProvinceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
