package com.lidroid.xutils.http.client;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 */
public class HttpRequest {

    public enum HttpMethod {GET, POST}
}
