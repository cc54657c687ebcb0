package io.realm;

import io.realm.internal.Row;

/**
 * Stand-in for Realm's RealmObject (in memory; Realm's native core can't run on the JVM). A
 * managed object reads and writes its row; an unmanaged one has neither realm nor row.
 */
public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    /**
     * False for an unmanaged object and once its row is deleted.
     */
    public boolean isValid() {
        return row != null && row.getIndex() != -1;
    }
}
