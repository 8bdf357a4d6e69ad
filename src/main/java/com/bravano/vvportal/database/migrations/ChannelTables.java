/*
 * Defines the channel table, which holds per-channel settings such as name, type, order, location,
 * split and layout flags and view counts, plus the company and app it belongs to.
 * createChannelTable runs the same two SQL strings from the private builders on either an Android
 * or an SQLCipher database, so both get an identical schema and index. The add* methods append
 * columns one ALTER at a time for tables that predate them. Every column they add is already
 * declared by getCreateChannelTableSql, so none of them may run on a table made by
 * createChannelTable.
 */
package com.bravano.vvportal.database.migrations;

import android.database.sqlite.SQLiteDatabase;

public class ChannelTables {
    /**
     * The table must exist before the index statement runs, which is why the create comes first.
     */
    public static void createChannelTable(SQLiteDatabase db) {
        db.execSQL(getCreateChannelTableSql());
        db.execSQL(getChannelLocationIndexSql());
    }

    /**
     * Note the argument order: app identifier, company identifier, then company id, unlike the
     * category upgrades, which take the company id first. Old rows receive these values through
     * the column defaults, and channel_app_id gets the fixed literal rather than the 0 the full
     * create declares.
     */
    public static void addChannelCompanyAndAppColumns(SQLiteDatabase db, String appIdentifier, String origCompanyIdentifier, int origCompanyId) {
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + origCompanyId);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + origCompanyIdentifier);

        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1568799149");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    /**
     * Takes the SQLCipher database type, which the Android overload cannot accept, and reuses the
     * same SQL builders so the encrypted schema cannot drift from the plain one.
     */
    public static void createChannelTable(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(getCreateChannelTableSql());
        db.execSQL(getChannelLocationIndexSql());
    }

    /**
     * Leads with channel_location, then channel_order, then channel_id, fitting queries that pick
     * the channels of one location and list them by order.
     */
    private static String getChannelLocationIndexSql() {
        return "CREATE INDEX " +
                "tbl_channel_l_o_ci" + " ON " +
                "channel" + "(" +
                "channel_location" + "," +
                "channel_order" + "," +
                "channel_id" + ")";
    }

    private static String getCreateChannelTableSql() {
        StringBuilder sqlBuilder = new StringBuilder();

        // Every column carries a default, so rows inserted with a partial column list hold 0 or ''
        // instead of NULL; changing a default here does not change tables upgraded through the
        // add* methods, whose ALTER statements carry their own defaults.
        sqlBuilder.append("CREATE TABLE ")
                .append("channel").append("(")
                .append("channel_id").append(" INTEGER DEFAULT 0,")
                .append("channel_company").append(" INTEGER DEFAULT 0,")
                .append("channel_app_id").append(" INTEGER DEFAULT 0,")
                .append("channel_app_identifier").append(" TEXT DEFAULT '',")
                .append("channel_company_identifier").append(" TEXT DEFAULT '',")
                .append("channel_name").append(" TEXT DEFAULT '',")
                .append("channel_show_type").append(" INTEGER DEFAULT 0,")
                .append("channel_show_in_client").append(" INTEGER DEFAULT 0,")
                .append("channel_type").append(" INTEGER DEFAULT 0,")
                .append("channel_order").append(" INTEGER DEFAULT 0,")
                .append("channel_series_id").append(" TEXT DEFAULT '',")
                .append("channel_location").append(" INTEGER DEFAULT 0,")
                .append("channel_identifier").append(" TEXT DEFAULT '',")
                .append("channel_page_line_count").append(" INTEGER DEFAULT 0,")
                .append("channel_second_name").append(" TEXT DEFAULT '',")
                .append("channel_inside_split").append(" INTEGER DEFAULT 0,")
                .append("channel_top_split_phone").append(" INTEGER DEFAULT 0,")
                .append("channel_top_split_pad").append(" INTEGER DEFAULT 0,")
                .append("channel_top_split_pad_land").append(" INTEGER DEFAULT 0,")
                .append("channel_inside_split_phone").append(" INTEGER DEFAULT 0,")
                .append("channel_inside_split_pad").append(" INTEGER DEFAULT 0,")
                .append("channel_inside_split_pad_land").append(" INTEGER DEFAULT 0,")
                .append("view_count").append(" INTEGER DEFAULT 0,")
                .append("view_count_status").append(" INTEGER DEFAULT 0,")
                .append("channel_show_style").append(" INTEGER DEFAULT 0,")
                .append("in_page").append(" INTEGER DEFAULT 0,")
                .append("top_split").append(" INTEGER DEFAULT 0,")
                .append("model_pc").append(" INTEGER DEFAULT 0,")
                .append("model_phone").append(" INTEGER DEFAULT 0,")
                .append("color_phone").append(" INTEGER DEFAULT 0,")
                .append("picture_position").append(" INTEGER DEFAULT 0,")
                .append("logo_phone").append(" TEXT DEFAULT ''")
                .append(")");

        return sqlBuilder.toString();
    }

    /**
     * Throws a duplicate-column error if channel_page_line_count already exists, as it does after
     * createChannelTable.
     */
    public static void addChannelPageLineCountColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /**
     * Each ALTER runs on its own, so if one fails, the columns before it stay added unless the
     * caller wraps the upgrade in a transaction, and a rerun then fails on the first column.
     */
    public static void addChannelPageLayoutColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    public static void addPicturePositionColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    public static void addChannelSplitNameColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /**
     * Adds the three inside-split columns, the view count pair and channel_show_style; existing
     * rows get 0 in all six.
     */
    public static void addChannelViewColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }
}
