package io.realm;

/**
 * Stand-in for Realm's RealmQuery (in memory; Realm's native core can't run on the JVM): only the
 * query for every object of a model.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Only findAll is offered, while Realm's query can also filter and sort.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz);
    }
}
