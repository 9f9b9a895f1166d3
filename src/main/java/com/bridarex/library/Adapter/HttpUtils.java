/*
 * Sends an asynchronous GET through the client shared by OkHttpUtils and hands the response body,
 * as a string, to an HttpCallback on the main thread. Network failures and non-2xx status codes
 * are only logged, so the callback is told only of success.
 */
package com.bridarex.library.Adapter;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 GET 请求，响应体在主线程交给回调
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    public HttpUtils() {
    }

    /**
     * 异步 GET 请求，失败只记日志
     */
    public void get(final String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        // enqueue runs the Callback methods below on an OkHttp worker thread, not on the caller's
        // thread.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "get failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        LogUtils.e(TAG, "get failed, response's code is : " + response.code());
                        return;
                    }
                    // The body is read here on the worker thread, before the finally block closes
                    // the response; only the finished string is posted to the main looper, so
                    // onSuccess can touch views.
                    final String data = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 请求回调
     */
    public interface HttpCallback {
        void onSuccess(String data);
    }
}
