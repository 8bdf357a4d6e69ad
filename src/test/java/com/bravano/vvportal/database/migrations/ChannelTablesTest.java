/*
 * Checks the channel table. A fresh create gives 32 columns and one index. The SQLCipher database
 * gets the same schema text. The legacy table, after the six add methods, matches the fresh column
 * set, and a column that is already there cannot be added again.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ChannelTablesTest extends SchemaTestBase {
    /**
     * The CREATE statements of the table and its index, in name order, so two schemas can be
     * compared as text.
     */
    private static final String SCHEMA = "SELECT sql FROM sqlite_master WHERE tbl_name = 'channel' ORDER BY name";

    @Test
    public void freshTableHasItsColumnsAndIndex() {
        ChannelTables.createChannelTable(db);

        assertEquals(32, columns(db, "channel").size());
        assertEquals(Arrays.asList("tbl_channel_l_o_ci"), indexes(db, "channel"));
    }

    @Test
    public void sqlCipherDatabaseGetsTheSameTableAndIndex() {
        // The SQLCipher database is opened from a file path, not in memory.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("cipher.db");
        file.getParentFile().mkdirs();
        net.sqlcipher.database.SQLiteDatabase cipher =
                net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file.getPath(), "secret", null);
        ChannelTables.createChannelTable(cipher);
        ChannelTables.createChannelTable(db);

        try {
            // The table and the index must have the same CREATE text in both databases.
            assertEquals(row(SCHEMA), rows(cipher.rawQuery(SCHEMA, null)));
        } finally {
            cipher.close();
        }
    }

    @Test
    public void upgradedLegacyTableReachesFreshColumnsAndOldRowsTakeTheDefaults() {
        db.execSQL(LEGACY_CHANNEL_TABLE);
        db.execSQL("INSERT INTO channel(channel_id) VALUES (?)", new Object[]{5});

        // The argument order differs from the category tables: app identifier, company identifier,
        // then company id.
        ChannelTables.addChannelCompanyAndAppColumns(db, "'vvportal'", "'acme'", 42);
        ChannelTables.addChannelPageLineCountColumn(db);
        ChannelTables.addChannelPageLayoutColumns(db);
        ChannelTables.addPicturePositionColumn(db);
        ChannelTables.addChannelSplitNameColumns(db);
        ChannelTables.addChannelViewColumns(db);

        assertEquals(freshColumns(ChannelTables::createChannelTable, "channel"), new HashSet<>(columns(db, "channel")));
        // The row inserted before the upgrade reads company 42, acme, app id 1568799149 and
        // vvportal, though no app id was passed.
        assertEquals(Arrays.asList("42", "acme", "1568799149", "vvportal"),
                row("SELECT channel_company,channel_company_identifier,channel_app_id,channel_app_identifier FROM channel"));
    }

    @Test
    public void addingAColumnTheTableHasThrows() {
        ChannelTables.createChannelTable(db);

        // ALTER on an existing column fails, so each add method may run only on a table that lacks
        // its columns.
        assertThrows(SQLiteException.class, () -> ChannelTables.addPicturePositionColumn(db));
    }
}
