package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's Java API (the 0.87-era calls this app makes), kept in memory, because
 * Realm's native core can't run on the JVM. There is one Realm per file path for the process. Each
 * model's table is made and checked through its generated io.realm.<Model>RealmProxy.
 */
public final class Realm {

    private static final Map<String, Realm> instances = new HashMap<>();

    private final ImplicitTransaction transaction;
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    private Realm(String path) {
        transaction = new ImplicitTransaction(path);
    }

    /**
     * The Realm of the file default.realm in the context's files dir.
     */
    public static synchronized Realm getInstance(Context context) {
        String path = new File(context.getFilesDir(), "default.realm").getPath();
        // Here one instance is shared by every thread and is never counted or closed, while Realm
        // keeps an instance per thread and counts references until close().
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(path);
            instances.put(path, realm);
        }
        return realm;
    }

    public String getPath() {
        return transaction.getPath();
    }

    /**
     * In memory every change is seen at once, so a transaction has nothing to hold back.
     */
    public void beginTransaction() {
    }

    /**
     * Nothing is saved or announced here, while Realm's commitTransaction writes the changes and
     * notifies change listeners, and Realm throws IllegalStateException for writes made outside a
     * transaction.
     */
    public void commitTransaction() {
    }

    /**
     * A Realm here is never closed, so it stays valid.
     */
    public void checkIfValid() {
    }

    /**
     * Made on first use by the proxy's initTable, then checked by its validateTable.
     */
    public Table getTable(Class<? extends RealmObject> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = (Table) callProxy(clazz, "initTable", transaction);
            columnInfos.put(clazz, (ColumnInfo) callProxy(clazz, "validateTable", transaction));
            tables.put(clazz, table);
        }
        return table;
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        getTable(clazz);
        return columnInfos.get(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    /**
     * Refuses a primary key that another row already holds.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        Table table = getTable(clazz);
        long column = table.getPrimaryKey();
        if (table.findFirstString(column, (String) primaryKey) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
        }
        E object = createObject(clazz);
        object.row.setString(column, (String) primaryKey);
        return object;
    }

    /**
     * Inserts the object, or updates the row that holds its primary key.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Nothing is checked first, so a null object fails here with NullPointerException, while
        // Realm's copyToRealmOrUpdate throws IllegalArgumentException for a null object or for a
        // model without @PrimaryKey.
        return (E) callProxy(object.getClass(), "copyOrUpdate", this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The object over the row at this index of the model's table.
     */
    <E extends RealmObject> E get(Class<E> clazz, long index) {
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            E object = clazz.cast(constructor.newInstance(getColumnInfo(clazz)));
            object.realm = this;
            object.row = getTable(clazz).getUncheckedRow(index);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy", true, clazz.getClassLoader());
    }

    private static Object callProxy(Class<?> clazz, String name, Object... args) {
        try {
            for (Method method : proxyClass(clazz).getMethods()) {
                if (method.getName().equals(name)) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
