/*
 * Builds every table two ways and prints the columns, using in-memory databases that print closes
 * after reading. One set is fresh creates, the other legacy tables brought up by the add methods.
 * It then creates the channel table through SQLCipher and prints its columns. Last, it runs the
 * series channel name migration on a helper seeded with channels, waits for the job to close the
 * database, and prints the filled rows.
 */
package com.bravano.vvportal.database.migrations;

import static com.bravano.vvportal.database.migrations.SchemaTestBase.LEGACY_CHANNEL_TABLE;
import static com.bravano.vvportal.database.migrations.SchemaTestBase.LEGACY_SERIES_TABLE;
import static com.bravano.vvportal.database.migrations.SchemaTestBase.awaitClosed;
import static com.bravano.vvportal.database.migrations.SchemaTestBase.channelDatabaseHelper;
import static com.bravano.vvportal.database.migrations.SchemaTestBase.columns;
import static com.bravano.vvportal.database.migrations.SchemaTestBase.rows;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.access.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Does the app database helper's part, with Robolectric as the Android host, and prints what each
 * job made. It asserts nothing and is not part of the test run: mvn -q test -Dtest=MigrationsExample
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationsExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // create(null) gives an in-memory database that is dropped when print closes it.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        CategoryChildTables.createCategoryChildNewTable(fresh);
        CategoryTables.createCategoryNewTable(fresh);
        ChannelTables.createChannelTable(fresh);
        SeriesTables.createSeriesTable(fresh);
        SeriesChannelNameTables.createSeriesChannelNameTable(fresh);
        WebUrlSeriesTables.createRelWebUrlSeriesWithAppId(fresh);
        print("fresh", fresh, "category_child_new", "category_new", "channel", "series", "series_channel_name",
                "rel_web_url_series");

        // Each add step runs once, on tables that lack its columns; running one twice throws, as
        // ChannelTablesTest shows.
        SQLiteDatabase legacy = SQLiteDatabase.create(null);
        CategoryChildTables.createCategoryChildNewTableBase(legacy);
        CategoryChildTables.addCompanyAndAppColumns(legacy, 42, "'acme'", "'vvportal'");
        CategoryTables.createCategoryNewTableBase(legacy);
        CategoryTables.addCompanyAndAppColumns(legacy, 42, "'acme'", "'vvportal'");
        legacy.execSQL(LEGACY_CHANNEL_TABLE);
        ChannelTables.addChannelCompanyAndAppColumns(legacy, "'vvportal'", "'acme'", 42);
        ChannelTables.addChannelPageLineCountColumn(legacy);
        ChannelTables.addChannelPageLayoutColumns(legacy);
        ChannelTables.addPicturePositionColumn(legacy);
        ChannelTables.addChannelSplitNameColumns(legacy);
        ChannelTables.addChannelViewColumns(legacy);
        legacy.execSQL(LEGACY_SERIES_TABLE);
        SeriesTables.addSeriesValidPeriodColumn(legacy);
        SeriesTables.addSecondaryStatusColumn(legacy);
        SeriesTables.addSeriesIntroAndPageIdColumns(legacy);
        SeriesTables.addSeriesShortNameColumn(legacy);
        SeriesTables.addSeriesAppIdColumn(legacy);
        SeriesTables.createSeriesPageIndex(legacy);
        WebUrlSeriesTables.createRelWebUrlSeriesBase(legacy);
        WebUrlSeriesTables.addAppIdAndSecondaryStatusColumns(legacy);
        // series_channel_name is not listed here, because no step on this database creates it.
        print("upgraded", legacy, "category_child_new", "category_new", "channel", "series", "rel_web_url_series");

        File file = context.getDatabasePath("cipher.db");
        file.getParentFile().mkdirs();
        net.sqlcipher.database.SQLiteDatabase cipher =
                net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file.getPath(), "secret", null);
        ChannelTables.createChannelTable(cipher);
        System.out.println("SQLCipher channel: " + rows(cipher.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{"channel"})));
        cipher.close();

        SQLiteOpenHelper helper = channelDatabaseHelper();
        // The helper is handed over before the migration runs, the same order as in
        // SeriesChannelNameTablesTest.
        DatabaseManager.initializeInstance(helper);
        SQLiteDatabase database = helper.getWritableDatabase();
        // Without this table the migration logs an SQLiteException and fills nothing, as the test
        // shows.
        SeriesChannelNameTables.createSeriesChannelNameTable(database);
        SeriesChannelNameTables.migrateSeriesChannelNames();
        // The migration finishes on another thread and closes the database, so the rows are read
        // only once it is closed or ten seconds have passed.
        awaitClosed(database);
        System.out.println("series_channel_name after the migration (page_id, target_app_id, name_text): " +
                rows(helper.getReadableDatabase().rawQuery("SELECT * FROM series_channel_name ORDER BY page_id", null)));
        helper.close();
    }

    private static void print(String kind, SQLiteDatabase database, String... tables) {
        for (String table : tables) {
            System.out.println(kind + " " + table + ": " + columns(database, table));
        }
        database.close();
    }
}
