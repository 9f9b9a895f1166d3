/*
 * Maps the chapter-grouped question list: a code and a message, then data holding subList, with
 * one entry per chapter giving its name and its list of questions. Each question carries a
 * one-based index and an autoId. Sub4ListAdapter reads it as groups and children, turning index
 * minus one into the position it looks up and reports.
 */
package com.calnovex.jyjk.bean;

import java.util.List;

/**
 * 按章节分组的题目清单（练习、考试）
 */
public class getSubQuestionList_result {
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
        /**
         * Group order in the adapter follows this list's order, so group 0 is shown as chapter 1.
         */
        private List<SubListBean> subList;

        public List<SubListBean> getSubList() {
            return subList;
        }

        /**
         * 一个章节
         */
        public static class SubListBean {
            private String chapter;
            /**
             * The size of this list sets how many cells appear under the chapter's header.
             */
            private List<ListBean> list;

            public String getChapter() {
                return chapter;
            }

            public void setChapter(String chapter) {
                this.chapter = chapter;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * 一道题：index 为题号（从 1 开始），autoId 为题目 id
             */
            public static class ListBean {
                private int index;
                private int autoId;

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getAutoId() {
                    return autoId;
                }

                public void setAutoId(int autoId) {
                    this.autoId = autoId;
                }
            }
        }
    }
}
