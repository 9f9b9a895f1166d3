/*
 * Holds the home-page response: a code, and a data block with a title and two subject entries that
 * each carry only a total question count. The fields have no setters and are filled by parsing.
 */
package com.calnovex.jyjk.bean;

/**
 * 首页信息：标题和科目一、科目四的题目总数
 */
public class IndexInfo_result {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private SubBean sub1;//科目一
        private SubBean sub2;//科目四

        public String getTitle() {
            return title;
        }

        public SubBean getSub1() {
            return sub1;
        }

        public SubBean getSub2() {
            return sub2;
        }
    }

    public static class SubBean {
        private int questionAllNum;

        public int getQuestionAllNum() {
            return questionAllNum;
        }
    }
}
