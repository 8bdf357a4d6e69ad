package com.bravano.vvportal.updater;

import com.bravano.vvportal.database.access.manager.DbConnection;

public class AppDataUpdater {
    /**
     * Fills series_channel_name with the name of each channel of the app. Rows of that app from an
     * earlier run are replaced, so running it again adds no duplicates.
     */
    public static void updateAppData(DbConnection db, int appId) {
        db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
        db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) " +
                "SELECT channel_id, ?, channel_name FROM channel WHERE channel_app_id = ?", new Object[]{appId, appId});
    }
}
