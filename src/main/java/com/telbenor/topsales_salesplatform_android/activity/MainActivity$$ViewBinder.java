/*
 * Binds MainActivity's bottom tab group and its home button after the base class binder has bound
 * BasicActivity's fields; unbind clears the two fields after the base unbind.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends com.telbenor.topsales_salesplatform_android.activity.MainActivity>
        extends BasicActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Calling super first binds the inherited fields, so this binder only adds its own two.
        super.bind(finder, target, source);

        View view;
        //底部按键组
        view = finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
        target.mRadioGroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'mRadioGroup'");
        //首页按键
        view = finder.findRequiredView(source, R.id.home, "field 'mHome'");
        target.mHome= (RadioButton) finder.castView(view, R.id.home, "field 'mHome'");

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        //底部按键组
        target.mRadioGroup = null;
        target.mHome = null;

    }
}
