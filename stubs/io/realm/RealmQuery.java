/* Stand-in for Realm's io.realm.RealmQuery: equalTo conditions (String or Integer fields, joined by AND),
 * findAll() and findFirst(). */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    private final RealmStore.Schema schema;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.schema = RealmStore.Schema.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, int.class);
    }

    /** 所有符合条件的对象（按插入顺序）；结果是“活”的，之后的写入会反映出来。 */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(this);
    }

    /** 第一个符合条件的对象，没有则返回 null。 */
    public E findFirst() {
        List<E> rows = find(true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> find(boolean firstOnly) {
        return (List<E>) realm.store().find(this, schema, firstOnly);
    }

    boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = values.get(i);
            Object actual = schema.get(fields.get(i), object);
            if (value == null ? actual != null : !value.equals(actual)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> condition(String fieldName, Object value, Class<?> type) {
        Field field = schema.field(fieldName);
        Class<?> fieldType = field.getType();
        // The check compares only types, so a null value passes even for a primitive int field,
        // and the condition is added. Realm instead rejects null for a required (non-nullable)
        // field with an IllegalArgumentException.
        if (fieldType != type && !(type == int.class && fieldType == Integer.class)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + fieldType.getSimpleName() + ", expected " + type.getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }
}
