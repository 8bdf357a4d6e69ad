/*
 * Keeps one instance, set by initializeInstance and read by getInstance, that counts opens of one
 * helper's writable database under the instance lock. The first open creates the database and a
 * DbConnection that wraps it, later opens return that same connection, and the close that brings
 * the count back to zero closes the database.
 */
package com.bravano.vvportal.database.access.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one connection to the app's database. Each openDatabase must be paired with a
 * closeDatabase; the database is closed when the last open is closed.
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    private int openCounter;
    private SQLiteDatabase database;
    private DbConnection connection;

    private DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * A second call is ignored, so the first helper passed in stays in use.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) first.");
        }
        return instance;
    }

    public synchronized DbConnection openDatabase() {
        if (++openCounter == 1) {
            database = helper.getWritableDatabase();
            connection = new DbConnection(database);
        }
        return connection;
    }

    public synchronized void closeDatabase() {
        // After this close, the next openDatabase counts from one again and builds a new database
        // and a new connection.
        if (--openCounter == 0) {
            database.close();
        }
    }
}
