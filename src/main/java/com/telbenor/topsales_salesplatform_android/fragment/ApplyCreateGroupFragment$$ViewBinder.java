/*
 * Connects ApplyCreateGroupFragment's view fields and click handlers to its inflated layout. bind
 * looks up each required view by id, casts it into the matching field, and installs click
 * listeners on the area and applyCreateGroup views that call choiceCity and createGroup. unbind
 * later nulls the six fields so the fragment keeps no views after its view is destroyed.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ApplyCreateGroupFragment$$ViewBinder<T extends ApplyCreateGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If this view is missing, findRequiredView fails with this description, naming the field and
    // method that needed it.
    view = finder.findRequiredView(source, R.id.area, "field 'mArea' and method 'choiceCity'");
    target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
    // The debouncing listener ignores taps that come too soon after one it already handled, so a
    // quick burst of clicks opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.choiceCity();
      }
    });
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.provinceName, "field 'mProvinceName'");
    target.mProvinceName = finder.castView(view, R.id.provinceName, "field 'mProvinceName'");
    view = finder.findRequiredView(source, R.id.cityName, "field 'mCityName'");
    target.mCityName = finder.castView(view, R.id.cityName, "field 'mCityName'");
    view = finder.findRequiredView(source, R.id.memberNum, "field 'mMemberNum'");
    target.mMemberNum = finder.castView(view, R.id.memberNum, "field 'mMemberNum'");
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'");
    // This view is looked up only to attach its listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.applyCreateGroup, "method 'createGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createGroup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mArea = null;
    target.mFlowLayout = null;
    target.mProvinceName = null;
    target.mCityName = null;
    target.mMemberNum = null;
    target.mContact = null;
  }
}
