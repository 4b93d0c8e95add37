/*
 * Base screen for the About items. onCreate inflates the shared item layout, wires the back button
 * to finish, and puts the string from the subclass's getTitleRes into the title bar.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 关于Sales+的一个条目：标题栏显示条目的标题，返回键关闭页面
 */
public abstract class AboutItemActivity extends Activity {

    private TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_item);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getTitleRes is called during onCreate, so a subclass must return a valid string resource
        // without relying on any later setup of its own.
        mTitleName.setText(getTitleRes());
    }

    /**
     * 条目的标题
     */
    protected abstract int getTitleRes();
}
