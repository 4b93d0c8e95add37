/*
 * Wraps a plain ListView between the loading header and footer; a pull starts only when the list
 * is empty or fully at the pulled edge, and loading from the end scrolls to the footer.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the unserved pull-to-refresh library: only the members this app calls.
 * Its ListView's first header row is the pull-down loading row (so item positions start at 1),
 * and its last footer row the pull-up one.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addHeaderView(mHeaderLayout, null, false);
        getRefreshableView().addFooterView(mFooterLayout, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPull(Mode mode) {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        if (mode == Mode.PULL_FROM_START) {
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showLoading(Mode mode, int state) {
        super.showLoading(mode, state);
        if (mode == Mode.PULL_FROM_END && state != LoadingLayout.HIDDEN) {
            getRefreshableView().setSelection(getRefreshableView().getCount() - 1);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
