/*
 * Shows an about screen whose four tiles each open a separate info screen, with a back arrow that
 * closes it. onCreate sets the layout and wires all five views to this activity's onClick, which
 * picks the action by view id.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 关于topSales页面
 */
public class AboutTopSales extends Activity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * setContentView has to come before the findViewById calls, since they search the current
     * content view and would return null before it is set.
     */
    private void initView() {
        /**
         * 设置布局文件
         */
        setContentView(R.layout.abouttopsales_activity);
        /**
         * 找到返回按钮控件
         */
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        /**
         * 找到主界面的各个模块儿
         */
        findViewById(R.id.rl_topsalses_push).setOnClickListener(this);
        findViewById(R.id.rl_topsalses_jiedan).setOnClickListener(this);
        findViewById(R.id.rl_topsalses_tuijian).setOnClickListener(this);
        findViewById(R.id.rl_topsalses_aboutmoney).setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {

        // Each tile starts its screen on top of this one without finishing it, so Back returns
        // here; only the back arrow finishes this screen, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.rl_topsalses_push:
                Intent intent = new Intent(AboutTopSales.this, Push.class);
                startActivity(intent);
                break;
            case R.id.rl_topsalses_jiedan:
                Intent intent1 = new Intent(AboutTopSales.this, JieDan.class);
                startActivity(intent1);
                break;
            case R.id.rl_topsalses_tuijian:
                Intent intent2 = new Intent(AboutTopSales.this, Tuijian.class);
                startActivity(intent2);
                break;
            case R.id.rl_topsalses_aboutmoney:
                Intent intent3 = new Intent(AboutTopSales.this, AboutMoney.class);
                startActivity(intent3);
                break;
            case R.id.Iv_reback_commlist:
                finish();
                break;
            default:
                break;

        }
    }
}
