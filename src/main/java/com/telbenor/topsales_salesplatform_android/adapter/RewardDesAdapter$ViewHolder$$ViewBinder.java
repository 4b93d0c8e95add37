/*
 * Connects the fields of RewardDesAdapter.ViewHolder to views in a row. bind looks up each
 * required id in source through the Finder and casts the view to the field's type; the quoted text
 * names the field in the error raised when an id is absent. unbind clears the same five fields.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

public class RewardDesAdapter$ViewHolder$$ViewBinder<T extends RewardDesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.renk, "field 'mRenk'");
    target.mRenk = finder.castView(view, R.id.renk, "field 'mRenk'");
    view = finder.findRequiredView(source, R.id.memberNum, "field 'mMemberNum'");
    target.mMemberNum = finder.castView(view, R.id.memberNum, "field 'mMemberNum'");
    view = finder.findRequiredView(source, R.id.achievement, "field 'mAchievement'");
    target.mAchievement = finder.castView(view, R.id.achievement, "field 'mAchievement'");
    view = finder.findRequiredView(source, R.id.reward_percent, "field 'mRewardPercent'");
    target.mRewardPercent = finder.castView(view, R.id.reward_percent, "field 'mRewardPercent'");
    // line is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.mRenk = null;
    target.mMemberNum = null;
    target.mAchievement = null;
    target.mRewardPercent = null;
    target.line = null;
  }
}
