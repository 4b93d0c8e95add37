package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng share, whose service can't be had here: only the members this app calls.
 * No platform's single sign-on handler is ever registered, so there is none for any request code.
 */
public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
