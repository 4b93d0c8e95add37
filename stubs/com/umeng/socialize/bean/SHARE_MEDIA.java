package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share, whose service can't be had here: the platforms this app shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
