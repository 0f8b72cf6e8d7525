/*
 * Keeps per-account photo backup state in the database behind BackupDbHelper, using two tables:
 * photo_backup_info maps a file path to a needBackup flag of 1 or 0, and photo_backup_dir lists
 * backup directories. Each database method scopes its rows by the user id from AccountManager2 and
 * returns empty, false or "" or does nothing when there is none. Callers mark paths pending with
 * saveNeedBackup, read them back with getPendingPaths or getPendingFile, and prune finished ones
 * with deleteNotNeedBackup. exportJson and importJson move the file rows through a Gson array.
 */
package com.oblefen.androidclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.utils.AccountManager2;
import com.main.disk.photo.model.PhotoBackInfoModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.BackupDbHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoBackupDao {
    /**
     * One shared helper taken from BackupDbHelper.getInstance, so every instance of this class
     * opens the same database.
     */
    private BackupDbHelper dbHelper;

    /**
     * Whether automatic photo backup is switched on for that account on this device (the
     * per-user "<id>_photo_auto_backup" setting that PhotoBackupChecker reads for the current one).
     */
    public boolean isBackupEnabled(String userId) {
        // The key is plain concatenation, so a null userId reads "null_photo_auto_backup"; a
        // missing key gives false.
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(userId + "_photo_auto_backup", false);
    }

    public PhotoBackupDao(Context context) {
        dbHelper = BackupDbHelper.getInstance(context);
    }

    /**
     * Counts rows for the current user and the exact path; a query exception is printed and the
     * answer is false.
     */
    public synchronized boolean exists(String path) {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        int count = 0;
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // All columns are selected only so that the rows can be counted.
            cursor = db.rawQuery("select * from photo_backup_info where uid=? AND filePath=? ", new String[]{uid, path});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return count > 0;
    }

    /**
     * Upsert: one row per user and path, so saving "/a.jpg" as true and then as false leaves a
     * single row with needBackup 0 rather than two rows. The nested call to exists() is allowed
     * because Java monitors are reentrant.
     */
    public synchronized void saveNeedBackup(String path, boolean needBackup) {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("uid", uid);
            values.put("filePath", path);
            // Stored as 1 or 0, the values that getPendingPaths, getPendingFile and
            // deleteNotNeedBackup filter on.
            values.put("needBackup", needBackup ? 1 : 0);
            if (!exists(path)) {
                db.insert("photo_backup_info", null, values);
            } else {
                db.update("photo_backup_info", values, "uid=? AND filePath=? ", new String[]{uid, path});
            }
            // Without this call, endTransaction in the finally block rolls the insert or update
            // back.
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * The current user's paths saved as still to back up (saveNeedBackup(path, true)).
     */
    public synchronized ArrayList<String> getPendingPaths() {
        ArrayList<String> list = new ArrayList<String>();
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return list;
        }
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // No orderBy is given, so the paths come back in whatever order SQLite returns.
            cursor = db.query("photo_backup_info", new String[]{"filePath"}, "uid=? AND needBackup=1 ", new String[]{uid}, null, null, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The path saved last as still to back up, the one an interrupted backup left half done; ""
     * when none is.
     */
    public synchronized String getPendingFile() {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Takes the row with the highest rowid. An update keeps its rowid, so a path flagged
            // again through update keeps its earlier place.
            cursor = db.query("photo_backup_info", new String[]{"filePath"}, "uid=? AND needBackup=1 ", new String[]{uid}, null, null, "rowid DESC", "1");
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes the current user's rows flagged 0, outside any transaction.
     */
    public synchronized void deleteNotNeedBackup() {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("photo_backup_info", "uid=? AND needBackup=0 ", new String[]{uid});
    }

    /**
     * Also locks the class, so hasDir, getDirs and getFilePaths exclude each other across
     * instances; the other methods lock only their own instance.
     */
    public synchronized boolean hasDir(String dirPath) {
        synchronized (PhotoBackupDao.class) {
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }

            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            int count;
            try {
                // UPPER on both sides makes the match case-insensitive, so "/DCIM" matches
                // "/dcim". SQLite's built-in upper() folds ASCII letters only.
                cursor = db.rawQuery("select * from photo_backup_dir where uid=? AND UPPER(dirPath) =UPPER(?)", new String[]{uid, dirPath});
                count = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return count > 0;
        }
    }

    /**
     * Deletes every directory row of the current user.
     */
    public synchronized void clearDirs() {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("photo_backup_dir", "uid=? ", new String[]{uid});
    }

    /**
     * Inserts without checking hasDir first.
     */
    public synchronized void addDir(String dirPath) {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final ContentValues values = new ContentValues();
        db.beginTransaction();
        try {
            values.put("uid", uid);
            values.put("dirPath", dirPath);
            db.insert("photo_backup_dir", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public synchronized ArrayList<String> getDirs() {
        synchronized (PhotoBackupDao.class) {
            ArrayList<String> list = new ArrayList<String>();
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return list;
            }
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // All columns are selected, so the dirPath column is found by name.
                cursor = db.query("photo_backup_dir", null, "uid=? ", new String[]{uid}, null, null, null);
                while (cursor.moveToNext()) {
                    String v = cursor.getString(cursor.getColumnIndex("dirPath"));
                    list.add(v);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return list;
        }
    }

    /**
     * Serializes the current user's paths and flags as a JSON array. It returns "" when there is
     * no user or no rows, which importJson then skips.
     */
    public String exportJson() {
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }

        ArrayList<PhotoBackInfoModel> list = new ArrayList<PhotoBackInfoModel>();
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("photo_backup_info", null, "uid=? ", new String[]{uid}, null, null, null);
            while (cursor.moveToNext()) {
                PhotoBackInfoModel v = new PhotoBackInfoModel();
                v.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
                // The flag is copied as the stored int, 1 or 0.
                v.setNeedBackup(cursor.getInt(cursor.getColumnIndex("needBackup")));
                list.add(v);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        String json = "";
        if (!list.isEmpty()) {
            Gson g = new Gson();
            json = g.toJson(list);
        }

        return json;
    }

    /**
     * Rows are written under the importing user's id, not the id of whoever exported them. They
     * are inserted as they come, without the exists() check that saveNeedBackup makes.
     */
    public void importJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Type type = new TypeToken<List<PhotoBackInfoModel>>() {
        }.getType();

        Gson g = new Gson();
        // Gson throws on malformed JSON, and nothing here catches it.
        List<PhotoBackInfoModel> list = g.fromJson(json, type);

        String uid = AccountManager2.getUserId();
        // The user is checked only after parsing, so bad JSON fails even when no one is signed in.
        if (TextUtils.isEmpty(uid) || list == null || list.isEmpty()) {
            return;
        }

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        try {
            for (PhotoBackInfoModel v : list) {
                // One ContentValues is reused across rows, so it is cleared each time to drop the
                // last row's fields.
                values.clear();
                values.put("uid", uid);
                values.put("filePath", v.getFilePath());
                values.put("needBackup", v.getNeedBackup());
                db.insert("photo_backup_info", null, values);
            }
            // Commits every row or none: an exception skips this, and endTransaction rolls the
            // whole import back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized Set<String> getFilePaths() {
        synchronized (PhotoBackupDao.class) {
            // A HashSet, so a path stored twice appears once, and iteration order is unspecified.
            Set<String> list = new HashSet<String>();
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return list;
            }
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query("photo_backup_info", null, "uid=? ", new String[]{uid}, null, null, null);
                while (cursor.moveToNext()) {
                    String v = cursor.getString(cursor.getColumnIndex("filePath"));
                    list.add(v);
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return list;
        }
    }
}
