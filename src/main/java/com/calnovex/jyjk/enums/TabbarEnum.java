package com.calnovex.jyjk.enums;

/**
 * Constant order fixes each ordinal(), so reorder only with care.
 */
public enum TabbarEnum {
    HOMEPAGE,  //首页
    MESSAGE,   //消息
    PERSONAL,   //个人中心
}
