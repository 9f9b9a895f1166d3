/*
 * Turns a response body into the subclass's type argument on the network thread, then receives
 * either the result or an error. The type is read once in the constructor, so a direct subclass
 * naming a concrete type, such as an anonymous class, is required; otherwise the cast to
 * ParameterizedType fails.
 */
package com.bridarex.library.Http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 泛型回调：String 类型直接返回响应体，其他类型用 Gson 解析 JSON。
 * 类型参数从匿名子类的泛型父类中取得，如 new GenericsCallback&lt;Login_result&gt;() {...}
 */
public abstract class GenericsCallback<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    public GenericsCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 在请求线程中把响应体转成 T
     */
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        if (type == String.class) {
            return (T) body;
        }
        // Passing the full Type keeps generics, so GenericsCallback<List<Login_result>> parses a
        // JSON array into a list; Gson gives null for an empty body, which becomes an exception
        // that RequestCall sends to onError.
        T result = GSON.fromJson(body, type);
        if (result == null) {
            throw new JsonParseException("empty response body");
        }
        return result;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
