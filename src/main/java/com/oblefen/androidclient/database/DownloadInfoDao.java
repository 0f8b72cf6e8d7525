/*
 * Stores per-thread download progress in the download_info table. Each row holds the bytes
 * downloaded so far for one pick code, thread id and temp file path. Callers insert a row and then
 * update its size as data arrives. exists checks whether any row is present for a pick code and
 * temp path, and delete drops all such rows together.
 */
package com.oblefen.androidclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblefen.androidclient.database2.HardDiskDbHelper;

public class DownloadInfoDao {

    private HardDiskDbHelper dbHelper;
    private static final String TABLE_NAME = "download_info";
    /**
     * tid has integer affinity, while down_size and tem_path have text affinity, so sizes are
     * stored as text.
     */
    private static final String CREATE_DOWNLOAD_INFO_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + "(_id integer PRIMARY KEY AUTOINCREMENT, pickcode char, tid integer, down_size char, tem_path char)";

    public DownloadInfoDao(Context context) {
        dbHelper = HardDiskDbHelper.getInstance(context);
        dbHelper.execSql(CREATE_DOWNLOAD_INFO_TABLE);
    }

    public void updateSize(String pickCode, int threadId, long downSize, String temPath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Columns.DOWN_SIZE, downSize);
        // threadId is passed as text; SQLite converts it to an integer for the comparison because
        // tid has integer affinity. When no row matches, nothing changes, because this method does
        // not insert.
        db.update(Columns.TABLE_NAME, values, Columns.PICK_CODE + "=? AND " + Columns.THREAD_ID + "=? AND " + Columns.TEM_PATH + "=? ", new String[]{pickCode, threadId + "", temPath});
    }

    public void insert(String pickCode, int threadId, long downSize, String temPath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A transaction wraps a single insert. Insert and commit errors are only printed, not
        // reported to the caller.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.clear();
            values.put(Columns.PICK_CODE, pickCode);
            values.put(Columns.THREAD_ID, threadId);
            values.put(Columns.DOWN_SIZE, downSize);
            values.put(Columns.TEM_PATH, temPath);
            db.insert(Columns.TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 判断是否存在
     */
    public boolean exists(String pickCode, String tem_path) {
        boolean isExists = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Matches any thread id, so a single row for the pick code and temp path is enough for
            // true.
            cursor = db.query(Columns.TABLE_NAME, null, Columns.PICK_CODE + "=? AND " + Columns.TEM_PATH + "=? ", new String[]{pickCode, tem_path}, null, null, null);
            isExists = cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * 删除断点数据
     */
    public void delete(String pickCode, String tem_path) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes the rows of every thread for that pick code and temp path at once.
        db.delete(Columns.TABLE_NAME, Columns.PICK_CODE + "=? AND " + Columns.TEM_PATH + "=? ", new String[]{pickCode, tem_path});
    }

    private static class Columns {
        private static final String THREAD_ID = "tid";
        private static final String PICK_CODE = "pickcode";
        private static final String DOWN_SIZE = "down_size";
        private static final String TEM_PATH = "tem_path";
        private static final String TABLE_NAME = "download_info";
    }
}
