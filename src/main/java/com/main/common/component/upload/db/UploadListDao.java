package com.main.common.component.upload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * The record of finished uploads (one row per upload task: path, target folder, pick code, sha1,
 * whether it is selected), kept in the app's database "upload_list.db".
 */
public class UploadListDao {

    private static final String TABLE = "upload_list";

    private final Helper helper;

    public UploadListDao() {
        this.helper = Helper.get(DiskApplication.getInstance());
    }

    /** Whether a record of this file's upload task is stored. */
    public boolean exists(UploadFile file) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"task_id"},
                "task_id = ?", new String[]{file.getTaskId()}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Stores the file's record, replacing the one of the same upload task. */
    public void saveInfo(UploadFile file) {
        ContentValues values = new ContentValues();
        values.put("task_id", file.getTaskId());
        values.put("path", file.getPath());
        values.put("file_name", file.getFileName());
        values.put("aid", file.getAid());
        values.put("cid", file.getCid());
        values.put("pick_code", file.getPickCode());
        values.put("sha1", file.getSha1());
        values.put("selected", file.isSelected() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static final class Helper extends SQLiteOpenHelper {
        private static Helper instance;

        static synchronized Helper get(Context context) {
            if (instance == null) {
                instance = new Helper(context.getApplicationContext());
            }
            return instance;
        }

        private Helper(Context context) {
            super(context, "upload_list.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (task_id TEXT PRIMARY KEY, path TEXT, file_name TEXT, aid TEXT,"
                    + " cid TEXT, pick_code TEXT, sha1 TEXT, selected INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
