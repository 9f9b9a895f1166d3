/*
 * Gathers the server address, endpoint URLs, platform app ids and shared global state in public
 * static fields. Each endpoint is built by joining BASE_URL with a path when the class
 * initializes, so reassigning BASE_URL later does not change them. The int flags and question-bank
 * fields are mutable process-wide state that any code can read and write.
 */
package com.calnovex.jyjk.httputils;

import com.calnovex.jyjk.bean.getQuestionInfo_result;

/**
 * 接口地址、第三方 id 和全局状态
 */
public class TheNote {
    /** 服务器地址（其余接口地址都在它之下） */
    public static String BASE_URL = "http://127.0.0.1:18090/";

    /** 微信、QQ 的 AppID */
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /** 分享出去的链接和图标 */
    public static String SHARE_URL = BASE_URL + "share";
    public static String SHARE_LOGO_URL = BASE_URL + "icon/logo.png";

    /** 根据 imei 登录 */
    public static String userImeiLogin = BASE_URL + "user/userImeiLogin";
    /** 微信登录 */
    public static String USERLogin = BASE_URL + "user/userLogin";
    /** 根据 token 登录 */
    public static String USERTokenLogin = BASE_URL + "user/userTokenLogin";
    /** 退出登录 */
    public static String tokenLayout = BASE_URL + "user/tokenLayout";
    /** 意见反馈 */
    public static String addAdvice = BASE_URL + "user/addAdvice";
    /** 驾照类型列表 */
    public static String typeList = BASE_URL + "question/typeList";
    /** 首页信息 */
    public static String indexInfo = BASE_URL + "question/indexInfo";
    /** 按章节分组的题目清单 */
    public static String getSubQuestionList = BASE_URL + "question/getSubQuestionList";
    /** 考试试卷 */
    public static String getTestQuestionList = BASE_URL + "question/getTestQuestionList";

    /** 科目一题库已导入一部分（可以开始练习），1：是 */
    public static int is_ok1 = 0;
    /** 科目一题库已全部导入数据库，1：是 */
    public static int is_last = 0;
    /** 科目四题库已导入数据库，1：是 */
    public static int is_sub4 = 0;

    /** 各车型的科目一题库 */
    public static getQuestionInfo_result Subject_car;
    /**
     * Each question-bank field stays null until some code assigns it, so readers must make sure
     * the bank was loaded first.
     */
    public static getQuestionInfo_result Subject_van;
    public static getQuestionInfo_result Subject_passcar;
    public static getQuestionInfo_result Subject_bicycle;
}
