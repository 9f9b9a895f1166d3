/*
 * Holds the two values read from the access-token response; the public no-argument constructor and
 * setters let a bean-style JSON parser fill it.
 */
package com.calnovex.jyjk.bean;

/**
 * 微信 oauth2/access_token 的返回（fastjson 解析）
 */
public class Weixin_result {
    private String access_token;
    private String openid;

    public Weixin_result() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
