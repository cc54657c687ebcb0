package io.realm.exceptions;

/**
 * Stand-in for Realm's exception (Realm's native core can't run on the JVM): a stored table does
 * not have the shape that its model needs.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // The path goes into the message, while Realm's exception keeps it apart for getPath().
        super(canonicalRealmPath + ": " + detailMessage);
    }
}
