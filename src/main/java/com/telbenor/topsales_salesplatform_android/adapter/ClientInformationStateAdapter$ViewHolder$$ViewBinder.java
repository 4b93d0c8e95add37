/*
 * Wires the child views of a ClientInformationStateAdapter row holder to its fields. bind finds
 * each view by id in source, stores it, and casts it where the field is narrower than View. unbind
 * clears every field so the holder stops referencing the views. findRequiredView stops binding
 * when an id is missing, and the quoted text names the field concerned.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

public class ClientInformationStateAdapter$ViewHolder$$ViewBinder<T extends ClientInformationStateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mUpLine and mDownLine are declared as plain View, so they are stored without castView.
    view = finder.findRequiredView(source, R.id.up_line, "field 'mUpLine'");
    target.mUpLine = view;
    view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
    // castView returns the found view as the field's declared type, here ImageView, and its quoted
    // text names the field if that does not fit.
    target.mIvState = finder.castView(view, R.id.iv_state, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.down_line, "field 'mDownLine'");
    target.mDownLine = view;
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = finder.castView(view, R.id.ll, "field 'mLl'");
    view = finder.findRequiredView(source, R.id.clientState, "field 'mClientState'");
    target.mClientState = finder.castView(view, R.id.clientState, "field 'mClientState'");
    view = finder.findRequiredView(source, R.id.reSubmit, "field 'mReSubmit'");
    target.mReSubmit = finder.castView(view, R.id.reSubmit, "field 'mReSubmit'");
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.ll_time_contain, "field 'mLlTimeContain'");
    target.mLlTimeContain = finder.castView(view, R.id.ll_time_contain, "field 'mLlTimeContain'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind fills; a field added to bind needs a matching line here.
    target.mUpLine = null;
    target.mIvState = null;
    target.mDownLine = null;
    target.mLl = null;
    target.mClientState = null;
    target.mReSubmit = null;
    target.mRemark = null;
    target.mDate = null;
    target.mTime = null;
    target.mLlTimeContain = null;
  }
}
