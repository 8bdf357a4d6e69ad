package com.bravano.vvportal.database.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/** An in-memory database for each test, and the queries that read a schema back. */
@RunWith(RobolectricTestRunner.class)
public abstract class SchemaTestBase {
    /** channel as it was before the add methods: the 32 columns less the 23 they add. */
    static final String LEGACY_CHANNEL_TABLE = "CREATE TABLE channel(channel_id INTEGER DEFAULT 0," +
            "channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0," +
            "channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT ''," +
            "channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')";

    /** series as it was before the add methods: the 21 columns less the 6 they add. */
    static final String LEGACY_SERIES_TABLE = "CREATE TABLE series(series_id INTEGER DEFAULT 0," +
            "series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT ''," +
            "series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT ''," +
            "series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0," +
            "series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT ''," +
            "series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0)";

    protected SQLiteDatabase db;

    @Before
    public void openDatabase() {
        db = SQLiteDatabase.create(null);
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    static List<String> columns(SQLiteDatabase database, String table) {
        return rows(database.rawQuery("SELECT name FROM pragma_table_info(?)", new String[]{table}));
    }

    static List<String> indexes(SQLiteDatabase database, String table) {
        return rows(database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ? ORDER BY name",
                new String[]{table}));
    }

    /** The columns that a fresh create gives the table, read from a database of its own. */
    static Set<String> freshColumns(Consumer<SQLiteDatabase> create, String table) {
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        try {
            create.accept(fresh);
            return new HashSet<>(columns(fresh, table));
        } finally {
            fresh.close();
        }
    }

    /** Every value of every row, row by row. */
    static List<String> rows(Cursor cursor) {
        List<String> values = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values.add(cursor.getString(i));
                }
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    List<String> row(String sql) {
        return rows(db.rawQuery(sql, null));
    }

    /** The app's database helper, as far as the migration needs it: channels of app 1568799149 and of app 42. */
    static SQLiteOpenHelper channelDatabaseHelper() {
        return new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "vvportal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                ChannelTables.createChannelTable(database);
                String insert = "INSERT INTO channel(channel_id,channel_app_id,channel_name) VALUES (?,?,?)";
                database.execSQL(insert, new Object[]{7, 1568799149, "News"});
                database.execSQL(insert, new Object[]{8, 1568799149, "Sport"});
                database.execSQL(insert, new Object[]{9, 42, "Other app"});
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
    }

    /** Waits, at most ten seconds, for a background job to close the database. */
    static void awaitClosed(SQLiteDatabase database) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (database.isOpen() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }
}
