/*
 * Collects a URL, headers and form fields, then build() turns them into a POST Request wrapped in
 * a RequestCall that runs it.
 */
package com.bridarex.library.Http.builder;

import com.bridarex.library.Http.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求的构建器，参数按 UTF-8 编码
 */
public class PostFormBuilder {
    private String url;
    private final Request.Builder requestBuilder = new Request.Builder();
    private final FormBody.Builder formBuilder = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * 添加请求头
     */
    public PostFormBuilder addHeader(String key, String value) {
        // addHeader appends, so the same key given twice is sent twice.
        requestBuilder.addHeader(key, value);
        return this;
    }

    /**
     * 添加表单参数，值为 null 时发送空串
     */
    public PostFormBuilder addParams(String key, String value) {
        formBuilder.add(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        // url must be set before build(); build() can be called again and makes a fresh form body
        // from every field added so far.
        Request request = requestBuilder.url(url).post(formBuilder.build()).build();
        return new RequestCall(request);
    }
}
