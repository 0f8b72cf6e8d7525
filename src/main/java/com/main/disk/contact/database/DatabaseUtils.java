/*
 * Null-tolerant helpers for Android SQLite cursors, databases and transactions; each does nothing
 * for a null argument. The close helpers catch and print any exception. The transaction helpers
 * let exceptions from SQLiteDatabase propagate. Callers use the order begin,
 * setTransactionSuccessful, endTransaction; ending without marking success rolls the changes back.
 */
package com.main.disk.contact.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void beginTransaction(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        database.beginTransaction();
    }

    public static void endTransaction(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        database.endTransaction();
    }

    public static void setTransactionSuccessful(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        database.setTransactionSuccessful();
    }
}
