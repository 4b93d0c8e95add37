/*
 * Sends HTTP requests that carry an X-Access-Token header through one shared OkHttp client. The
 * synchronous methods block and return the response body as text, and the asynchronous ones hand
 * the result to a caller's Callback. Every method first stores its new Call in a static field, so
 * cancelHttp cancels only the request started most recently.
 */
package com.telbenor.topsales_salesplatform_android.api;

import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http请求工具类
 */
public class ApiHttpClient {

    /**
     * One client is shared by all requests, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Overwritten by each new request, so it only ever refers to the latest Call.
     */
    private static Call call;

    /**
     * 取消网络请求
     */
    public static void cancelHttp() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 同步 get请求
     *
     * @param url
     * @param token
     * @return
     */
    public static String synchronizeGet(String url, String token) {
        Request request = new Request.Builder()
                .url(url)
                .header("X-Access-Token", token)
                .build();

        // Assigns the Call to both the local variable and the static field, which lets cancelHttp
        // reach it.
        Call call = ApiHttpClient.call = client.newCall(request);
        String result = null;
        try {
            // execute blocks the calling thread until the response arrives, so callers must run
            // this off the main thread.
            Response response = call.execute();
            // The body is read whatever the status code, so an error page comes back as ordinary
            // text.
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("synchronizeGet", "Exception");
        }

        // Stays null when building, executing or reading the request throws.
        return result;
    }

    /**
     * 同步 post请求
     *
     * @param url
     * @param token
     * @param requestBody
     * @return
     */
    public static String synchronizePost(String url, String token, RequestBody requestBody) {
        Request request = new Request.Builder()
                .url(url)
                .header("X-Access-Token", token)
                .post(requestBody)
                .build();
        Call call = ApiHttpClient.call = client.newCall(request);
        String result = null;
        try {
            Response response = call.execute();
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("synchronizePost", "Exception");
        }
        return result;
    }


    public static void post(String url, String token, RequestBody requestBody, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("X-Access-Token", token)
                .post(requestBody)
                .build();
        Call call = ApiHttpClient.call = client.newCall(request);
        // enqueue returns at once, and OkHttp invokes the callback on one of its own threads, not
        // the main thread.
        call.enqueue(callback);
    }

    public static void get(String url, String token, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("X-Access-Token", token)
                .build();
        Call call = ApiHttpClient.call = client.newCall(request);
        call.enqueue(callback);
    }
}
