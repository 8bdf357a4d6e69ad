/*
 * Builds the SQLite schema for the category_new table of categories, each with an id, channel,
 * name, book counts, order and cover URL. There is a full create, a base create without the
 * company and app columns, and an upgrade that appends those columns to the base table. The two
 * creates share table and index names, so only one can run per database.
 */
package com.bravano.vvportal.database.migrations;

import android.database.sqlite.SQLiteDatabase;

public class CategoryTables {
    public static void createCategoryNewTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("CREATE TABLE ")
                .append("category_new")
                .append("(")
                .append("category_id").append(" INTEGER DEFAULT 0,")
                .append("category_company_id").append(" INTEGER DEFAULT 0,")
                .append("category_company_identifier").append(" TEXT DEFAULT '',")
                .append("category_app_id").append(" INTEGER DEFAULT 0,")
                .append("category_app_identifier").append(" TEXT DEFAULT '',")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT '',")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")");

        db.execSQL(sqlBuilder.toString());

        // The index leads with category_id, then category_channel_id, then category_order, so
        // queries that filter by id, or by id and channel and sort by order, can use it; a filter
        // on channel alone cannot.
        db.execSQL("CREATE INDEX " +
                "tbl_category_new_id_ci_or" + " ON " +
                "category_new" + "(" +
                "category_id" + "," +
                "category_channel_id" + "," +
                "category_order" + ")");
    }

    /**
     * Meant for a table from createCategoryNewTableBase; any of these columns already present
     * makes the ALTER throw. Existing rows are filled from the defaults, so origCompanyId and the
     * identifiers become the values of every pre-upgrade row, and later inserts still take these
     * defaults unless they name the columns.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int origCompanyId, String origCompanyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + origCompanyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + origCompanyIdentifier);

        // Upgraded tables default category_app_id to this fixed literal, while
        // createCategoryNewTable defaults it to 0.
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1568799149");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createCategoryNewTableBase(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("CREATE TABLE ")
                .append("category_new")
                .append("(")
                .append("category_id").append(" INTEGER DEFAULT 0,")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT '',")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")");

        db.execSQL(sqlBuilder.toString());

        db.execSQL("CREATE INDEX " +
                "tbl_category_new_id_ci_or" + " ON " +
                "category_new" + "(" +
                "category_id" + "," +
                "category_channel_id" + "," +
                "category_order" + ")");
    }
}
