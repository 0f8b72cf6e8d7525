/*
 * Keeps one row per file of a folder download task in the download_folder_info table of the shared
 * HardDiskDbHelper database, scoped by task pick code and user id. Each of the three save methods
 * bulk-inserts a task's files with state 0 in a single transaction; they differ only in the model
 * they read. A downloader can then repeatedly take the oldest state-0 row with getPendingFile and
 * record progress with updateState or updateLocalName. It can also count rows in state 2, reset
 * them to 0 so they are picked up again, and drop the whole task with deleteTask.
 */
package com.oblefen.androidclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.file.model.FileEntry;
import com.main.disk.file.file.model.FileEntryItem;
import com.main.disk.file.transfer.download2.FileDownloader;
import com.main.disk.file.transfer.model.DownloadTask;
import com.main.disk.file.transfer.model.TransferItem;
import com.oblefen.androidclient.database2.HardDiskDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载文件夹工具类
 */
public class DownloadFolderDao {

    private static final String TAG = "c";
    /**
     * Shared helper obtained from getInstance; no code in this class closes the databases it hands
     * out.
     */
    private HardDiskDbHelper dbHelper;

    /**
     * Every column except _id and state is declared char, which gives it text affinity in SQLite,
     * so sizes and ids are stored and read back as strings. IF NOT EXISTS lets the statement run
     * on every construction without error once the table exists.
     */
    private static final String CREATE_DOWNLOAD_FOLDER_LIST_TABLE = "CREATE TABLE IF NOT EXISTS " + Columns.TABLE_NAME +
            "(_id integer PRIMARY KEY AUTOINCREMENT, task_pc char, name char, size char, pc char, fid char, folder char, " +
            "download_dir char, local_name char, state integer, uid char)";

    public DownloadFolderDao(Context context) {
        dbHelper = HardDiskDbHelper.getInstance(context);
        // Creating the table in the constructor means any instance can be used as soon as it is
        // built.
        dbHelper.execSql(CREATE_DOWNLOAD_FOLDER_LIST_TABLE);
    }

    /**
     * 保持文件夹内所有文件
     */
    public boolean saveFolderFileList(String taskPc, String downloadDir, List<FileEntry> fileList) {
        // The lock is the class object, so saves from all instances of this DAO run one at a time,
        // not only saves that share an instance.
        synchronized (DownloadFolderDao.class) {
            Logger.print("========download===saveFiles====");

            // Rows are tagged with the signed-in user; with no user, nothing is written and false
            // is returned.
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            boolean flag = false;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // One ContentValues object is reused and cleared for each file, so no value from
                // the previous file carries over.
                ContentValues values = new ContentValues();
                db.beginTransaction();
                for (FileEntry fileEntry : fileList) {
                    values.clear();
                    fillFileValues(values, taskPc, downloadDir, uid, fileEntry);
                    db.insert(Columns.TABLE_NAME, null, values);
                }
                // Reached only if no insert threw. An exception skips this line, so endTransaction
                // rolls back the whole batch and false is returned. An empty list commits nothing
                // and still returns true.
                db.setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
            return flag;
        }
    }

    /**
     * Builds a row from a FileEntry. The folder column holds the entry's path. No fid is put, so
     * that column stays null for these rows, and local_name stays null until updateLocalName sets
     * it.
     */
    private void fillFileValues(ContentValues values, String taskPc, String downloadDir, String uid, FileEntry fileEntry) {
        values.put(Columns.TASK_PC, taskPc);
        values.put(Columns.NAME, fileEntry.getName());
        values.put(Columns.SIZE, fileEntry.getSize());
        values.put(Columns.FOLDER, fileEntry.getPath());
        // The row's pick code is derived from the task plus path and name; for example, path
        // "/docs" and name "a.txt" give getPickCode(taskPc) + "/docs/a.txt".
        values.put(Columns.PC, FileDownloader.getPickCode(taskPc) + fileEntry.getPath() + "/" + fileEntry.getName());
        values.put(Columns.DOWNLOAD_DIR, downloadDir);
        // State 0 is the value getPendingFile selects, so every new row starts out queued.
        values.put(Columns.STATE, 0);
        values.put(Columns.UID, uid);
    }

