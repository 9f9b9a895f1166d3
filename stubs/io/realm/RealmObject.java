/* Stand-in for Realm's io.realm.RealmObject: base class of the model classes (db.*_db). */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * 从数据库删除这个对象（必须是查询得到的对象，且在事务中调用）。
     */
    public final void deleteFromRealm() {
        RealmStore.deleteManaged(this);
    }
}
