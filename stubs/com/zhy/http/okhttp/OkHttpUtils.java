package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * Stand-in for the unserved okhttputils library: only the members this app calls.
 * Starts a multipart POST (see PostFormBuilder; RequestCall sends it through OkHttp).
 */
public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
