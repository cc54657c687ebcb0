package io.realm.internal;

/**
 * Stand-in for Realm's Row (in memory; Realm's native core can't run on the JVM). It keeps pointing
 * at its own row when others are deleted; getIndex() is -1 once that row is deleted.
 */
public class Row {

    private final Table table;
    private final Object[] cells;

    Row(Table table, Object[] cells) {
        this.table = table;
        this.cells = cells;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.rows.indexOf(cells);
    }

    public String getString(long columnIndex) {
        return (String) cells[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        cells[(int) columnIndex] = value;
    }

    public void setNull(long columnIndex) {
        cells[(int) columnIndex] = null;
    }
}
