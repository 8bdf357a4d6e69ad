/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase, not the library
 * itself: the real one's native library is built for Android devices and loads only there, not on
 * the JVM. It keeps the real signatures of the members called here and runs the statements on
 * Android's own SQLite, unencrypted; the password is not used. rawQuery returns Android's Cursor.
 */
package net.sqlcipher.database;

import android.database.Cursor;

public class SQLiteDatabase {
    /** Kept for openOrCreateDatabase's signature; no caller passes one. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public void close() {
        database.close();
    }
}
