package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's ImplicitTransaction (in memory; Realm's native core can't run on the JVM):
 * the tables of one Realm file, by name.
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Makes an empty table under this name when there is none.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
