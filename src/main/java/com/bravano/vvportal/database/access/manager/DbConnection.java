package com.bravano.vvportal.database.access.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * The connection that DatabaseManager hands out; it stays open until the manager closes it.
 */
public class DbConnection {
    private final SQLiteDatabase database;

    DbConnection(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }
}
