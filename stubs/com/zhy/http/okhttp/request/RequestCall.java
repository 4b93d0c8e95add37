package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for the unserved okhttputils library: only the members this app calls.
 * Sends the request, telling the callback the upload progress (each whole percent), then hands a
 * 2xx reply to parseNetworkResponse and its result to onResponse; anything else goes to onError.
 */
public class RequestCall {
    private static final OkHttpClient sClient = new OkHttpClient();
    private final Request.Builder mRequest;
    private final RequestBody mBody;

    public RequestCall(Request.Builder request, RequestBody body) {
        mRequest = request;
        mBody = body;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return mBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    private long written;
                    private int percent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // okhttputils posts inProgress after every write of the body; this stub
                        // posts only when the whole percent changes, and never when the body's
                        // length is unknown (contentLength not above 0), since percent then stays
                        // at -1.
                        final int now = total > 0 ? (int) (written * 100 / total) : percent;
                        if (now != percent) {
                            percent = now;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.inProgress(now / 100f);
                                }
                            });
                        }
                    }
                });
                mBody.writeTo(counted);
                counted.flush();
            }
        };
        sClient.newCall(mRequest.post(counting).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }
}
