package com.lidroid.xutils.exception;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 * Why a request failed: no reply, or a reply that isn't 2xx.
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
