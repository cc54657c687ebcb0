package io.realm.internal;

/**
 * Stand-in for Realm's column types (Realm's native core can't run on the JVM): the one this app
 * stores.
 */
public enum ColumnType {
    STRING
}
