package com.telbenor.topsales_salesplatform_android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.dialog.DialogControl;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 带标题栏的页面基类：布局getLayoutResId，ButterKnife绑定，标题getToolbarTitle，菜单getMenuId，之后setUpView
 */
public abstract class BasicActivity extends AppCompatActivity implements DialogControl, View.OnClickListener {

    /**
     * 构造时即赋值，super.onCreate之前也可使用
     */
    protected Context mContext = this;

    protected String TAG = getClass().getSimpleName();

    protected UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);

    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initToolbar();
        setUpView();
    }

    private void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (getToolbarTitle() != 0) {
            actionBar.setTitle(getToolbarTitle());
        }
        actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        if (!hasToolbar()) {
            actionBar.hide();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void setUpView();

    /**
     * 标题的字符串资源，0为不设置
     */
    protected int getToolbarTitle() {
        return 0;
    }

    /**
     * 菜单资源，0为没有菜单
     */
    protected int getMenuId() {
        return 0;
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected boolean hasToolbar() {
        return true;
    }

    /**
     * 菜单R.id.action_more的点击
     */
    protected void onActionMoreClick() {
    }

    /**
     * 其他菜单项的点击
     */
    protected void onMenuItemClick(MenuItem item) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // 没有自己的菜单时，菜单项交给Fragment处理
        if (getMenuId() == 0) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.action_more) {
            onActionMoreClick();
        } else {
            onMenuItemClick(item);
        }
        return true;
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void isToolbarVisible(boolean visible) {
        if (getSupportActionBar() != null) {
            if (visible) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

    protected String getToken() {
        return TokenUtils.getToken(this);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(this, message);
        } else {
            mWaitDialog.setMessage(message);
        }
        mWaitDialog.show();
        return mWaitDialog;
    }

    /**
     * 可在网络请求的回调线程中调用
     */
    @Override
    public void hideWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                    mWaitDialog = null;
                }
            }
        });
    }

    /**
     * 网络异常提示，可在网络请求的回调线程中调用
     */
    public void showNetAnomalies() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.network_anomalies));
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
