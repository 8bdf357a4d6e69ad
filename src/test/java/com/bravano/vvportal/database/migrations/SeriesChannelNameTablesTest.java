/*
 * Checks that series_channel_name is created with three columns and one index, and that the
 * migration on the seeded channel database behaves in both cases. Without the table, the migration
 * logs an SQLiteException and still closes the database. With the table, it copies only app
 * 1568799149's channels and again closes the database.
 */
package com.bravano.vvportal.database.migrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.access.manager.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class SeriesChannelNameTablesTest extends SchemaTestBase {
    @Test
    public void freshTableHasItsColumnsAndIndex() {
        SeriesChannelNameTables.createSeriesChannelNameTable(db);

        assertEquals(Arrays.asList("page_id", "target_app_id", "name_text"), columns(db, "series_channel_name"));
        assertEquals(Arrays.asList("tbl_series_channel_name_pi_tai"), indexes(db, "series_channel_name"));
    }

    /** Both cases in one test, since the app hands DatabaseManager its helper once. */
    @Test
    public void migrationLogsAFailedUpdateAndFillsNamesOfTheAppsChannels() throws Exception {
        SQLiteOpenHelper helper = channelDatabaseHelper();
        DatabaseManager.initializeInstance(helper);
        // Opening the database here runs onCreate, which seeds channels 7 and 8 of app 1568799149
        // and channel 9 of app 42.
        SQLiteDatabase database = helper.getWritableDatabase();

        SeriesChannelNameTables.migrateSeriesChannelNames();
        // If ten seconds pass without the close, the next assertion fails.
        awaitClosed(database);

        assertFalse(database.isOpen());
        // The failure is only logged, so the migration itself throws nothing here.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof SQLiteException));

        // The earlier database is closed, so this call opens a new one; onCreate does not seed
        // again.
        database = helper.getWritableDatabase();
        SeriesChannelNameTables.createSeriesChannelNameTable(database);
        SeriesChannelNameTables.migrateSeriesChannelNames();
        awaitClosed(database);

        assertFalse(database.isOpen());
        // Channel 9 belongs to app 42 and is not copied.
        assertEquals(Arrays.asList("7", "1568799149", "News", "8", "1568799149", "Sport"), rows(helper.getReadableDatabase()
                .rawQuery("SELECT page_id,target_app_id,name_text FROM series_channel_name ORDER BY page_id", null)));
        helper.close();
    }
}
