/*
 * Persists download tasks for the current user in the SQLite table download_list_info and rebuilds
 * TransferFile objects from it. Rows are keyed by pickcode plus type in most methods, but by
 * pickcode plus name for progress and rename updates, and by pickcode alone in the hasDownloaded,
 * getCompletedSavePath, hasAnyTask and getTask lookups. Writers convert a TransferFile through
 * fillValues. getAllTasks and getTask parse the text columns back into numbers. The downloaded
 * flag written from isStateFive is what isDownloaded, getSavePath, hasDownloaded and
 * getCompletedSavePath filter on with the value "1".
 */
package com.oblefen.androidclient.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.FileTypeUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.HardDiskDbHelper;
import com.oblefen.androidclient.domain.TransferFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据表操作
 */
public class DownloadListDb {

    private static final String TAG = "g";

    /**
     * Parses finish_date values stored as formatted text; values stored as plain millisecond
     * numbers are handled separately by the readers.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private HardDiskDbHelper dbHelper;

    public DownloadListDb(Context context) {
        // The helper comes from a shared getInstance, and the table is created only if absent, so
        // building many DownloadListDb objects reuses one schema and never wipes existing rows.
        dbHelper = HardDiskDbHelper.getInstance(context);

        // create a Table "download_list_info"
        dbHelper.execSql("CREATE TABLE IF NOT EXISTS download_list_info("
                + "_id integer PRIMARY KEY AUTOINCREMENT, aid char, pc char, type integer, "
                + "state integer, downloaded integer, save_path char, "
                + "down_size char, size char, name char, percent char, "
                + "finish_date char, folder integer, message char, zip_file_path char, duration integer, fid char, uid char)");

    }

    /**
     * Upserts every task inside one transaction: if any put, query or write throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back all rows of the batch,
     * while the exception is only printed.
     */
    public void saveTasks(List<TransferFile> infos) {
        log("=====saveInfos====");
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        sd.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (TransferFile file : infos) {
                log("=====saveInfos===file=" + file.toString());
                // One ContentValues is reused across the loop, so clearing it keeps a previous
                // task's columns from leaking into the next row.
                values.clear();
                fillValues(values, file);
                // exists reports whether any row has the same pickcode and type; the type is
                // passed as its decimal string, for example type 1 becomes "1".
                if (exists(file.getPickcode(), "" + file.getType())) {
                    sd.update("download_list_info", values, "pc=? AND type=?", new String[]{file.getPickcode(), file.getType() + ""});  // 更新
                } else {
                    sd.insert("download_list_info", null, values);
                }
            }
            // Only reached after every file was written; without it endTransaction discards the
            // whole batch.
            sd.setTransactionSuccessful();
            log("=====saveInfos===setTransactionSuccessful");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                sd.endTransaction();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tries an update first and inserts only when no row matched the pickcode and type. Returns
     * false only when that insert fails, since SQLiteDatabase.insert returns -1 on failure and a
     * row id otherwise.
     */
    public boolean saveTask(TransferFile file) {
        log("======saveSingleTask====="+file.toString());
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(file);
        // row_count holds the number of updated rows here; after an insert it holds the new row id
        // instead, so it is only meaningful against -1.
        long row_count = sd.update("download_list_info", values, "pc=? AND type=?", new String[]{file.getPickcode(), file.getType() + ""});
        if (row_count == 0) {
            row_count = sd.insert("download_list_info", null, values);
        }
        log("======saveSingleTask==row_count="+row_count);
        return row_count != -1;
    }

    /**
     * Loads every row stamped with the current account's user id. With no logged-in account it
     * returns an empty list without touching the cursor.
     */
    public ArrayList<TransferFile> getAllTasks() {
        log("======getInfos=====");
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        ArrayList<TransferFile> infos = new ArrayList<TransferFile>();
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account == null)
            return infos;
        String uid = account.getUserId();
        Cursor cursor = null;
        try {
            // fillValues stamps uid from AccountManager2.getUserId(), while this filter uses the
            // DiskApplication account, so only rows whose two ids match are returned.
            cursor = sd.query("download_list_info", null, "uid=?", new String[]{uid}, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TransferFile file = new TransferFile();
                    file.setAid(cursor.getString(cursor.getColumnIndex("aid")));
                    file.setPickcode(cursor.getString(cursor.getColumnIndex("pc")));
                    file.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    // The task index is kept in the duration column, mirroring fillValues.
                    file.setIndex(cursor.getInt(cursor.getColumnIndex("duration")));
                    file.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    // Stored paths have one fixed folder-name segment rewritten to another before
                    // use; a null save_path throws here.
                    file.setSavePath(cursor.getString(cursor.getColumnIndex("save_path")).replace("115wangpan", "115yun"));
                    // down_size, size and percent are declared as char columns, so they come back
                    // as text and are parsed; for example "2048" gives 2048L and "0.5" gives 0.5.
                    // A null or non-numeric value throws NumberFormatException out of the method,
                    // and the finally block still closes the cursor.
                    file.setDownloadSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("down_size"))));
                    file.setFileSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("size"))));
                    file.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                    file.setParentPath(cursor.getString(cursor.getColumnIndex("zip_file_path")));
                    file.setPercent(Double.parseDouble(cursor.getString(cursor.getColumnIndex("percent"))));
                    String time = cursor.getString(cursor.getColumnIndex("finish_date"));
                    // finish_date is written from getDate() as a number, so digit-only text such
                    // as "1700000000000" is taken as milliseconds directly. Other text goes
                    // through DATE_FORMAT, and a null or unparsable value falls back to the
                    // current time.
                    try {
                        //兼容纯数字时间戳
                        if (time.matches("\\d+")) {
                            file.setDate(Long.parseLong(time));
                        } else {
                            file.setDate(DATE_FORMAT.parse(time).getTime());
                        }
                    } catch (Exception e) {
                        file.setDate(System.currentTimeMillis());
                    }
                    file.setFileId(cursor.getString(cursor.getColumnIndex("fid")));
                    // The folder flag is stored as 1 or 0 by fillValues; any other value reads as
                    // false.
                    file.setFolder(cursor.getInt(cursor.getColumnIndex("folder")) == 1);
                    file.setIco(FileTypeUtils.getExtension(file.getFileName()));
                    file.setMsg(cursor.getString((cursor.getColumnIndex("message"))));
                    // For tasks with a nonzero type that are not in the state isStateFive checks,
                    // a downloaded size below 2000 is copied into the ts download index. For
                    // example, size 150 sets it to 150, and size 5000 leaves it unchanged.
                    if (file.getType() != 0 && !file.isStateFive()) {
                        long size = file.getDownloadSize();
                        if(size < 2000){
                            file.setTsDownloadIndex((int) size);
                        }
                    }
                    log("======getInfos====file=" + file.toString());
                    infos.add(file);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return infos;
    }

    /**
     * Query failures are printed and reported as false, so callers such as saveTasks then take the
     * insert path.
     */
    public boolean exists(String pickcode, String type) {
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = sd.query("download_list_info", null, "pc=? AND type=? ", new String[]{pickcode, type}, null, null, null);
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
     * Returns the number of deleted rows, 0 when nothing matched the pickcode and type.
     */
    public int deleteTask(String pickcode, String type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete("download_list_info", "pc=? AND type=? ", new String[]{pickcode, type});
    }

    /**
     * Writes only the state, downloaded flag, path, sizes, percent and finish date of the matching
     * pickcode and type. Other columns keep their values, and a missing row simply updates
     * nothing.
     */
    public void updateOnCompleted(TransferFile task) {
        SQLiteDatabase sd = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("state", task.getState());
        // ContentValues stores the boolean as 1 or 0, which matches the "1" used by the downloaded
        // lookups.
        values.put("downloaded", task.isStateFive());
        values.put("save_path", task.getSavePath());
        values.put("down_size", task.getDownloadSize());
        values.put("percent", task.getPercent());
        values.put("finish_date", task.getDate());
        values.put("size", task.getFileSize());
        int count = sd.update("download_list_info", values, "pc=? AND type=? ", new String[]{task.getPickcode(), task.getType() + ""});
        log("======updateOnCompleted==count="+count);
    }

    public boolean isDownloaded(String pickcode, String type) {
        // This check, hasDownloaded and hasAnyTask lock on the class object, so they serialize
        // across all DownloadListDb instances.
        synchronized (DownloadListDb.class) {
            SQLiteDatabase sd = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sd.query("download_list_info", null, "pc=? AND downloaded=? AND type=?", new String[]{pickcode, "1", type}, null, null, null);
                int count = cursor.getCount();
                return count > 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the save path of a finished row for this pickcode and type, or an empty string when
     * there is none; with several matches the first row returned is used.
     */
    public String getSavePath(String pickcode, String type) {
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        String path = "";
        Cursor cursor = null;
        try {
            cursor = sd.query("download_list_info", new String[]{"save_path"}, "pc=? AND downloaded=? AND type=? ", new String[]{pickcode, "1", type}, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                path = cursor.getString(0);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path;
    }

    /**
     * Finds the row by pickcode and its previous name, so a renamed task can overwrite its row
     * with every column from file, including the new name. Errors are printed and ignored.
     */
    public void updateByName(TransferFile file, String name) {
        try {
            SQLiteDatabase sd = dbHelper.getWritableDatabase();
            sd.update("download_list_info", toContentValues(file), "pc=? AND name=?", new String[]{file.getPickcode(), name});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Progress writes touch only down_size and percent and match by pickcode and name rather than
     * type. Every row sharing both values is updated.
     */
    public void updateProgress(String pickcode, String name, long downloadSize, double percent) {
        try {
            SQLiteDatabase sd = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("down_size", downloadSize);
            values.put("percent", percent);
            sd.update("download_list_info", values, "pc=? AND name=?", new String[]{pickcode, name});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh ContentValues holding all task columns, used by saveTask and updateByName.
     */
    private ContentValues toContentValues(TransferFile file) {
        ContentValues values = new ContentValues();
        values.clear();
        fillValues(values, file);
        return values;
    }

    /**
     * Defines the full column mapping that getAllTasks and getTask read back. Numbers go into char
     * columns and are parsed as text on the way out.
     */
    private void fillValues(ContentValues values, TransferFile file) {
        values.put("aid", file.getAid());
        values.put("pc", file.getPickcode());
        values.put("type", file.getType());
        values.put("state", file.getState());
        values.put("downloaded", file.isStateFive());
        values.put("save_path", file.getSavePath());
        values.put("down_size", file.getDownloadSize());
        values.put("size", file.getFileSize());
        values.put("name", file.getFileName());
        values.put("percent", file.getPercent());
        values.put("finish_date", file.getDate());
        values.put("zip_file_path", file.getParentPath());
        values.put("fid", file.getFileId());
        // The owner is taken from AccountManager2 at write time, not from the task, so a save
        // rewrites the row's owner to whoever is current.
        values.put("uid", AccountManager2.getUserId());
        values.put("duration", file.getIndex());
        values.put("message", file.getMsg());
        values.put("folder", file.isFolder() ? 1 : 0);
    }

    /**
     * Unlike isDownloaded, this ignores type: any finished row with the pickcode counts, and query
     * errors yield false.
     */
    public boolean hasDownloaded(String pickcode) {
        synchronized (DownloadListDb.class) {
            SQLiteDatabase sd = dbHelper.getReadableDatabase();
            int count = 0;
            Cursor cursor = null;
            try {
                cursor = sd.query("download_list_info", null, "pc=? AND downloaded=?", new String[]{pickcode, "1"}, null, null, null);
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
    }

    /**
     * Type-independent variant of getSavePath: returns the first finished row's path for the
     * pickcode, or an empty string.
     */
    public String getCompletedSavePath(String pickcode) {
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        String path = "";
        Cursor cursor = null;
        try {
            cursor = sd.query("download_list_info", new String[]{"save_path"}, "pc=? AND downloaded=? ", new String[]{pickcode, "1"}, null, null, null);
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                path = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * True when any row has the pickcode, regardless of type, state or user.
     */
    public boolean hasAnyTask(String pickcode) {
        synchronized (DownloadListDb.class) {
            SQLiteDatabase sd = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = sd.query("download_list_info", null, "pc=? ", new String[]{pickcode}, null, null, null);

                int count = cursor.getCount();

                return count > 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Rebuilds a single task for the current user using the same column parsing as getAllTasks.
     * Returns null with no account or no matching row; if several types share the pickcode, only
     * the first row returned is used.
     */
    public TransferFile getTask(String pickcode) {
        log("======getInfos=====");
        SQLiteDatabase sd = dbHelper.getReadableDatabase();
        ArrayList<TransferFile> infos = new ArrayList<TransferFile>();
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account == null)
            return null;
        String uid = account.getUserId();
        Cursor cursor = null;
        TransferFile file = null;
        try {
            cursor = sd.query("download_list_info", null, "uid=? AND pc=? ", new String[]{uid, pickcode}, null, null, null);

            // moveToNext on a fresh cursor lands on the first row, so at most one row is read.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                file = new TransferFile();
                file.setAid(cursor.getString(cursor.getColumnIndex("aid")));
                file.setPickcode(cursor.getString(cursor.getColumnIndex("pc")));
                file.setType(cursor.getInt(cursor.getColumnIndex("type")));
                file.setState(cursor.getInt(cursor.getColumnIndex("state")));
                file.setSavePath(cursor.getString(cursor.getColumnIndex("save_path")).replace("115wangpan", "115yun"));
                file.setDownloadSize(Long.parseLong(cursor.getString(cursor.getColumnIndex("down_size"))));
                file.setFileSize(Long.valueOf(cursor.getString(cursor.getColumnIndex("size"))));
                file.setFileName(cursor.getString(cursor.getColumnIndex("name")));
                file.setIndex(cursor.getInt(cursor.getColumnIndex("duration")));
                file.setPercent(Double.parseDouble(cursor.getString(cursor.getColumnIndex("percent"))));
                String time = cursor.getString(cursor.getColumnIndex("finish_date"));
                try {
                    //兼容纯数字时间戳
                    if (time.matches("\\d+")) {
                        file.setDate(Long.parseLong(time));
                    } else {
                        file.setDate(DATE_FORMAT.parse(time).getTime());
                    }
                } catch (Exception e) {
                    file.setDate(System.currentTimeMillis());
                }
                file.setFileId(cursor.getString(cursor.getColumnIndex("fid")));
                file.setFolder(cursor.getInt(cursor.getColumnIndex("folder")) == 1);
                file.setIco(FileTypeUtils.getExtension(file.getFileName()));
                file.setMsg(cursor.getString((cursor.getColumnIndex("message"))));
                if (file.getType() != 0 && !file.isStateFive()) {
                    long size = file.getDownloadSize();
                    if(size < 2000){
                        file.setTsDownloadIndex((int) size);
                    }
                }
                log("======getInfos====file=" + file.toString());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return file;
    }

    private void log(String message) {
    }
}
