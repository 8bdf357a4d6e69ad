/*
 * Builds the SQLite schema for the category_child_new table, which stores child categories with
 * their channel, parent category, name, book counts, order and cover URL.
 * createCategoryChildNewTable makes the full table at once. createCategoryChildNewTableBase makes
 * it without the company and app columns, which addCompanyAndAppColumns then appends with ALTER
 * TABLE. Only one create method can succeed on a database, since both issue plain CREATE TABLE and
 * CREATE INDEX with the same names and SQLite rejects a name that already exists.
 */
package com.bravano.vvportal.database.migrations;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildTables {
    public static void createCategoryChildNewTable(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();

        // Every column has a DEFAULT, so an INSERT that names only some columns stores 0 or an
        // empty string in the rest instead of NULL.
        sqlBuilder.append("CREATE TABLE ")
                .append("category_child_new")
                .append("(")
                .append("category_child_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_app_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_app_identifier").append(" TEXT DEFAULT '',")
                .append("category_child_company_id").append(" INTEGER DEFAULT 0,")
                .append("category_child_company_identifier").append(" TEXT DEFAULT '',")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_parent_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT '',")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")");

        db.execSQL(sqlBuilder.toString());

        // The composite index serves lookups that filter on category_child_id or on a leading run
        // of these columns, such as id plus channel, since SQLite can use an index only from its
        // leftmost column onward.
        db.execSQL("CREATE INDEX " +
                "tbl_category_child_new_id_ci_pi_or" + " ON " +
                "category_child_new" + "(" +
                "category_child_id" + "," +
                "category_channel_id" + "," +
                "category_parent_id" + "," +
                "category_order" + ")");
    }

    /**
     * Precondition: the table came from createCategoryChildNewTableBase; on a table from
     * createCategoryChildNewTable the first ALTER fails on a duplicate column and nothing after it
     * runs. The four columns land after category_cover_url, so their positions differ from the
     * full create, and existing rows take the given defaults, e.g. origCompanyId 7 puts 7 in
     * category_child_company_id of every old row.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int origCompanyId, String origCompanyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + origCompanyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + origCompanyIdentifier);

        // Old rows get this fixed literal as their app id, whereas a table made by
        // createCategoryChildNewTable defaults the same column to 0.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1568799149");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createCategoryChildNewTableBase(SQLiteDatabase db) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("CREATE TABLE ")
                .append("category_child_new")
                .append("(")
                .append("category_child_id").append(" INTEGER DEFAULT 0,")
                .append("category_channel_id").append(" INTEGER DEFAULT 0,")
                .append("category_parent_id").append(" INTEGER DEFAULT 0,")
                .append("category_name").append(" TEXT DEFAULT '',")
                .append("category_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_open_book_count").append(" INTEGER DEFAULT 0,")
                .append("category_order").append(" INTEGER DEFAULT 0,")
                .append("category_cover_url").append(" TEXT DEFAULT ''")
                .append(")");

        db.execSQL(sqlBuilder.toString());

        db.execSQL("CREATE INDEX " +
                "tbl_category_child_new_id_ci_pi_or" + " ON " +
                "category_child_new" + "(" +
                "category_child_id" + "," +
                "category_channel_id" + "," +
                "category_parent_id" + "," +
                "category_order" + ")");
    }
}
