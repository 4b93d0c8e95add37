/*
 * Holds static scroll helpers. The private constructor stops the class from being instantiated.
 */
package com.telbenor.topsales_salesplatform_android.observablescrollview;

/**
 * 滚动相关的工具方法
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * 给颜色加上透明度
     *
     * @param alpha     0（全透明）到1（不透明）
     * @param baseColor 原来的颜色，其透明度被替换
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // alpha is scaled to 0..255, clamped, then shifted into the top byte. For example 0.5
        // gives 127, so the alpha part is 0x7F000000.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // Adding works like OR here because rgb has a zero top byte.
        return a + rgb;
    }
}
