/*
 * Connects the views of the client information layout to fields of a ClientInformationFragment and
 * routes three of them to its consult method. bind looks up each id in source through the finder
 * and casts the view into the matching field. The finder's required lookup fails when an id is
 * missing, and each description string names the field or method for its error message. unbind
 * later clears the same fields. The click listeners stay attached to their views.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;

public class ClientInformationFragment$$ViewBinder<T extends com.telbenor.topsales_salesplatform_android.fragment.ClientInformationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each lookup is assigned to a field, except
        // for the consult view, which only gets a listener.
        View view;
        view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
        target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
        view = finder.findRequiredView(source, R.id.clientName, "field 'mClientName'");
        target.mClientName = finder.castView(view, R.id.clientName, "field 'mClientName'");
        view = finder.findRequiredView(source, R.id.clientPhone, "field 'mClientPhone'");
        target.mClientPhone = finder.castView(view, R.id.clientPhone, "field 'mClientPhone'");
        view = finder.findRequiredView(source, R.id.clientNum, "field 'mClientNum'");
        target.mClientNum = finder.castView(view, R.id.clientNum, "field 'mClientNum'");
        view = finder.findRequiredView(source, R.id.clientSource, "field 'mClientSource'");
        target.mClientSource = finder.castView(view, R.id.clientSource, "field 'mClientSource'");
        view = finder.findRequiredView(source, R.id.addTime, "field 'mAddTime'");
        target.mAddTime = finder.castView(view, R.id.addTime, "field 'mAddTime'");
        view = finder.findRequiredView(source, R.id.clientState, "field 'mClientState'");
        target.mClientState = finder.castView(view, R.id.clientState, "field 'mClientState'");
        // The ids and field names cross over here. Id mRecyclerView fills field recyclerView,
        // which the fragment uses as its vertical status list. Id recyclerView fills field
        // mRecyclerView, which it uses as the horizontal image strip.
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.mRecyclerView, "field 'recyclerView'");
        // The description names both a field and a method because this view is stored and also
        // wired to consult.
        view = finder.findRequiredView(source, R.id.query_all_state, "field 'mQueryAllState' and method 'consult'");
        target.mQueryAllState = finder.castView(view, R.id.query_all_state, "field 'mQueryAllState'");
        // DebouncingOnClickListener filters out rapid repeat taps before doClick runs, so a double
        // tap does not call consult twice. consult tells the sources apart by view.getId().
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.consult(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.image_promote, "field 'mImagePromote'");
        target.mImagePromote = finder.castView(view, R.id.image_promote, "field 'mImagePromote'");
        view = finder.findRequiredView(source, R.id.gathering_information, "field 'mGatheringInformation' and method 'consult'");
        target.mGatheringInformation = finder.castView(view, R.id.gathering_information, "field 'mGatheringInformation'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.consult(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.gathering_information_state, "field 'mGatheringInformationState'");
        target.mGatheringInformationState = finder.castView(view, R.id.gathering_information_state, "field 'mGatheringInformationState'");
        view = finder.findRequiredView(source, R.id.unread_msg, "field 'mUnreadMsg'");
        target.mUnreadMsg = finder.castView(view, R.id.unread_msg, "field 'mUnreadMsg'");
        // This view is only a click target and no field receives it, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.consult, "method 'consult'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.consult(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mRemark = null;
        target.mClientName = null;
        target.mClientPhone = null;
        target.mClientNum = null;
        target.mClientSource = null;
        target.mAddTime = null;
        target.mClientState = null;
        target.recyclerView = null;
        target.mQueryAllState = null;
        target.mRecyclerView = null;
        target.mImagePromote = null;
        target.mGatheringInformation = null;
        target.mGatheringInformationState = null;
        target.mUnreadMsg = null;
    }
}
