/*
 * Holds one question of a question bank as a Realm object: its text, four options, answer,
 * explanation, picture, chapter and type, next to the user's own state for it (is_do, is_col, suc,
 * fail). Every field is reached only through its plain getter and setter pair. Reads and writes
 * therefore follow Realm's usual rules for managed objects, such as needing a write transaction to
 * change a stored row.
 */
package com.calnovex.jyjk.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Extending RealmObject makes each instance storable in a Realm, and Serializable lets the same
 * object travel in an Intent or Bundle extra.
 */
public class Subject_van_db extends RealmObject implements Serializable{

    /**
     * Realm keeps autoId unique across stored rows of this class, so two rows inserted with the
     * same value clash instead of both being kept.
     */
    @PrimaryKey
    private int autoId;//大自增

    private int idMax;//最大题库编号
    private int idMin;//最小题库编号

    /**
     * Both flags are plain ints rather than booleans, so callers and queries compare them against
     * 1 and 0; any other value is stored as given.
     */
    private int is_do;//0-未做1-已做
    private int is_col;//0-不收藏1-收藏
    private int suc;
    private int fail;

    private String pic;//图片
    private String chapter;//章节
    private String question;//题目
    private String option1;//选项1
    private String option2;//选项2
    private String option3;//选项3
    private String option4;//选项4
    private String answer;//答案
    private String explain;//解释
    private String type;//类型

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows.
     */
    public Subject_van_db() {
    }

    public int getIs_do() {
        return is_do;
    }

    public void setIs_do(int is_do) {
        this.is_do = is_do;
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public int getIs_col() {
        return is_col;
    }

    public void setIs_col(int is_col) {
        this.is_col = is_col;
    }

    public int getSuc() {
        return suc;
    }

    public void setSuc(int suc) {
        this.suc = suc;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public int getIdMin() {
        return idMin;
    }

    public void setIdMin(int idMin) {
        this.idMin = idMin;
    }

    public int getIdMax() {
        return idMax;
    }

    public void setIdMax(int idMax) {
        this.idMax = idMax;
    }
}
