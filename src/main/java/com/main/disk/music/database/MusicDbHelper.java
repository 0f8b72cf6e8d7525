package com.main.disk.music.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicDbHelper extends SQLiteOpenHelper {

    public MusicDbHelper(Context context) {
        this(context, "music.db", null, 32);
    }

    public MusicDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        enableForeignKeys(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        enableForeignKeys(db);
        createTables(db);
        // Passes -1 as the old version to the same rebuild step an upgrade uses.
        rebuildTables(db, -1, db.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        enableForeignKeys(db);
        createTables(db);
        rebuildTables(db, oldVersion, newVersion);
    }

    private void enableForeignKeys(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    private void createTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (String sql : MusicDatabase.getCreateSqls()) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void rebuildTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            MusicDatabase.upgradeTables(db, oldVersion, newVersion);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
