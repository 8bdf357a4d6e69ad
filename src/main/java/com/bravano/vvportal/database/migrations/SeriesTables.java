/*
 * Defines the series table, one row per series with identifiers, names, type, cover and image
 * URLs, sale status and prices, update time, validity period, intro, page id and a secondary
 * status. createSeriesTable builds the full table with an index on series_id and, through
 * createSeriesPageIndex, another on series_page_id. The add* methods each append columns to older
 * tables that lack them.
 */
package com.bravano.vvportal.database.migrations;

import android.database.sqlite.SQLiteDatabase;

public class SeriesTables {
    public static void createSeriesTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();

        // The two price columns are REAL, so they hold floating-point values; every other numeric
        // column is INTEGER.
        sqlBuilder.append("CREATE TABLE ")
                .append("series")
                .append("(")
                .append("series_id").append(" INTEGER DEFAULT 0,")
                .append("series_app_id").append(" INTEGER DEFAULT 0,")
                .append("series_identifier").append(" TEXT DEFAULT '',")
                .append("series_company_id").append(" INTEGER DEFAULT 0,")
                .append("series_company_identifier").append(" TEXT DEFAULT '',")
                .append("series_name").append(" TEXT DEFAULT '',")
                .append("series_short_name").append(" TEXT DEFAULT '',")
                .append("series_type").append(" INTEGER DEFAULT 0,")
                .append("series_cover").append(" TEXT DEFAULT '',")
                .append("series_book_id").append(" TEXT DEFAULT '',")
                .append("series_sell_status").append(" INTEGER DEFAULT 0,")
                .append("series_current_price").append(" REAL DEFAULT 0,")
                .append("series_original_price").append(" REAL DEFAULT 0,")
                .append("series_url").append(" TEXT DEFAULT '',")
                .append("series_channel_cover").append(" TEXT DEFAULT '',")
                .append("series_thumb").append(" TEXT DEFAULT '',")
                .append("update_time").append(" INTEGER DEFAULT 0,")
                .append("series_valid_period").append(" INTEGER DEFAULT 0,")
                .append("series_intro").append(" TEXT DEFAULT '',")
                .append("series_page_id").append(" INTEGER DEFAULT 0,")
                .append("secondary_status").append(" INTEGER DEFAULT 0")
                .append(")");

        db.execSQL(sqlBuilder.toString());

        db.execSQL("CREATE INDEX " +
                "tbl_series_si" + " ON " +
                "series" + "(" +
                "series_id" + ")");

        // Shares createSeriesPageIndex with the upgrade path so both produce the same index name;
        // calling that method again after createSeriesTable fails because the index already
        // exists.
        createSeriesPageIndex(db);
    }

    /**
     * Requires series_page_id to exist, so on an older table run addSeriesIntroAndPageIdColumns
     * first, or CREATE INDEX fails on the unknown column.
     */
    public static void createSeriesPageIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX " +
                "tbl_series_pi" + " ON " +
                "series" + "(" +
                "series_page_id" + ")");
    }

    public static void addSeriesValidPeriodColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addSeriesIntroAndPageIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addSeriesShortNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    /**
     * Existing rows get the fixed literal as series_app_id, while createSeriesTable declares a
     * default of 0, so later inserts that omit this column store different values in fresh and
     * upgraded tables.
     */
    public static void addSeriesAppIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1568799149");
    }
}
