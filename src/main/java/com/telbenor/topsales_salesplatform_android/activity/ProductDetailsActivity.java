/*
 * Hosts a product detail fragment and opens a share dialog when the fragment reports a share
 * action. setUpView forwards the product id to the fragment, and onFragmentInteraction turns the
 * fragment's data into a share link.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.fragment.ProductDetailFragment;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragment;

public class ProductDetailsActivity extends BasicActivity implements ProductDetailFragment.OnFragmentInteractionListener {
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void setUpView() {
        Bundle bundle = new Bundle();
        // The id arrives as an int extra, defaulting to 0 if absent, and is widened to a long
        // under the same key in the fragment's arguments.
        bundle.putLong("productId", getIntent().getIntExtra("productId", 0));
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_contain, Fragment.instantiate(this, ProductDetailFragment.class.getName(), bundle))
                .commit();
    }

    @Override
    public void onFragmentInteraction(String headImageUrl, String content, String title, int pid, String uid) {
        // The link is the product page address with pid and uid added as query parameters. For
        // example, pid 12 and uid "u7" end the link with ?pid=12&uid=u7.
        String targetUrl = "http://web.example/html/product_detail.html?pid=" + pid + "&uid=" + uid;
        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(targetUrl, headImageUrl,
                content, title, String.valueOf(pid), uid, mController);
        shareDialogFragment.show(getSupportFragmentManager(), ProductDetailsActivity.class.getSimpleName());
    }
}
