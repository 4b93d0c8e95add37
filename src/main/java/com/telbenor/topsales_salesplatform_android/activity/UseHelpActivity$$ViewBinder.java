/*
 * ButterKnife-style view binder for UseHelpActivity: binding first runs the parent binder, then
 * looks up the list view by its id and stores it in the activity field, and unbinding clears that
 * field after the parent unbinds.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class UseHelpActivity$$ViewBinder<T extends UseHelpActivity> extends BasicActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the layout has no view with this id, and the quoted text
        // names the field for that error message.
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mListView = null;
    }
}
