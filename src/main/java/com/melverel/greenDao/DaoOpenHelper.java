/*
 * Opens the database at schema version 1. When the file is created, it builds all four tables
 * through DaoMaster with ifNotExists false, because a fresh file holds no tables.
 */
package com.melverel.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public abstract class DaoOpenHelper extends DatabaseOpenHelper {
    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + 1);
        DaoMaster.createAllTables(db, false);
    }
}
