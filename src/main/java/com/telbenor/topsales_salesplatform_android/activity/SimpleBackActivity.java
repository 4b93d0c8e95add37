package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;

/**
 * 承载SimpleBackPage页面的Activity，intent的extras作为Fragment的参数
 */
public class SimpleBackActivity extends BasicActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";

    private Fragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    protected void setUpView() {
        SimpleBackPage page = (SimpleBackPage) getIntent().getSerializableExtra(BUNDLE_KEY_PAGE);
        setToolbarTitle(page.getTitle());
        mFragment = Fragment.instantiate(this, page.getClz().getName(), getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment, TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment自己发起的请求（高16位为Fragment序号）已由super交给它，其余的转给页面Fragment
        if (mFragment != null && (requestCode >> 16) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
