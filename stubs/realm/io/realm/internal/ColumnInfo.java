package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Map;

/**
 * Stand-in for Realm's ColumnInfo (in memory; Realm's native core can't run on the JVM): the column
 * indices of one model's table, found by name.
 */
public abstract class ColumnInfo {

    private Map<String, Long> indicesMap;

    /**
     * @throws RealmMigrationNeededException when the table has no such column
     */
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long index = table.getColumnIndex(columnName);
        if (index == -1) {
            throw new RealmMigrationNeededException(realmPath, "Field '" + columnName + "' not found for type " + className);
        }
        return index;
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }
}
