package com.lidroid.xutils.http;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 * A successful reply; result is its body.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
