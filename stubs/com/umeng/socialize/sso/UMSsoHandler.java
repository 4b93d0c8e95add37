package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for Umeng share, whose service can't be had here: only the members this app calls.
 * Takes a platform's single sign-on result back from onActivityResult.
 */
public interface UMSsoHandler {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
