/*
 * Connects the login screen's views to the fields of a LoginActivity and releases them again, in
 * the form ButterKnife expects of a view binder. bind looks up each of the ten views by resource
 * id in the source, casts it to the field's widget type and stores it on the target. unbind sets
 * the same ten fields back to null. bind has to run before any code touches these fields.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * The bound T lets this binder serve LoginActivity or any subclass, because the fields are reached
 * through target.
 */
public class LoginActivity$$ViewBinder<T extends com.telbenor.topsales_salesplatform_android.activity.LoginActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One View local is reused for every lookup, and each step is a findRequiredView followed
        // by a castView on the same id. The quoted field text only describes the field in
        // ButterKnife's error when a view is missing or has the wrong type.
        View view;
        //登录按键
        view = finder.findRequiredView(source, R.id.btn_user_land, "field 'mbtnLand'");
        target.mbtnLand = (TextView) finder.castView(view, R.id.btn_user_land, "field 'mbtnLand'");
        //用户名
        view = finder.findRequiredView(source, R.id.et_username, "field 'mUserName'");
        target.mUserName = (EditText) finder.castView(view, R.id.et_username,"field 'mUserName'");
        //密码
        view = finder.findRequiredView(source, R.id.et_password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.et_password,"field 'mPassword'");
        //注册按键
        view = finder.findRequiredView(source, R.id.bt_gotoRegist, "field 'mBtnGoRegist'");
        target.mBtnGoRegist = (Button) finder.castView(view, R.id.bt_gotoRegist,"field 'mBtnGoRegist'");
        //忘记密码按键
        view = finder.findRequiredView(source, R.id.ibtn_forget_password, "field 'forget_password'");
        target.forget_password = (Button) finder.castView(view, R.id.ibtn_forget_password,"field 'forget_password'");
        //返回键
        view = finder.findRequiredView(source, R.id.ib_return, "field 'ib_return'");
        target.ib_return = (Button) finder.castView(view, R.id.ib_return, "field 'ib_return'");

        // These four images under the two inputs are swapped between selected and normal
        // backgrounds by LoginActivity's focus listeners.
        view = finder.findRequiredView(source, R.id.iv_phone_icon, "field 'iv_phone_icon'");
        target.iv_phone_icon = (ImageView) finder.castView(view, R.id.iv_phone_icon,"field 'iv_phone_icon'");

        view = finder.findRequiredView(source, R.id.iv_phone_line, "field 'iv_phone_line'");
        target.iv_phone_line = (ImageView) finder.castView(view, R.id.iv_phone_line,"field 'iv_phone_line'");

        view = finder.findRequiredView(source, R.id.iv_pwd_icon, "field 'iv_pwd_icon'");
        target.iv_pwd_icon = (ImageView) finder.castView(view, R.id.iv_pwd_icon,"field 'iv_pwd_icon'");

        view = finder.findRequiredView(source, R.id.iv_pwd_line, "field 'iv_pwd_line'");
        target.iv_pwd_line = (ImageView) finder.castView(view, R.id.iv_pwd_line,"field 'iv_pwd_line'");
    }

    @Override
    public void unbind(T target) {
        //登录按键
        target.mbtnLand = null;
        //用户名
        target.mUserName = null;
        //密码
        target.mPassword = null;
        //注册按键
        target.mBtnGoRegist = null;
        //忘记密码按键
        target.forget_password = null;
        //返回键
        target.ib_return = null;

        // Clearing every reference lets the views be collected once the view tree is gone; a field
        // left out here would keep its view reachable through the target.
        target.iv_phone_icon =  null;
        target.iv_phone_line =  null;
        target.iv_pwd_icon =  null;
        target.iv_pwd_line = null;

    }
}
