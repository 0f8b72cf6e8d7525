/*
 * Opens the emoji SQLite database at version 6. On upgrade from an older version, it drops every
 * table whose name starts with emoji_group_ or emoji_detail_ and keeps the rest. onCreate makes no
 * tables. When a DbOpenListener is set, both getters first open a writable database, pass it to
 * the listener and close it, then return the database that was asked for.
 */
package com.main.common.component.emoji.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class EmojiDbHelper extends SQLiteOpenHelper {
    public static final String EMOJI_DB_NAME = "emoji.db";

    private static final int EMOJI_DB_VERSION = 6;

    public EmojiDbHelper(Context context) {
        this(context, EMOJI_DB_NAME, null, EMOJI_DB_VERSION);
    }

    public EmojiDbHelper(Context context, String name,
                         SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    // 升级数据库时删除所有表情缓存表
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        List<String> tables = new ArrayList<>();
        // The names are collected and the cursor closed before any drop, so no table is removed
        // while the cursor is still reading sqlite_master.
        Cursor cursor = database.rawQuery("select name from Sqlite_master where type ='table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (int i = 0; i < tables.size(); i++) {
            String table = tables.get(i);
            if (isEmojiTable(table)) {
                database.execSQL("drop table if exists " + table);
            }
        }
    }

    /**
     * Null or empty names are never treated as emoji tables.
     */
    private boolean isEmojiTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        if (tableName.startsWith("emoji_group_") ||
                tableName.startsWith("emoji_detail_")) {
            return true;
        }
        return false;
    }

    public SQLiteDatabase getReadableDatabase() {
        if (listener != null) {
            // The listener runs on every call, not only the first, and always gets a writable
            // handle even when a readable one was asked for.
            SQLiteDatabase db = super.getWritableDatabase();
            listener.onOpen(db);
            db.close();
        }
        return super.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        if (listener != null) {
            SQLiteDatabase db = super.getWritableDatabase();
            listener.onOpen(db);
            db.close();
        }
        return super.getWritableDatabase();
    }

    private DbOpenListener listener;

    public void setListener(DbOpenListener listener) {
        this.listener = listener;
    }
}
