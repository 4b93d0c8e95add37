package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share, whose service can't be had here: the picture of a share (a URL or an
 * app resource) with the title and the link the shared card opens.
 */
public class UMImage {
    private final Object image;
    private String title;
    private String targetUrl;

    public UMImage(Context context, String url) {
        image = url;
    }

    public UMImage(Context context, int resId) {
        image = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
