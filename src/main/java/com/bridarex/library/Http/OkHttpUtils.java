/*
 * Gives out form POST builders and one lazily created OkHttpClient, which HttpUtils and
 * RequestCall both use for their calls.
 */
package com.bridarex.library.Http;

import com.bridarex.library.Http.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口（仿 zhy okhttputils），所有请求共用一个 OkHttpClient
 */
public class OkHttpUtils {
    private static OkHttpClient okHttpClient;

    /**
     * 表单 POST 请求
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 共用的 OkHttpClient
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized, so two threads calling this for the first time at once still create only
        // one client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
