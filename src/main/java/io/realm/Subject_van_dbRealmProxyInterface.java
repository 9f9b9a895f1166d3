/*
 * Declares the accessor contract for a stored question record with 17 fields. Each field has a
 * realmGet$ method that returns it and a realmSet$ method that takes the same type. Seven fields
 * are ints and ten are strings.
 */
package io.realm;

/**
 * Implemented by Realm proxy classes, which route these reads and writes to the database.
 */
public interface Subject_van_dbRealmProxyInterface {
    public int realmGet$autoId();
    public String realmGet$type();
    public String realmGet$chapter();
    public String realmGet$option1();
    public String realmGet$option2();
    public String realmGet$option3();
    public String realmGet$option4();
    public String realmGet$answer();
    public String realmGet$explain();
    public String realmGet$question();
    public String realmGet$pic();
    public int realmGet$idMin();
    public int realmGet$idMax();
    public int realmGet$fail();
    public int realmGet$suc();
    public int realmGet$is_do();
    public int realmGet$is_col();
    /**
     * Setters follow the getters one to one, in the same order, with matching parameter types.
     */
    public void realmSet$autoId(int value);
    public void realmSet$type(String value);
    public void realmSet$chapter(String value);
    public void realmSet$option1(String value);
    public void realmSet$option2(String value);
    public void realmSet$option3(String value);
    public void realmSet$option4(String value);
    public void realmSet$answer(String value);
    public void realmSet$explain(String value);
    public void realmSet$question(String value);
    public void realmSet$pic(String value);
    public void realmSet$idMin(int value);
    public void realmSet$idMax(int value);
    public void realmSet$fail(int value);
    public void realmSet$suc(int value);
    public void realmSet$is_do(int value);
    public void realmSet$is_col(int value);
}
