/*
 * Plays an animation resource on a view, loading it with the application context so callers need
 * no Context of their own.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

public class AnimUtil {
    /**
     * 某个view播放动画
     *
     * @param targetView   目标view
     * @param animationRid 动画id
     */
    public static void loadAnimation(View targetView, int animationRid) {
        Animation animation = AnimationUtils.loadAnimation(TopSalesApplication.getContext(), animationRid);
        // Keeps the view in the animation's final state after it ends instead of snapping back.
        animation.setFillAfter(true);
        targetView.startAnimation(animation);
    }


}
