/*
 * Looks up the swipe-refresh container and the sticky-header list in the given source by resource
 * id, casts them and stores them into the fragment's package-visible fields; unbind sets both
 * fields back to null.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ProcessingFragment$$ViewBinder<T extends ProcessingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the id is absent, the finder reports an error that names this
    // field instead of returning null.
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.StickyListView, "field 'mStickyListView'");
    target.mStickyListView = finder.castView(view, R.id.StickyListView, "field 'mStickyListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mStickyListView = null;
  }
}
