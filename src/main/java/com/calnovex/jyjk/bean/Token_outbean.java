/*
 * Holds a response that carries only a result code and a message.
 */
package com.calnovex.jyjk.bean;

/**
 * 只有 code / msg 的返回（退出登录、意见反馈）
 */
public class Token_outbean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
