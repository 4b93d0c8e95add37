/*
 * Supplies the common skeleton for fragments whose whole view is a ContentPage. onCreate reads
 * arguments through getBundle and enables the options menu only when getMenuId is non-zero.
 * onCreateView then builds a ContentPage that inflates getLayoutResId, binds ButterKnife fields
 * and calls setUpView before its first background requestData. Subclasses fill in the three
 * abstract methods and may override the empty click, dialog and menu hooks, while helpers cover
 * the token and starting or finishing activities.
 */
package com.telbenor.topsales_salesplatform_android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.dialog.OnDialogInteractionListener;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Fragment基类：布局getLayoutResId，ButterKnife绑定后setUpView，数据在子线程中requestData，菜单getMenuId
 */
public abstract class BasicFragment extends Fragment implements View.OnClickListener, OnDialogInteractionListener {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    protected ContentPage contentPage;

    /**
     * Umeng social service controller obtained once per fragment instance from
     * Constants.DESCRIPTOR, for subclasses to use.
     */
    protected UMSocialService mController = UMServiceFactory.getUMSocialService(Constants.DESCRIPTOR);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so getToken and subclasses have a Context; it is set only once the fragment is
        // attached.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the view exists, so fields filled by getBundle are ready when
        // requestData runs.
        getBundle();
        // With a zero menu id the framework does not call onCreateOptionsMenu, so inflate is not
        // reached with resource 0.
        setHasOptionsMenu(getMenuId() != 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentPage = new ContentPage(getActivity()) {
            @Override
            protected View getSuccessView() {
                View view = View.inflate(getContext(), getLayoutResId(), null);
                // Binding must come before setUpView so that the ButterKnife-injected fields it
                // touches are non-null.
                ButterKnife.bind(BasicFragment.this, view);
                setUpView();
                return view;
            }

            @Override
            protected Object requestData() {
                return BasicFragment.this.requestData();
            }
        };
        // Starts the first load at once; the returned ContentPage becomes the fragment's root
        // view, and a new one is built each time the view is recreated.
        contentPage.loadDateAndRefreshView();
        return contentPage;
    }

    protected abstract int getLayoutResId();

    protected abstract void setUpView();

    /**
     * 在子线程中请求数据，返回null显示加载失败
     */
    protected abstract Object requestData();

    /**
     * 读取参数，在请求数据之前调用
     */
    protected void getBundle() {
    }

    /**
     * 菜单，0为没有菜单
     */
    protected int getMenuId() {
        return 0;
    }

    protected void onActionMoreClick() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuId(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            // Returning true consumes the action_more click; other items go to the default
            // handling.
            onActionMoreClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDialogInteraction(int which) {
    }

    protected String getToken() {
        return TokenUtils.getToken(mContext);
    }

    /**
     * 打开页面，finish为true时关闭当前页面
     */
    protected void openActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(getActivity(), cls));
        if (finish) {
            // Finishing after startActivity means the current activity leaves the back stack while
            // the new one opens on top.
            finishActivity();
        }
    }

    protected void finishActivity() {
        // getActivity() is null once the fragment is detached, so this must only be called while
        // it is attached.
        getActivity().finish();
    }
}
