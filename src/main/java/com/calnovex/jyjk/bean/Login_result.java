/*
 * Holds a login response with a code, a message, and data carrying a token and user info. The
 * nested beans expose public fields, so callers read token and userInfo directly.
 */
package com.calnovex.jyjk.bean;

/**
 * 登录返回（imei 登录、token 登录、微信登录）
 */
public class Login_result {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String token;
        public UserInfoBean userInfo;
    }

    /**
     * 用户信息
     */
    public static class UserInfoBean {
        public String uid;
        public String nickName;
        public String headimgurl;
        public String imei;
    }
}
