/*
 * Defines three shared Universal Image Loader display settings, built once as static fields when
 * the class loads and reused by every display call that names them. All three cache in memory and
 * on disk and apply JPEG EXIF rotation; they differ in placeholder images, bitmap decoding format
 * and how the result is drawn.
 */
package com.telbenor.topsales_salesplatform_android.http;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.telbenor.topsales_salesplatform_android.R;

/**
 * 该类用来对图片加载配置
 */
public class ImageLoaderOption {

    /**
     * Shows the logo for an empty or failed URI but sets no loading placeholder. ARGB_4444 keeps
     * alpha at 2 bytes per pixel, so a 200 by 200 image takes 80,000 bytes.
     */
    public static DisplayImageOptions fadein_options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.logo_bitmap)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.logo_bitmap)
            // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)
            // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .displayer(new FadeInBitmapDisplayer(100))
            // 设置图片淡入显示
            .displayer(new RoundedBitmapDisplayer(6))
            // 设置成圆角图片
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            // 设置图片的解码类型
            .build();

    /**
     * The only set here with a loading placeholder, so the logo shows from the start of a load
     * until success or failure.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.logo_bitmap)
            // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.logo_bitmap)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.logo_bitmap)
            // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)
            // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.ARGB_4444)
            // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            // 设置图片正常显示
            .build();
    /**
     * Falls back to the face image; RGB_565 has no alpha channel, so transparent parts of an
     * avatar are not kept.
     */
    public static DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.face)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.face)
            // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)
            // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.RGB_565)
            // 设置图片的解码类型
            .displayer(new SimpleBitmapDisplayer())
            // 设置图片正常显示
            .build();
}
