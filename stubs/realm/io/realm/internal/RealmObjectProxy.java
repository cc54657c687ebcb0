package io.realm.internal;

/**
 * Stand-in for Realm's marker of generated proxies (Realm's native core can't run on the JVM).
 */
public interface RealmObjectProxy {
}
