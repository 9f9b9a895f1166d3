/* Stand-in for Realm's io.realm.Realm (the real one needs its Android native library and Gradle bytecode transformer):
 * the default instance, executeTransaction, insert / insertOrUpdate / copyToRealmOrUpdate of single objects, delete,
 * deleteAll, where() and close(); the data lives in RealmStore. */
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    /** 事务内容，在 executeTransaction 中执行。 */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** 记下应用的 files 目录，并设置默认配置。 */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** 默认数据库；第一次调用时从文件读入数据。任何线程都可以调用。 */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call makes a new instance over the one shared store, whereas Realm hands back one
        // reference-counted instance per thread and confines it to that thread, which this stub
        // never checks.
        return new Realm(RealmStore.open(configuration.file));
    }

    /** 执行一个写事务：成功则写入文件，出现异常则撤销本事务的修改并抛出该异常。 */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        store().executeTransaction(this, transaction);
    }

    /** 插入一个对象（复制），主键已存在时抛出 RealmPrimaryKeyConstraintException。 */
    public void insert(RealmModel object) {
        store().put(object, false);
    }

    /** 插入或按主键更新一个对象（复制）。 */
    public void insertOrUpdate(RealmModel object) {
        store().put(object, true);
    }

    /** 插入或按主键更新一个对象（复制），返回数据库中的对象。 */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return (E) store().put(object, true);
    }

    /** 删除某个类的全部对象。 */
    public void delete(Class<? extends RealmModel> clazz) {
        store().delete(clazz.getName());
    }

    /** 删除全部对象。 */
    public void deleteAll() {
        store().delete(null);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /** 关闭本实例；之后再用它或它查出的 RealmResults 会抛出 IllegalStateException。 */
    public void close() {
        // Only this instance is marked closed; Realm instead counts the opens on a thread and
        // closes the instance when that count drops to zero.
        closed = true;
    }

    /** 本实例的数据库，实例已关闭时抛出 IllegalStateException。 */
    RealmStore store() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        return store;
    }
}
