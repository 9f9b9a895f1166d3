/* Stand-in for Realm's io.realm.internal.RealmObjectProxy: the generated proxies implemented it; here no class does. */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
