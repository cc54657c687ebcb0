/*
 * Backs each HistoryRO with a row of the Realm table class_HistoryRO, so every getter and setter
 * checks the Realm and then reads or writes that row directly. The static methods create the
 * table, check an existing file against the expected schema, and build managed objects from JSON
 * objects, JSON streams or unmanaged HistoryRO instances. validateTable resolves the column
 * indices once into a HistoryROColumnInfo, which each proxy receives in its constructor. Equality
 * and hashing go by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import bc.temas.tpp.realm.HistoryRO;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryRORealmProxy extends HistoryRO implements RealmObjectProxy {

    /**
     * Looks up the column index of each field by name in the given table, and records the
     * name-to-index pairs through setIndicesMap.
     */
    static final class HistoryROColumnInfo extends ColumnInfo {

        public final long dokumenIndex;
        public final long noAjuIndex;

        HistoryROColumnInfo(String path, Table table) {
            // The initial capacity is 2 because the model has exactly two fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.dokumenIndex = getValidColumnIndex(path, table, "HistoryRO", "dokumen");
            indicesMap.put("dokumen", this.dokumenIndex);
            this.noAjuIndex = getValidColumnIndex(path, table, "HistoryRO", "noAju");
            indicesMap.put("noAju", this.noAjuIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast in the constructor, so a ColumnInfo of any other kind fails with a ClassCastException.
     */
    private final HistoryROColumnInfo columnInfo;

    /**
     * Listed in the same order as the columns that initTable adds: dokumen first, then noAju.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("dokumen");
        fieldNames.add("noAju");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only the column info is set here; callers assign realm and row right after construction, as
     * in createOrUpdateUsingJsonObject and copyOrUpdate.
     */
    HistoryRORealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HistoryROColumnInfo) columnInfo;
    }

    @Override
    public String getDokumen() {
        // Every accessor calls realm.checkIfValid() first, so the row is touched only when that
        // check passes.
        realm.checkIfValid();
        return row.getString(columnInfo.dokumenIndex);
    }

    @Override
    public void setDokumen(String value) {
        realm.checkIfValid();
        // Null is stored as a column null, which the nullable dokumen column allows.
        if (value == null) {
            row.setNull(columnInfo.dokumenIndex);
            return;
        }
        row.setString(columnInfo.dokumenIndex, value);
    }

    @Override
    public String getNoAju() {
        realm.checkIfValid();
        return row.getString(columnInfo.noAjuIndex);
    }

    @Override
    public void setNoAju(String value) {
        realm.checkIfValid();
        // Null is rejected before the row is touched, because noAju is created as a non-nullable
        // primary key column.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field noAju to null.");
        }
        row.setString(columnInfo.noAjuIndex, value);
    }

    /**
     * Builds the table only when it is missing and returns an existing table as it is; the schema
     * checks are left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HistoryRO")) {
            Table table = transaction.getTable("class_HistoryRO");
            // The third argument marks nullability: dokumen may hold null and noAju may not.
            table.addColumn(ColumnType.STRING, "dokumen", true);
            table.addColumn(ColumnType.STRING, "noAju", false);
            // The search index is added before noAju becomes the primary key, and validateTable
            // requires both.
            table.addSearchIndex(table.getColumnIndex("noAju"));
            table.setPrimaryKey("noAju");
            return table;
        }
        return transaction.getTable("class_HistoryRO");
    }

    /**
     * Checks run in a fixed order and stop at the first mismatch: table present, exactly two
     * columns, then type, nullability, primary key and index for each field. It returns the column
     * info used to build proxies.
     */
    public static HistoryROColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HistoryRO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The HistoryRO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HistoryRO");
        final long columnCount = table.getColumnCount();
        // An extra or missing column fails here, before any name is looked at.
        if (columnCount != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + columnCount);
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Maps each column name to its type so the checks below can look fields up by name.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability checks read their column indices
        // from it.
        final HistoryROColumnInfo columnInfo = new HistoryROColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("dokumen")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dokumen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dokumen") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dokumen' in existing Realm file.");
        }
        // dokumen must be nullable to match initTable and the setter that writes null.
        if (!table.isColumnNullable(columnInfo.dokumenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'dokumen' is required. Either set @Required to field 'dokumen' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("noAju")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'noAju' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("noAju") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'noAju' in existing Realm file.");
        }
        // noAju must not be nullable, because it is the primary key.
        if (table.isColumnNullable(columnInfo.noAjuIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'noAju' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'noAju' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be exactly the noAju column.
        if (table.getPrimaryKey() != table.getColumnIndex("noAju")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'noAju' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("noAju"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'noAju' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_HistoryRO";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a noAju present in the JSON, the row with that key is reused; otherwise
     * a new object is created. Only keys present in the JSON are written, so absent keys keep
     * their current or default values. For example, {"noAju":"k"} with update set and an existing
     * row "k" leaves dokumen unchanged and writes "k" back to noAju. A JSON null for noAju reaches
     * setNoAju(null), which throws.
     */
    public static bc.temas.tpp.realm.HistoryRO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        bc.temas.tpp.realm.HistoryRO obj = null;
        if (update) {
            Table table = realm.getTable(bc.temas.tpp.realm.HistoryRO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true when the key is absent, so JSON without noAju always
            // creates a new object.
            if (!json.isNull("noAju")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("noAju"));
                // -1 means no matching row
                if (rowIndex != -1L) {
                    obj = new HistoryRORealmProxy(realm.getColumnInfo(bc.temas.tpp.realm.HistoryRO.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Created without a key value; the noAju from the JSON, if present, is written
            // afterwards.
            obj = realm.createObject(bc.temas.tpp.realm.HistoryRO.class);
        }
        if (json.has("dokumen")) {
            if (json.isNull("dokumen")) {
                obj.setDokumen(null);
            } else {
                obj.setDokumen(json.getString("dokumen"));
            }
        }
        if (json.has("noAju")) {
            if (json.isNull("noAju")) {
                obj.setNoAju(null);
            } else {
                obj.setNoAju(json.getString("noAju"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object and never looks for an existing row. Keys other than dokumen and
     * noAju are skipped, and a null noAju throws through the setter.
     */
    public static bc.temas.tpp.realm.HistoryRO createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        bc.temas.tpp.realm.HistoryRO obj = realm.createObject(bc.temas.tpp.realm.HistoryRO.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("dokumen")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed so that the reader moves on to the next
                    // name.
                    reader.skipValue();
                    obj.setDokumen(null);
                } else {
                    obj.setDokumen(reader.nextString());
                }
            } else if (name.equals("noAju")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNoAju(null);
                } else {
                    obj.setNoAju(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm with the same path.
     * Otherwise, with update set, it looks up noAju: a match updates that row and a miss falls
     * back to copy. A null noAju throws only on the update path.
     */
    public static bc.temas.tpp.realm.HistoryRO copyOrUpdate(Realm realm, bc.temas.tpp.realm.HistoryRO object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        bc.temas.tpp.realm.HistoryRO realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(bc.temas.tpp.realm.HistoryRO.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (object.getNoAju() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getNoAju());
            // -1 means no matching row
            if (rowIndex != -1L) {
                realmObject = new HistoryRORealmProxy(realm.getColumnInfo(bc.temas.tpp.realm.HistoryRO.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the source object to its managed counterpart.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no existing row there is nothing to update, so the object is copied as new.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static bc.temas.tpp.realm.HistoryRO copy(Realm realm, bc.temas.tpp.realm.HistoryRO newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Created with the primary key value, so the new row already carries noAju.
        bc.temas.tpp.realm.HistoryRO realmObject = realm.createObject(bc.temas.tpp.realm.HistoryRO.class, newObject.getNoAju());
        // Cached before the fields are set, pairing the source object with its new managed copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDokumen(newObject.getDokumen());
        realmObject.setNoAju(newObject.getNoAju());
        return realmObject;
    }

    /**
     * Only dokumen is copied, because the row was found by a noAju equal to the new object's.
     */
    static bc.temas.tpp.realm.HistoryRO update(Realm realm, bc.temas.tpp.realm.HistoryRO realmObject, bc.temas.tpp.realm.HistoryRO newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setDokumen(newObject.getDokumen());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when isValid() is false, before any field is read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HistoryRO = [");
        stringBuilder.append("{dokumen:");
        // A null dokumen prints as "null", for example HistoryRO = [{dokumen:null},{noAju:k}].
        stringBuilder.append(getDokumen() != null ? getDokumen() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noAju:");
        stringBuilder.append(getNoAju());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Mixes the three parts that equals compares, starting from 17 and multiplying by 31 at
        // each step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XOR with its upper 32 bits; for row 5 this is 5 ^ 0
        // = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Objects of any other class are never equal to this one, including a plain HistoryRO.
        if (o == null || getClass() != o.getClass()) return false;
        HistoryRORealmProxy aHistoryRO = (HistoryRORealmProxy)o;

        String path = realm.getPath();
        String otherPath = aHistoryRO.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aHistoryRO.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies on the same Realm path, table and row index are equal even when they are
        // different instances.
        if (row.getIndex() != aHistoryRO.row.getIndex()) return false;

        return true;
    }

}
