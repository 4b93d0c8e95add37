/*
 * Splash screen. It fades the root layout from 0.7 to full opacity over 2.4 seconds. When the
 * animation ends it opens either the main screen or the guide screen, based on a stored boolean,
 * and finishes itself so back does not return here. It also forwards onResume and onPause to
 * JPushInterface.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.GuiderActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;

/**
 * 欢迎场景界面
 */
public class WelcomeUI extends Activity {

    private RelativeLayout mWelcomePage;

    /**
     * Key of the stored boolean read when the animation ends; if it is false or missing, the guide
     * screen opens.
     */
    public static final String IS_OPEN_MAIN_PAGER_KEY = "is_open_main_pager_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        init();
    }

    private void init() {
        mWelcomePage = (RelativeLayout) findViewById(R.id.rl_welcome_root);
        //组合动画
        AnimationSet animationSet = new AnimationSet(false);
        //alpha透明
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1);
        alphaAnimation.setDuration(2400);
        // Holds alpha 1 after the end so the view does not jump back to the start value before the
        // next screen opens.
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        //设置监听器
        animationSet.setAnimationListener(new MyListenerAnimation());
        mWelcomePage.startAnimation(animationSet);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }


    /**
     * 内部类,实现动画监听器,在动画结束时候进行跳转
     */
    class MyListenerAnimation implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //在动画结束的时候进行跳转
            boolean isOpenMainPager = CacheUtils.getBoolean(WelcomeUI.this, IS_OPEN_MAIN_PAGER_KEY, false);
            if (isOpenMainPager) {
                //开启
                startActivity(new Intent(WelcomeUI.this, MainActivity.class));
                finish();
            } else {
                //没有开启
                startActivity(new Intent(WelcomeUI.this, GuiderActivity.class));
                finish();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
