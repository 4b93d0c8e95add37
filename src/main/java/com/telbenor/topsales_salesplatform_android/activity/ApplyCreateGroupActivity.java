/*
 * Hosts the group-creation application form as a single fragment inside the base activity's
 * layout, supplying only the layout, title and fragment.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.fragment.ApplyCreateGroupFragment;

public class ApplyCreateGroupActivity extends BasicActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_create_group;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_apply_create_group;
    }

    @Override
    protected void setUpView() {
        // The fragment is added with no arguments, so it gets no data from the launching intent.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_contain,
                        Fragment.instantiate(this, ApplyCreateGroupFragment.class.getName())).commit();
    }
}
