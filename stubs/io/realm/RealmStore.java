/* Stand-in for Realm's storage (io.realm): the objects of each model class, kept by their @PrimaryKey in insertion
 * order, in memory, and in the file "default.realm" of the app's files directory, written (Java serialization of
 * all the tables) after each transaction that changed something and read when the app opens it. */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    private static RealmStore current;

    private final File file;
    /** 类名 -> (主键 -> 对象) */
    private HashMap<String, LinkedHashMap<Object, RealmModel>> tables = new HashMap<String, LinkedHashMap<Object, RealmModel>>();
    /** 正在写事务的线程，本事务是否有修改 */
    private Thread writer;
    private boolean changed;
    /** 每次修改加一，RealmResults 据此重新查询 */
    int version;

    private RealmStore(File file) {
        this.file = file;
    }

    /** 文件对应的数据库，第一次时从文件读入。 */
    static synchronized RealmStore open(File file) {
        if (current == null || !current.file.equals(file)) {
            RealmStore store = new RealmStore(file);
            synchronized (store) {
                store.load();
            }
            current = store;
        }
        return current;
    }

    static void deleteManaged(RealmModel object) {
        RealmStore store;
        synchronized (RealmStore.class) {
            store = current;
        }
        if (store == null || !store.remove(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }

    synchronized void executeTransaction(Realm realm, Realm.Transaction transaction) {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writer = Thread.currentThread();
        changed = false;
        try {
            transaction.execute(realm);
            if (changed) {
                save();
            }
        } catch (Throwable e) {
            if (changed) {
                load();   // 撤销：回到文件中最后提交的状态
            }
            throw e;
        } finally {
            writer = null;
        }
    }

    /** 复制对象的字段到库中同主键的对象（没有则新建），返回库中的对象。 */
    synchronized RealmModel put(RealmModel object, boolean update) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        Schema schema = Schema.of(object.getClass());
        Object key = schema.get(schema.primaryKey, object);
        LinkedHashMap<Object, RealmModel> table = table(tables, schema.type.getName());
        RealmModel stored = table.get(key);
        if (stored != object) {
            if (stored != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
            if (stored == null) {
                stored = schema.newInstance();
                schema.copy(object, stored);
                table.put(key, stored);
            } else {
                schema.copy(object, stored);
            }
        }
        changed = true;
        version++;
        // The returned object is the plain stored instance, not a managed proxy: unlike Realm,
        // setting its fields outside a transaction is not refused, and such changes reach the file
        // only with the next transaction that changes something.
        return stored;
    }

    /** 删除一个类的全部对象，className 为 null 时删除全部。 */
    synchronized void delete(String className) {
        checkInTransaction();
        if (className == null) {
            tables.clear();
        } else {
            tables.remove(className);
        }
        changed = true;
        version++;
    }

    /** 删除库中的这个对象；它不在库中时返回 false。 */
    synchronized boolean remove(RealmModel object) {
        Schema schema = Schema.of(object.getClass());
        Object key = schema.get(schema.primaryKey, object);
        LinkedHashMap<Object, RealmModel> table = tables.get(schema.type.getName());
        if (table == null || table.get(key) != object) {
            return false;
        }
        checkInTransaction();
        table.remove(key);
        changed = true;
        version++;
        return true;
    }

    synchronized List<RealmModel> find(RealmQuery<?> query, Schema schema, boolean firstOnly) {
        List<RealmModel> rows = new ArrayList<RealmModel>();
        LinkedHashMap<Object, RealmModel> table = tables.get(schema.type.getName());
        if (table != null) {
            for (RealmModel object : table.values()) {
                if (query.matches(object)) {
                    rows.add(object);
                    if (firstOnly) {
                        break;
                    }
                }
            }
        }
        return rows;
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static LinkedHashMap<Object, RealmModel> table(Map<String, LinkedHashMap<Object, RealmModel>> tables, String className) {
        LinkedHashMap<Object, RealmModel> table = tables.get(className);
        if (table == null) {
            table = new LinkedHashMap<Object, RealmModel>();
            tables.put(className, table);
        }
        return table;
    }

    /** 从文件读入全部数据，已在内存中的同主键对象保留并更新字段。 */
    @SuppressWarnings("unchecked")
    private void load() {
        HashMap<String, LinkedHashMap<Object, RealmModel>> loaded = new HashMap<String, LinkedHashMap<Object, RealmModel>>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    return Class.forName(desc.getName(), false, RealmStore.class.getClassLoader());
                }
            }) {
                loaded = (HashMap<String, LinkedHashMap<Object, RealmModel>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read the Realm file " + file.getName(), e);
            }
        }
        for (Map.Entry<String, LinkedHashMap<Object, RealmModel>> entry : tables.entrySet()) {
            LinkedHashMap<Object, RealmModel> table = loaded.get(entry.getKey());
            for (Map.Entry<Object, RealmModel> row : entry.getValue().entrySet()) {
                RealmModel stored = table == null ? null : table.get(row.getKey());
                if (stored != null) {
                    Schema.of(stored.getClass()).copy(stored, row.getValue());
                    table.put(row.getKey(), row.getValue());
                }
            }
        }
        tables = loaded;
        version++;
    }

    /** 把全部数据写入文件。 */
    private void save() {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the Realm file " + file.getName(), e);
        }
    }

    /** 一个模型类的字段（按名字反射访问）和主键。 */
    static final class Schema {
        private static final Map<Class<?>, Schema> schemas = new HashMap<Class<?>, Schema>();

        final Class<?> type;
        final Field primaryKey;
        private final List<Field> fields = new ArrayList<Field>();

        private Schema(Class<?> type) {
            this.type = type;
            Field key = null;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are kept and copied here, unlike Realm, which leaves
                    // them out of the schema; only static, transient and synthetic fields are
                    // skipped.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                }
            }
            // Every model class needs a @PrimaryKey field in this stub, even for insert and
            // queries, whereas Realm also accepts classes without one for those.
            if (key == null) {
                throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey field");
            }
            primaryKey = key;
        }

        static synchronized Schema of(Class<?> type) {
            Schema schema = schemas.get(type);
            if (schema == null) {
                schema = new Schema(type);
                schemas.put(type, schema);
            }
            return schema;
        }

        Field field(String name) {
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                    + type.getSimpleName() + "'.");
        }

        Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void copy(Object from, Object to) {
            try {
                for (Field field : fields) {
                    // Values are copied by reference, so a linked model object or list is shared
                    // and never put into its own table, unlike Realm's copy, which also stores the
                    // objects it links to.
                    field.set(to, field.get(from));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        RealmModel newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmModel) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }
    }
}
