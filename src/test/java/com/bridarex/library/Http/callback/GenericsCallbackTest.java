/*
 * Checks GenericsCallback.parseNetworkResponse on fake OkHttp responses. A bean type gets its
 * fields, nested objects included, filled from the JSON. A String type receives the body text
 * unchanged even when it is not JSON. An empty body throws JsonParseException instead of giving a
 * bean.
 */
package com.bridarex.library.Http.callback;

import com.calnovex.jyjk.bean.Login_result;
import com.google.gson.JsonParseException;

import org.junit.Test;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class GenericsCallbackTest {

    /** a bean is parsed from the JSON body, a String callback gets the body as it is, an empty body is an error */
    @Test
    public void parsesBeanAndStringBodies() throws Exception {
        String json = "{\"code\":2000,\"msg\":\"登录成功\",\"data\":{\"token\":\"t1\",\"userInfo\":{\"uid\":\"7\",\"nickName\":\"用户7\"}}}";
        // onError and onResponse are left empty because only parseNetworkResponse is called and
        // nothing goes over the network.
        GenericsCallback<Login_result> bean = new GenericsCallback<Login_result>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Login_result response, int id) {
            }
        };
        Login_result login = bean.parseNetworkResponse(response(json), 0);
        assertEquals(2000, login.getCode());
        assertEquals("t1", login.getData().token);
        assertEquals("用户7", login.getData().userInfo.nickName);

        GenericsCallback<String> text = new GenericsCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        };
        assertEquals("<p>不是 JSON</p>", text.parseNetworkResponse(response("<p>不是 JSON</p>"), 0));

        try {
            // An empty body must fail with JsonParseException; if a bean or null came back, fail()
            // would run.
            bean.parseNetworkResponse(response(""), 0);
            fail("an empty body gave a bean");
        } catch (JsonParseException expected) {
        }
    }

    /**
     * Wraps the given body in a 200 response; the request address is only there because the
     * builder requires one, and it is never contacted.
     */
    private static Response response(String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), body))
                .build();
    }
}
