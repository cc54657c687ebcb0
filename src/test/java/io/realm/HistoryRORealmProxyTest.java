/*
 * Checks that HistoryRORealmProxy.validateTable accepts the table that initTable builds, returning
 * its ColumnInfo, and throws RealmMigrationNeededException for tables of other shapes. Each case
 * gets its own ImplicitTransaction, so no table carries over from one case to the next.
 */
package io.realm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryRORealmProxyTest {

    private static void assertRefused(ImplicitTransaction transaction) {
        try {
            HistoryRORealmProxy.validateTable(transaction);
            // fail throws AssertionError, which the catch below does not take, so a table that
            // passes validation fails the test.
            fail("validateTable accepted a table of the wrong shape");
        } catch (RealmMigrationNeededException expected) {
        }
    }

    /** A HistoryRO table with both columns, noAju nullable or not, and its key and index or not. */
    private static ImplicitTransaction table(boolean noAjuNullable, boolean keyed) {
        ImplicitTransaction transaction = new ImplicitTransaction("default.realm");
        Table table = transaction.getTable(HistoryRORealmProxy.getTableName());
        table.addColumn(ColumnType.STRING, "dokumen", true);
        long noAju = table.addColumn(ColumnType.STRING, "noAju", noAjuNullable);
        if (keyed) {
            table.addSearchIndex(noAju);
            table.setPrimaryKey("noAju");
        }
        return transaction;
    }

    @Test
    public void validateTableAcceptsInitTableAndRefusesOtherShapes() {
        ImplicitTransaction made = new ImplicitTransaction("default.realm");
        HistoryRORealmProxy.initTable(made);
        assertNotNull(HistoryRORealmProxy.validateTable(made));

        // A transaction that holds no HistoryRO table at all.
        assertRefused(new ImplicitTransaction("default.realm"));
        // noAju is nullable here, though it is still indexed and is the primary key.
        assertRefused(table(true, true));
        // noAju is required here but is neither indexed nor the primary key.
        assertRefused(table(false, false));
        // Only noAju, required and with no index or key, so the dokumen column is missing.
        ImplicitTransaction oneColumn = new ImplicitTransaction("default.realm");
        oneColumn.getTable(HistoryRORealmProxy.getTableName()).addColumn(ColumnType.STRING, "noAju", false);
        assertRefused(oneColumn);
    }
}
