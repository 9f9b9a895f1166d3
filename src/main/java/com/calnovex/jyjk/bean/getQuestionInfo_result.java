/*
 * Maps the question-bank JSON: a single RECORDS list, where each record holds one question with
 * its text, four options, answer, explanation, picture, type and chapter, plus per-question state.
 * There are no setters, so only a parser that writes fields directly can fill these classes. Field
 * names must match the JSON keys exactly, including the upper-case RECORDS.
 */
package com.calnovex.jyjk.bean;

import java.util.List;

/**
 * 题库文件（assets 里的 JSON）：RECORDS 为全部题目
 */
public class getQuestionInfo_result {
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public static class DataBean {
    }

    /**
     * 一道题
     */
    public static class RECORDSBean {
        private int autoId;
        private String question;
        private String option1;
        private String option2;
        private String option3;
        private String option4;
        private String answer;
        private String explain;
        private String pic;
        private String type;
        private String chapter;
        private int is_col;//是否已收藏，0：未收藏，1：已收藏
        /**
         * suc, fail, idMin and idMax share their names with the Error_db fields. There, suc marks
         * a wrong answer, fail counts mock-exam failures, and idMin and idMax bound the practice
         * range.
         */
        private int suc;
        private int fail;
        private int idMin;
        private int idMax;

        public int getAutoId() {
            return autoId;
        }

        public String getQuestion() {
            return question;
        }

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getOption3() {
            return option3;
        }

        public String getOption4() {
            return option4;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }

        public String getChapter() {
            return chapter;
        }

        public int getIs_col() {
            return is_col;
        }

        public int getSuc() {
            return suc;
        }

        public int getFail() {
            return fail;
        }

        public int getIdMin() {
            return idMin;
        }

        public int getIdMax() {
            return idMax;
        }
    }
}
