package com.easemob;

/**
 * Stand-in for the Easemob chat SDK (its chat server can't be had here): the callback of an
 * asynchronous chat call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
