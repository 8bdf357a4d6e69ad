/*
 * Creates the series_channel_name table of name texts per page and target app. It also starts a
 * background app data update on the IO scheduler, which opens the shared database connection, runs
 * the update for a fixed app id and closes the connection in a finally block.
 */
package com.bravano.vvportal.database.migrations;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.access.manager.DatabaseManager;
import com.bravano.vvportal.database.access.manager.DbConnection;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.updater.AppDataUpdater;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameTables {
    public static void createSeriesChannelNameTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(" +
                "page_id INTEGER DEFAULT 0," +
                "target_app_id INTEGER DEFAULT 0," +
                "name_text TEXT DEFAULT ''" +
                ")");

        // The index on (page_id, target_app_id) covers lookups by page and app together or by page
        // alone.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    /**
     * Runs the app data update in the background; errors are logged.
     */
    @SuppressLint("CheckResult")
    public static void migrateSeriesChannelNames() {
        // The method returns at once and the work runs later on an IO thread, so callers cannot
        // assume the data is updated on return; the Disposable from subscribe is dropped, which
        // the CheckResult suppression allows, so the job cannot be cancelled.
        Completable.create(emitter -> {
            // openDatabase sits before the try, so closeDatabase runs only after a successful
            // open, keeping the manager's open and close calls paired; an exception from
            // openDatabase itself reaches the onError handler of the subscription.
            DbConnection db = DatabaseManager.getInstance().openDatabase();
            try {
                AppDataUpdater.updateAppData(db, 1568799149);
            } catch (Exception e) {
                // Because failures of updateAppData are caught here, the subscription's onError
                // handler only logs errors raised outside the try.
                ErrorLogger.log(e);
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {

        }, ErrorLogger::log);
    }
}
