package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share, whose service can't be had here: the listener of a share.
 */
public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** eCode 200 is a share that reached the platform. */
        void onComplete(SHARE_MEDIA platform, int eCode);
    }
}
