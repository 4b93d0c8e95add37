/*
 * Binds the recommend-client screen's views onto the activity's fields and wires its import
 * button, on top of whatever the base binder binds. bind runs the superclass binding first, then
 * looks up each id, casts it to the field's type and stores it, and attaches the click handler.
 * unbind mirrors this by nulling the same eight fields after the superclass unbind. A field added
 * to the activity with @Bind needs a matching pair of lines in both methods.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class RecommendClientActivityNew$$ViewBinder<T extends RecommendClientActivityNew> extends BasicActivity$$ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is a required one, so a layout missing any of these ids makes binding fail
    // instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.et_clientName, "field 'etClientName'");
    target.etClientName = finder.castView(view, R.id.et_clientName, "field 'etClientName'");
    view = finder.findRequiredView(source, R.id.et_client_phone, "field 'etClientPhone'");
    target.etClientPhone = finder.castView(view, R.id.et_client_phone, "field 'etClientPhone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.net_state, "field 'net_state'");
    target.net_state = finder.castView(view, R.id.net_state, "field 'net_state'");
    view = finder.findRequiredView(source, R.id.currentPicCount, "field 'mCurrentPicCount'");
    target.mCurrentPicCount = finder.castView(view, R.id.currentPicCount, "field 'mCurrentPicCount'");
    view = finder.findRequiredView(source, R.id.iv_net_state, "field 'iv_net_state'");
    target.iv_net_state = finder.castView(view, R.id.iv_net_state, "field 'iv_net_state'");
    view = finder.findRequiredView(source, R.id.next_step_promote, "field 'mNextStepPromote'");
    target.mNextStepPromote = finder.castView(view, R.id.next_step_promote, "field 'mNextStepPromote'");
    // The import button is looked up only to attach its listener and is never stored. The
    // debouncing listener drops a rapid second tap, so importContact does not start the contact
    // picker twice.
    view = finder.findRequiredView(source, R.id.btn_import, "method 'importContact'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.importContact();
        }
      });
  }

  /**
   * Only the eight view fields are cleared here; the click listener stays on the button view
   * itself.
   */
  public void unbind(T target) {
    super.unbind(target);

    target.etClientName = null;
    target.etClientPhone = null;
    target.et_remark = null;
    target.gridView = null;
    target.net_state = null;
    target.mCurrentPicCount = null;
    target.iv_net_state = null;
    target.mNextStepPromote = null;
  }
}
