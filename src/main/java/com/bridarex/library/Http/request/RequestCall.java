/*
 * Runs one prepared Request on the shared client and reports its outcome to a GenericsCallback.
 * Parsing happens on OkHttp's worker thread in parseNetworkResponse; only the parsed value or the
 * error is posted to the main looper, so onResponse or onError runs there.
 */
package com.bridarex.library.Http.request;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：异步执行，结果在主线程回调
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * 异步执行请求
     *
     * @param callback 回调，onResponse / onError 都在主线程执行
     */
    public <T> void execute(final GenericsCallback<T> callback) {
        // The id handed to every callback method is 0 here.
        final int id = 0;
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException that carries the code; a 404
                        // gives "request failed, response's code is : 404" and goes to onError.
                        sendError(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from parsing, including Gson parse errors and the empty-body
                    // exception, is routed to onError instead of escaping the worker thread.
                    sendError(call, e, callback, id);
                } finally {
                    // The response is closed on every path, whether it failed, parsed or threw.
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Call call, final Exception e, final GenericsCallback<?> callback, final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
