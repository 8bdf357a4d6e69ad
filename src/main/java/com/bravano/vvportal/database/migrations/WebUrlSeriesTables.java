/*
 * Creates the rel_web_url_series table, which links web URL entries to series with an order and a
 * service type and id. It comes in a full form with app_id and series_secondary_status, or a base
 * form without them that addAppIdAndSecondaryStatusColumns upgrades. Both forms use the same table
 * and index names, so only one create can run per database.
 */
package com.bravano.vvportal.database.migrations;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlSeriesTables {
    public static void createRelWebUrlSeriesWithAppId(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
                "web_url_id INTEGER DEFAULT 0," +
                "series_id INTEGER DEFAULT 0," +
                "web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0," +
                "service_id INTEGER DEFAULT 0," +
                "series_secondary_status INTEGER DEFAULT 0," +
                "app_id INTEGER  DEFAULT 1568799149" +
                ")");

        // The index covers web_url_id, series_id, service_id and service_type but not web_order,
        // so an ORDER BY web_order needs a separate sort step after the lookup.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void createRelWebUrlSeriesBase(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
                "web_url_id INTEGER DEFAULT 0," +
                "series_id INTEGER DEFAULT 0," +
                "web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0," +
                "service_id INTEGER DEFAULT 0" +
                ")");

        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    /**
     * Run only on a table from createRelWebUrlSeriesBase, because adding a column that already
     * exists throws. Rows upgraded here take the app_id default that
     * createRelWebUrlSeriesWithAppId declares.
     */
    public static void addAppIdAndSecondaryStatusColumns(SQLiteDatabase db) {
        // Appending puts app_id before series_secondary_status, the reverse of
        // createRelWebUrlSeriesWithAppId, so column positions differ between fresh and upgraded
        // tables while names and defaults match.
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER  DEFAULT 1568799149");

        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
