/*
 * Connects WalletActivity's annotated fields and its click handler to views in the activity
 * layout, after the base class binder has bound its own members. bind looks up the balance and
 * income text views and wires the withdraw button to onClick. unbind clears the two fields after
 * the base unbind has run.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class WalletActivity$$ViewBinder<T extends WalletActivity> extends BasicActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first, so fields declared on BasicActivity are ready before this
        // class's own fields.
        super.bind(finder, target, source);

        // 可提现余额
        View view = finder.findRequiredView(source, R.id.wallet_balance, "field 'mWalletBalance'");
        target.mWalletBalance = finder.castView(view, R.id.wallet_balance, "field 'mWalletBalance'");

        // 累计收益
        view = finder.findRequiredView(source, R.id.income, "field 'mIncome'");
        target.mIncome = finder.castView(view, R.id.income, "field 'mIncome'");

        // 申请提现
        view = finder.findRequiredView(source, R.id.apply_withdraw, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
        // just passed on, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mWalletBalance = null;
        target.mIncome = null;

    }
}
