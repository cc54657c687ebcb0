package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Realm's Table (in memory; Realm's native core can't run on the JVM): named, typed
 * columns with nullability, search indexes and a primary key, and rows of values.
 */
public class Table {

    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<ColumnType> columnTypes = new ArrayList<>();
    private final List<Boolean> nullable = new ArrayList<>();
    private final Set<Long> searchIndexes = new HashSet<>();
    private long primaryKey = NO_PRIMARY_KEY;
    final List<Object[]> rows = new ArrayList<>();

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Columns are added before any row.
     */
    public long addColumn(ColumnType type, String columnName, boolean isNullable) {
        // A row added earlier keeps its shorter cell array, so the new column is out of that row's
        // range, while Realm's Table gives existing rows a default value.
        columnNames.add(columnName);
        columnTypes.add(type);
        nullable.add(isNullable);
        return columnNames.size() - 1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public boolean isColumnNullable(long columnIndex) {
        return nullable.get((int) columnIndex);
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    /**
     * The index of the first row holding this value in the column, or NO_MATCH.
     */
    public long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public Row getUncheckedRow(long index) {
        return new Row(this, rows.get((int) index));
    }

    public long size() {
        return rows.size();
    }

    public long addEmptyRow() {
        rows.add(new Object[columnNames.size()]);
        return rows.size() - 1;
    }

    public void remove(long index) {
        rows.remove((int) index);
    }
}
