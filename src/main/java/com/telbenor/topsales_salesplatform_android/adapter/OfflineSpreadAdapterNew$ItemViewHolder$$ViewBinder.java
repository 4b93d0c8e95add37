/*
 * Connects the seven fields of OfflineSpreadAdapterNew's ItemViewHolder to the views of an
 * inflated row. bind finds each id in source and stores it cast to the field's type, and unbind
 * nulls the fields again. The holder's ButterKnife.bind call is what runs bind.
 */
package com.telbenor.topsales_salesplatform_android.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

public class OfflineSpreadAdapterNew$ItemViewHolder$$ViewBinder<T extends OfflineSpreadAdapterNew.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing, findRequiredView fails with the field name from the description string.
    // So the row layout needs all seven ids.
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.state_new, "field 'mStateNew'");
    target.mStateNew = finder.castView(view, R.id.state_new, "field 'mStateNew'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
    view = finder.findRequiredView(source, R.id.product_des, "field 'mProductDes'");
    target.mProductDes = finder.castView(view, R.id.product_des, "field 'mProductDes'");
    view = finder.findRequiredView(source, R.id.product_type, "field 'mProductType'");
    target.mProductType = finder.castView(view, R.id.product_type, "field 'mProductType'");
    view = finder.findRequiredView(source, R.id.product_state, "field 'mProduct_state'");
    target.mProduct_state = finder.castView(view, R.id.product_state, "field 'mProduct_state'");
    view = finder.findRequiredView(source, R.id.commission_des, "field 'mCommissionDes'");
    target.mCommissionDes = finder.castView(view, R.id.commission_des, "field 'mCommissionDes'");
  }

  /**
   * Drops each view reference set in bind.
   */
  @Override
  public void unbind(T target) {
    target.mLogo = null;
    target.mStateNew = null;
    target.mProductName = null;
    target.mProductDes = null;
    target.mProductType = null;
    target.mProduct_state = null;
    target.mCommissionDes = null;
  }
}
