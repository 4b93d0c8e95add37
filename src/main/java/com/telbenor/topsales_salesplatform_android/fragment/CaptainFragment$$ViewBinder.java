/*
 * Connects the views of the captain screen's layout to CaptainFragment's fields and sends four of
 * them to click handlers. bind looks up each id in source through the finder, casts the view into
 * the matching field, and gives lastMonth, nextMonth, reward and inviteMember a
 * DebouncingOnClickListener that calls the fragment method. unbind nulls the same ten fields, so
 * any fragment code that runs after unbinding must check a field for null first, as the fragment's
 * UI-thread callbacks do with mSwipeRefreshLayout and mScrollView.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class CaptainFragment$$ViewBinder<T extends CaptainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout. The quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lastMonth, "field 'mLastMonth' and method 'queryLastMonth'");
    target.mLastMonth = finder.castView(view, R.id.lastMonth, "field 'mLastMonth'");
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on a
    // later main-thread pass, so a fast double tap calls queryLastMonth only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.queryLastMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.nextMonth, "field 'mNextMonth' and method 'queryNextMonth'");
    target.mNextMonth = finder.castView(view, R.id.nextMonth, "field 'mNextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.queryNextMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.month, "field 'mMonth'");
    target.mMonth = finder.castView(view, R.id.month, "field 'mMonth'");
    view = finder.findRequiredView(source, R.id.commission, "field 'mCommission'");
    target.mCommission = finder.castView(view, R.id.commission, "field 'mCommission'");
    // The reward text is both a bound field and a click target. It opens the reward description
    // page even when the fragment has hidden it.
    view = finder.findRequiredView(source, R.id.reward, "field 'mReward' and method 'rewardDes'");
    target.mReward = finder.castView(view, R.id.reward, "field 'mReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rewardDes();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'mEmptyImg'");
    target.mEmptyImg = finder.castView(view, R.id.empty_img, "field 'mEmptyImg'");
    view = finder.findRequiredView(source, R.id.inviteMember, "field 'mInviteMember' and method 'inviteMember'");
    target.mInviteMember = finder.castView(view, R.id.inviteMember, "field 'mInviteMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteMember();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, which are released
   * together with the fragment's view.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mLastMonth = null;
    target.mNextMonth = null;
    target.mMonth = null;
    target.mCommission = null;
    target.mReward = null;
    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mEmptyImg = null;
    target.mInviteMember = null;
  }
}
