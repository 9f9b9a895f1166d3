/*
 * Holds the openid, nickname and avatar address from the user-info response. The field names match
 * the JSON keys, and the public no-argument constructor with setters lets a bean-style parser
 * build it.
 */
package com.calnovex.jyjk.bean;

/**
 * 微信 sns/userinfo 的返回（fastjson 解析）
 */
public class Weixin_userinfo {
    private String openid;
    private String nickname;
    private String headimgurl;

    public Weixin_userinfo() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
