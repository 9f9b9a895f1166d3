/* Stand-in for Realm's io.realm.RealmResults: a live list; the query is run again when the data changed since the last read. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private int seenVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    private List<E> rows() {
        RealmStore store = query.realm.store();
        synchronized (store) {
            // Writes from any instance or thread show on the next read, while Realm's results wait
            // for their own Realm to refresh.
            if (rows == null || seenVersion != store.version) {
                rows = query.find(false);
                seenVersion = store.version;
            }
            return rows;
        }
    }
}
