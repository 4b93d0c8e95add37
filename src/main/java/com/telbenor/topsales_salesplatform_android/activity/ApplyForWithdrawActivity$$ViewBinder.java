/*
 * Connects the withdrawal form's views to the activity's fields and routes clicks on the bank
 * label and the submit button to the activity's onClick. bind must run after the layout is set,
 * since every lookup requires its view to exist. unbind clears the same six fields so the activity
 * stops holding views, while the submit button, which has no field, needs no clearing.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;
import com.telbenor.topsales_salesplatform_android.view.CustomEditText;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

public class ApplyForWithdrawActivity$$ViewBinder<T extends ApplyForWithdrawActivity> extends BasicActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so views declared for BasicActivity are bound before this
        // subclass's views.
        super.bind(finder, target, source);
        View view;
        // Each lookup fails with the quoted description if the view is absent from the layout.
        view = finder.findRequiredView(source, R.id.payee_name, "field 'mPayeeName'");
        target.mPayeeName = (CustomEditText) finder.castView(view, R.id.payee_name, "field 'mPayeeName'");
        view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName' and method 'onClick'");
        target.mBankName = (CustomTextView) finder.castView(view, R.id.bank_name, "field 'mBankName'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.branch_bank_name, "field 'mBranchBankName'");
        target.mBranchBankName = (CustomEditText) finder.castView(view, R.id.branch_bank_name, "field 'mBranchBankName'");
        view = finder.findRequiredView(source, R.id.card_num, "field 'mCardNum'");
        target.mCardNum = (CustomEditText) finder.castView(view, R.id.card_num, "field 'mCardNum'");
        view = finder.findRequiredView(source, R.id.useable_balance, "field 'mUseableBalance'");
        target.mUseableBalance = (CustomTextView) finder.castView(view, R.id.useable_balance, "field 'mUseableBalance'");
        view = finder.findRequiredView(source, R.id.withdraw_balance, "field 'mWithdrawBalance'");
        target.mWithdrawBalance = (CustomEditText) finder.castView(view, R.id.withdraw_balance, "field 'mWithdrawBalance'");
        // Submit has no field here; only its click listener is attached.
        view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing starts with the base class's fields, mirroring the order in bind.
        super.unbind(target);
        target.mPayeeName = null;
        target.mBankName = null;
        target.mBranchBankName = null;
        target.mCardNum = null;
        target.mUseableBalance = null;
        target.mWithdrawBalance = null;
    }
}
