package io.realm;

import java.util.AbstractList;

/**
 * Stand-in for Realm's RealmResults (in memory; Realm's native core can't run on the JVM): a live
 * list of a model's rows, read from the table at each call.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, location);
    }

    @Override
    public int size() {
        return (int) realm.getTable(clazz).size();
    }

    /**
     * Deletes the object from the Realm; the returned object is no longer valid.
     */
    @Override
    public E remove(int location) {
        // No write transaction is needed here, while Realm throws IllegalStateException outside
        // one.
        E object = get(location);
        realm.getTable(clazz).remove(location);
        return object;
    }
}
