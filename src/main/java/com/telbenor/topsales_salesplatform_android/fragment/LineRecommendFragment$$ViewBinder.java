/*
 * Connects LineRecommendFragment to its inflated layout. bind looks up four required views by id
 * and casts each into the matching target field, then hooks a debounced click on the arrow
 * container to target.onClick. unbind clears the same four fields afterward.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class LineRecommendFragment$$ViewBinder<T extends LineRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so a layout
    // lacking any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.promote, "field 'mPromote'");
    target.mPromote = finder.castView(view, R.id.promote, "field 'mPromote'");
    // The arrow container is looked up only to attach its listener and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.arrow_contain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mArrow = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPromote = null;
  }
}
