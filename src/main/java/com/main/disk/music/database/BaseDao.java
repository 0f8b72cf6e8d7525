/*
 * Null-safe helpers that subclasses call from finally blocks, so a failed open that left the
 * database or cursor null doesn't throw again.
 */
package com.main.disk.music.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> {

    protected void endTransaction(SQLiteDatabase db) {
        if (db != null) {
            db.endTransaction();
        }
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
