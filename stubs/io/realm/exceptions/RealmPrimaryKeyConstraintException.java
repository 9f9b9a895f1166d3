/* Stand-in for Realm's io.realm.exceptions.RealmPrimaryKeyConstraintException: insert of a primary key already stored. */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
