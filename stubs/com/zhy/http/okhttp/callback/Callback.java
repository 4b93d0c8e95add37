package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for the unserved okhttputils library: only the members this app calls.
 * parseNetworkResponse runs on OkHttp's thread with a 2xx reply; the rest run on the main thread.
 */
public abstract class Callback<T> {

    /** The fraction of the request body sent so far. */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
