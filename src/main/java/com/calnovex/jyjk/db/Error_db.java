/*
 * Stores a wrongly answered question as a Realm object keyed by errorId. It copies the question's
 * text, options, answer, explanation, picture, type and chapter, alongside the answer the user
 * chose and the progress fields. Every public getter and setter goes through a matching realmGet$
 * or realmSet$ method. Here those methods read and write the plain fields, while a managed Realm
 * proxy subclass can override them to work against the database instead.
 */
package com.calnovex.jyjk.db;

import io.realm.Error_dbRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 错题本（科目一）：答错的题，主键 errorId 为题目的 autoId。
 */
public class Error_db extends RealmObject implements Serializable, Error_dbRealmProxyInterface {

    private int is_do;//是否已完成，0：未完成，1：完成
    /**
     * As the primary key, errorId identifies one stored object per value; Realm rejects or updates
     * a second object with the same value, depending on the insert call used.
     */
    @PrimaryKey
    private int errorId;//题目编号
    /**
     * question through chapter carry the same names as the fields of a question-bank record, so a
     * record can be built by copying each value across.
     */
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String answer;
    private String explain;
    private String pic;
    private String type;
    private int is_col;//是否已收藏，0：未收藏，1：已收藏
    private String chapter;
    /**
     * error_answer has no default, so it stays null until setError_answer is called.
     */
    private String error_answer;//答错时选的答案
    private int suc;//答题结果，0：答对，1：答错
    private int fail;//模拟考试失败次数
    private int idMin;//练习模式的考试题库的范围的最小值
    private int idMax;//练习模式的考试题库的范围的最大值

    /**
     * The proxy check lets a Realm-managed subclass attach its object context at construction; a
     * plain new Error_db() is not a proxy and skips it.
     */
    public Error_db() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters delegate to realmGet$ and realmSet$ instead of touching the field, so on
     * a managed object the proxy's overrides are used. Writing to a managed object this way needs
     * an open Realm write transaction.
     */
    public int getIs_do() {
        return realmGet$is_do();
    }

    public void setIs_do(int is_do) {
        realmSet$is_do(is_do);
    }

    public int getErrorId() {
        return realmGet$errorId();
    }

    /**
     * Realm does not allow the primary key of a stored object to change, so set errorId before the
     * object is added to a Realm.
     */
    public void setErrorId(int errorId) {
        realmSet$errorId(errorId);
    }

    public String getQuestion() {
        return realmGet$question();
    }

    public void setQuestion(String question) {
        realmSet$question(question);
    }

    public String getOption1() {
        return realmGet$option1();
    }

    public void setOption1(String option1) {
        realmSet$option1(option1);
    }

    public String getOption2() {
        return realmGet$option2();
    }

    public void setOption2(String option2) {
        realmSet$option2(option2);
    }

    public String getOption3() {
        return realmGet$option3();
    }

    public void setOption3(String option3) {
        realmSet$option3(option3);
    }

    public String getOption4() {
        return realmGet$option4();
    }

    public void setOption4(String option4) {
        realmSet$option4(option4);
    }

    public String getAnswer() {
        return realmGet$answer();
    }

    public void setAnswer(String answer) {
        realmSet$answer(answer);
    }

    public String getExplain() {
        return realmGet$explain();
    }

    public void setExplain(String explain) {
        realmSet$explain(explain);
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public int getIs_col() {
        return realmGet$is_col();
    }

    public void setIs_col(int is_col) {
        realmSet$is_col(is_col);
    }

    public String getChapter() {
        return realmGet$chapter();
    }

    public void setChapter(String chapter) {
        realmSet$chapter(chapter);
    }

    public String getError_answer() {
        return realmGet$error_answer();
    }

    public void setError_answer(String error_answer) {
        realmSet$error_answer(error_answer);
    }

    public int getSuc() {
        return realmGet$suc();
    }

    public void setSuc(int suc) {
        realmSet$suc(suc);
    }

    public int getFail() {
        return realmGet$fail();
    }

    /**
     * fail is a plain counter that the class never changes on its own; callers set the new total.
     */
    public void setFail(int fail) {
        realmSet$fail(fail);
    }

    public int getIdMin() {
        return realmGet$idMin();
    }

    public void setIdMin(int idMin) {
        realmSet$idMin(idMin);
    }

    public int getIdMax() {
        return realmGet$idMax();
    }

    public void setIdMax(int idMax) {
        realmSet$idMax(idMax);
    }

    /**
     * These realmGet$ accessors read the plain fields directly. Any logic added here runs only for
     * unmanaged objects, since a proxy replaces these methods.
     */
    @Override
    public int realmGet$is_do() {
        return is_do;
    }

    @Override
    public int realmGet$errorId() {
        return errorId;
    }

    @Override
    public String realmGet$question() {
        return question;
    }

    @Override
    public String realmGet$option1() {
        return option1;
    }

    @Override
    public String realmGet$option2() {
        return option2;
    }

    @Override
    public String realmGet$option3() {
        return option3;
    }

    @Override
    public String realmGet$option4() {
        return option4;
    }

    @Override
    public String realmGet$answer() {
        return answer;
    }

    @Override
    public String realmGet$explain() {
        return explain;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public int realmGet$is_col() {
        return is_col;
    }

    @Override
    public String realmGet$chapter() {
        return chapter;
    }

    @Override
    public String realmGet$error_answer() {
        return error_answer;
    }

    @Override
    public int realmGet$suc() {
        return suc;
    }

    @Override
    public int realmGet$fail() {
        return fail;
    }

    @Override
    public int realmGet$idMin() {
        return idMin;
    }

    @Override
    public int realmGet$idMax() {
        return idMax;
    }

    /**
     * The realmSet$ methods only assign the plain field, so on an unmanaged object nothing is
     * saved until the object is copied into a Realm.
     */
    @Override
    public void realmSet$is_do(int is_do) {
        this.is_do = is_do;
    }

    @Override
    public void realmSet$errorId(int errorId) {
        this.errorId = errorId;
    }

    @Override
    public void realmSet$question(String question) {
        this.question = question;
    }

    @Override
    public void realmSet$option1(String option1) {
        this.option1 = option1;
    }

    @Override
    public void realmSet$option2(String option2) {
        this.option2 = option2;
    }

    @Override
    public void realmSet$option3(String option3) {
        this.option3 = option3;
    }

    @Override
    public void realmSet$option4(String option4) {
        this.option4 = option4;
    }

    @Override
    public void realmSet$answer(String answer) {
        this.answer = answer;
    }

    @Override
    public void realmSet$explain(String explain) {
        this.explain = explain;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$is_col(int is_col) {
        this.is_col = is_col;
    }

    @Override
    public void realmSet$chapter(String chapter) {
        this.chapter = chapter;
    }

    @Override
    public void realmSet$error_answer(String error_answer) {
        this.error_answer = error_answer;
    }

    @Override
    public void realmSet$suc(int suc) {
        this.suc = suc;
    }

    @Override
    public void realmSet$fail(int fail) {
        this.fail = fail;
    }

    @Override
    public void realmSet$idMin(int idMin) {
        this.idMin = idMin;
    }

    @Override
    public void realmSet$idMax(int idMax) {
        this.idMax = idMax;
    }
}
