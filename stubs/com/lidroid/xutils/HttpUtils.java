package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the unserved xUtils 2 library: only the members this app calls.
 * Sends a GET, or a POST of the url-encoded body parameters, through OkHttp, and tells the
 * callback on the main thread: onSuccess with the body of a 2xx reply, else onFailure.
 * xUtils keeps GET replies for the cache expiry; every GET of this app runs with expiry 0
 * (TixianRecord's through the default that UserMoney sets before it), so no reply is kept.
 */
public class HttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static long sDefaultExpiry = 60 * 1000;
    private long mCurrentExpiry = sDefaultExpiry;

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        mCurrentExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        sDefaultExpiry = defaultExpiry;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder().url(url);
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (String[] header : params.getHeaders()) {
                builder.addHeader(header[0], header[1]);
            }
            for (String[] param : params.getBodyParams()) {
                form.add(param[0], param[1]);
            }
        }
        if (method == HttpRequest.HttpMethod.POST) {
            builder.post(form.build());
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        sClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new HttpException(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(new HttpException(e.toString(), e));
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(new HttpException(response.code() + " " + response.message(), null));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<>((T) body));
                    }
                });
            }

            private void fail(final HttpException error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(error, error.getMessage());
                    }
                });
            }
        });
    }
}