    /**
     * 保持文件夹内所有文件
     */
    public boolean saveFolderList(String taskPc, String downloadDir, List<FileEntryItem> fileList) {
        // Uses the same locked, transactional batch as saveFolderFileList, fed by FileEntryItem
        // rows.
        synchronized (DownloadFolderDao.class) {
            Logger.print("========download===saveFiles====");
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            boolean flag = false;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                db.beginTransaction();
                for (FileEntryItem fileEntry : fileList) {
                    values.clear();
                    fillFolderValues(values, taskPc, downloadDir, uid, fileEntry);
                    db.insert(Columns.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
            return flag;
        }
    }

    /**
     * Here the folder column holds the item's pick code, and pc is built from the raw taskPc. For
     * example, taskPc "T", pick code "P" and name "b.jpg" give "TP/b.jpg". The file id is stored.
     */
    private void fillFolderValues(ContentValues values, String taskPc, String downloadDir, String uid, FileEntryItem fileEntry) {
        values.put(Columns.TASK_PC, taskPc);
        values.put(Columns.FID, fileEntry.getFileId());
        values.put(Columns.NAME, fileEntry.getFileName());
        values.put(Columns.SIZE, fileEntry.getSize());
        values.put(Columns.FOLDER, fileEntry.getPickCode());
        values.put(Columns.PC, taskPc + fileEntry.getPickCode() + "/" + fileEntry.getFileName());
        values.put(Columns.DOWNLOAD_DIR, downloadDir);
        values.put(Columns.STATE, 0);
        values.put(Columns.UID, uid);
    }

    /**
     * 保持文件夹内所有文件
     */
    public boolean saveTransferFiles(String taskPc, String downloadDir, ArrayList<TransferItem> fileList) {
        // Uses the same batch pattern for TransferItem rows, whose pick code, id and path are
        // stored as given without concatenation.
        synchronized (DownloadFolderDao.class) {
            Logger.print("========download===saveFiles====");
            String uid = AccountManager2.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            boolean flag = false;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                ContentValues values = new ContentValues();
                db.beginTransaction();
                for (TransferItem transferItem : fileList) {
                    values.clear();
                    fillTransferValues(values, taskPc, downloadDir, uid, transferItem);
                    db.insert(Columns.TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
            return flag;
        }
    }

    private void fillTransferValues(ContentValues values, String taskPc, String downloadDir, String uid, TransferItem transferItem) {
        values.put(Columns.TASK_PC, taskPc);
        values.put(Columns.NAME, transferItem.getFileName());
        values.put(Columns.SIZE, transferItem.getSize());
        values.put(Columns.PC, transferItem.getPickCode());
        values.put(Columns.FID, transferItem.getFileId());
        values.put(Columns.FOLDER, transferItem.getPath());
        values.put(Columns.DOWNLOAD_DIR, downloadDir);
        values.put(Columns.STATE, 0);
        values.put(Columns.UID, uid);
    }

    /**
     * 检查任务是否存在
     */
    public boolean hasTask(String taskPc, String userId) {
        boolean flag = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Limit "1" stops at the first match, so the count is 0 or 1. The result tells whether
            // the task has any row for that user, whatever the row's state.
            cursor = db.query(Columns.TABLE_NAME, null, Columns.TASK_PC + "=? AND " + Columns.UID + "=? ", new String[]{taskPc, userId}, null, null, null, "1");
            flag = cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * 删除指定任务
     */
    public boolean deleteTask(String taskPc) {
        // Uses the current account's id, not one from the caller. Once a user exists the method
        // returns true, whether or not any row was deleted.
        String userId = AccountManager2.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every file row of the task for that user in one statement.
        db.delete(Columns.TABLE_NAME, Columns.TASK_PC + "=? AND " + Columns.UID + "=? ", new String[]{taskPc, userId});
        return true;
    }

    /**
     * 更新下载状态
     */
    public boolean updateState(String taskPc, String userId, String pc, int state) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Columns.STATE, state);
            // A row is identified by task, user and file pick code together, and true means at
            // least one row matched. Any exception is printed and reported as false.
            int row = db.update(Columns.TABLE_NAME, values, Columns.TASK_PC + "=? AND " + Columns.UID + "=? AND " + Columns.PC + "=? ", new String[]{taskPc, userId, pc});
            return row > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新文件下载后的名称
     */
    public boolean updateLocalName(String taskPc, String userId, String pc, String localName, int state) {
        // Stores the name the file got on disk and its new state in one update; database
        // exceptions propagate to the caller.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Columns.LOCAL_NAME, localName);
        values.put(Columns.STATE, state);
        int row = db.update(Columns.TABLE_NAME, values, Columns.TASK_PC + "=? AND " + Columns.UID + "=? AND " + Columns.PC + "=? ", new String[]{taskPc, userId, pc});
        return row > 0;
    }

    /**
     * 获取目录下待下载的文件（只有一条）
     */
    public synchronized DownloadTask getPendingFile(String taskPc, String userId) {
        // Locks this instance, not the class object that the save methods lock.
        DownloadTask localFolderFile = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Ordering by ascending _id with limit 1 returns the earliest-inserted pending row, so
            // files come out in the order they were saved. The loop body runs at most once, and
            // null means nothing is pending.
            cursor = db.query(Columns.TABLE_NAME, null, Columns.TASK_PC + "=? AND " + Columns.UID + "=? AND " + Columns.STATE + "=? ", new String[]{taskPc, userId, "0"}, null, null, Columns._ID + " asc", "1");
            while (cursor.moveToNext()) {
                localFolderFile = new DownloadTask();
                localFolderFile.setFileName(cursor.getString(cursor.getColumnIndex(Columns.NAME)));
                localFolderFile.setPickCode(cursor.getString(cursor.getColumnIndex(Columns.PC)));
                localFolderFile.setFileId(cursor.getString(cursor.getColumnIndex(Columns.FID)));
                try {
                    // Sizes are stored as text; a null or non-numeric value makes parseLong throw
                    // NumberFormatException, and the size falls back to 0.
                    localFolderFile.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndex(Columns.SIZE))));
                } catch (NumberFormatException e) {
                    localFolderFile.setSize(0L);
                }
                // Rewrites the stored directory; for example, "/sdcard/legacy_drive/x" becomes
                // "/sdcard/cloud_drive/x".
                localFolderFile.setSaveDir(cursor.getString(cursor.getColumnIndex(Columns.DOWNLOAD_DIR)).replace("legacy_drive", "cloud_drive"));
                // The folder column becomes the subdirectory: a path for FileEntry rows, a pick
                // code for FileEntryItem rows.
                localFolderFile.setSubDir(cursor.getString(cursor.getColumnIndex(Columns.FOLDER)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localFolderFile;
    }

    /**
     * 检查是否有暂停下载的
     */
    public int countPausedFiles(String taskPc, String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Only _id is fetched, since the method uses just the number of state-2 rows.
            cursor = db.query(Columns.TABLE_NAME, new String[]{Columns._ID}, Columns.TASK_PC + "=? AND " + Columns.UID + "=? AND " + Columns.STATE + "=? ", new String[]{taskPc, userId, "2"}, null, null, null);
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 状态更新为0
     */
    public boolean resetPausedToPending(String taskPc, String userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Columns.STATE, 0);
        // Moves every state-2 row of the task back to 0 so getPendingFile hands them out again;
        // returns true if any row changed.
        int row = db.update(Columns.TABLE_NAME, values, Columns.TASK_PC + "=? AND " + Columns.UID + "=? AND " + Columns.STATE + "=? ", new String[]{taskPc, userId, "2"});
        return row > 0;
    }

    /**
     * Column names of download_folder_info; they must match the CREATE TABLE statement above.
     */
    private static class Columns {
        private static final String TABLE_NAME = "download_folder_info";
        private static final String _ID = "_id";
        private static final String NAME = "name";
        private static final String TASK_PC = "task_pc";
        private static final String SIZE = "size";

        private static final String PC = "pc";
        private static final String FID = "fid";
        private static final String FOLDER = "folder";
        private static final String DOWNLOAD_DIR = "download_dir";

        private static final String STATE = "state";
        private static final String LOCAL_NAME = "local_name";
        private static final String UID = "uid";

    }

}
