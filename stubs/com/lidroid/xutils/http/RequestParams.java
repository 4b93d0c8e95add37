package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 * The headers and the url-encoded form fields of a request, in the order added.
 */
public class RequestParams {
    private final List<String[]> headers = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String[]> getBodyParams() {
        return bodyParams;
    }
}
