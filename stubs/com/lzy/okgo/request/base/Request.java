/*
 * Every call here ends in exactly one onSuccess or onError. Unlike OkGo's own request, no onFinish
 * or cache callback follows, and the shared client is a default OkHttpClient rather than the one
 * set up through OkGo.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo's request (OkGo is not served here). execute calls onStart on the calling
 * (main) thread, runs the HTTP call and convertResponse on okhttp3's worker thread, then calls
 * onSuccess, or onError for an HTTP error status or an exception, on the main thread.
 */
public abstract class Request<T, R extends Request>
    {
        private static final OkHttpClient CLIENT = new OkHttpClient();
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final String url;
        private Object tag;

        public Request(String url)
            {
                this.url = url;
            }

        @SuppressWarnings("unchecked")
        public R tag(Object tag)
            {
                this.tag = tag;
                return (R) this;
            }

        public void execute(final AbsCallback<T> callback)
            {
                callback.onStart(this);
                okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).build();
                CLIENT.newCall(request).enqueue(new okhttp3.Callback()
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                            {
                                MAIN.post(() -> callback.onError(new Response<T>(null, e)));
                            }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response)
                            {
                                Response<T> result;
                                try
                                    {
                                        if (!response.isSuccessful())
                                            {
                                                response.close();
                                                throw new IOException(response.code() + " " + response.message());
                                            }
                                        result = new Response<>(callback.convertResponse(response), null);
                                    }
                                catch (Throwable e)
                                    {
                                        result = new Response<>(null, e);
                                    }
                                Response<T> done = result;
                                MAIN.post(() ->
                                    {
                                        if (done.getException() == null) callback.onSuccess(done);
                                        else callback.onError(done);
                                    });
                            }
                    });
            }
    }
