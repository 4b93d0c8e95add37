package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for the unserved okhttputils library: only the members this app calls.
 * A multipart/form-data POST of the added files, with the added headers.
 */
public class PostFormBuilder {
    private final MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private final Request.Builder mRequest = new Request.Builder();

    public PostFormBuilder addFile(String name, String filename, File file) {
        mBody.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public PostFormBuilder url(String url) {
        mRequest.url(url);
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        mRequest.addHeader(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(mRequest, mBody.build());
    }
}
