/*
 * Persists upload task records in the SQLite table upload_list_info, with each row scoped by the
 * current account's user id. The constructor creates the table if it is absent. saveInfo upserts a
 * row keyed by user id, path, target code, aid and cid, and asks existsInfo whether to update or
 * insert; deleteInfo removes rows by that same key. getInfos reads the user's rows back through
 * buildFromCursor, which mirrors toContentValues column for column, so the two must change
 * together. cleanTable raises the cleaning flag, which makes saveSingleTask refuse inserts, before
 * wiping a user's rows.
 */
package com.main.disk.file.transfer.upload3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.database2.HardDiskDbHelper;
import com.oblefen.androidclient.domain.UploadFile;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadListStore {

    private HardDiskDbHelper dbHelper;
    /**
     * Projection used by getInfos; every column buildFromCursor reads must appear here, because a
     * missing one makes getColumnIndex return -1 and the getter then fails.
     */
    private static String[] columns = {"_id", "aid", "cid", "uid", "path", "finishedTime", "fileSize", "isFinished", "isbackup", "finishedPersent", "pickcode", "sha1", "isSingleTask", "state", "target", "message", "media_len"};
    /**
     * Set by cleanTable and read only by saveSingleTask, which refuses inserts while it is true;
     * it is lowered again only through setCleaning(false).
     */
    private transient boolean cleaning = false;

    /**
     * Parses finishedTime values that were stored as formatted text rather than digits, when
     * buildFromCursor reads them.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * CREATE runs on every construction; IF NOT EXISTS makes repeats no-ops, and an existing table
     * is never altered to match a changed column list.
     */
    public UploadListStore() {
        dbHelper = HardDiskDbHelper.getInstance(DiskApplication.getInstance());
        // 建表
        dbHelper.execSql(CREATE);
    }

    public void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    // 先查询，有就update，没有就insert;
    public synchronized void saveInfo(UploadFile uploadFile) {

        // The class lock is what serializes this with existsInfo and deleteInfo across instances;
        // because it is reentrant, existsInfo can take it again on this thread.
        synchronized (UploadListStore.class) {
            Logger.log("TransferUpload======saveInfo=====" + uploadFile.toString());
            String uid = AccountManager2.getUserId();
            // Without a user id nothing is written, since every row is scoped by uid.
            if (TextUtils.isEmpty(uid)) return;

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.beginTransaction();
            try {

                ContentValues cv = toContentValues(uploadFile, uid);
                // existsInfo checks the same five-part key as the update's where clause, so a
                // known task is rewritten in place instead of duplicated.
                if (existsInfo(uploadFile)) {
                    // Every column is rewritten from cv, and if duplicates exist, all rows
                    // matching the key are updated.
                    int ret = db.update(TABLE_UPLOAD_LIST_INFO, cv, TABLE_UID + "=? AND " + TABLE_PATH + "=? AND " + TABLE_TARGET + "=? AND " + TABLE_AID + "=? AND " + TABLE_CID + "=? ", new String[]{uid, uploadFile.getPath(), uploadFile.getTarget().getCode(), uploadFile.getAid(), uploadFile.getCid()});
                    log("save_or_delete======saveInfo===update==" + ret);
                } else {
                    long rowId = db.insert(TABLE_UPLOAD_LIST_INFO, null, cv);
                    log("save_or_delete======saveInfo===insert==" + rowId);
                }
                // Any exception skips this line, so endTransaction rolls the write back; the
                // exception is only printed and the caller gets no failure signal.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Discards its message, so the save and delete traces below stay silent while the Logger.log
     * calls still print.
     */
    private void log(String msg) {
        // no-op
    }

    /**
     * Loads the current user's rows, ordered by finishedTime ascending, into a new queue; it
     * returns an empty queue when no user id is set or no rows match.
     */
    public ConcurrentLinkedQueue<UploadFile> getInfos() {
        Logger.log("TransferUpload======getInfos=====");
        ConcurrentLinkedQueue<UploadFile> result = new ConcurrentLinkedQueue<>();

        String uid = AccountManager2.getUserId();
        if(TextUtils.isEmpty(uid)) return result;

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = " uid = ?";
        String[] idStr = {uid};
        // finishedTime has text affinity, so this ordering compares strings: digit timestamps of
        // equal length sort numerically, but 999 would sort after 1000.
        Cursor cs = db.query(TABLE_UPLOAD_LIST_INFO, columns, selection, idStr, null, null, TABLE_FINISH_TIME + " asc ");
        try {
            if (cs != null && cs.getCount() > 0) {
                while (cs.moveToNext()) {
                    UploadFile file = buildFromCursor(cs);
                    result.add(file);
                }
            }
        } finally {
            if (cs != null) cs.close();
        }
        return result;
    }

    /**
     * Maps one row back to an UploadFile; finishedTime goes into size and media_len goes into
     * sequence, matching where toContentValues took them from.
     */
    private UploadFile buildFromCursor(Cursor cs) {
        UploadFile file = new UploadFile();

        file.setAid(cs.getString(cs.getColumnIndex(TABLE_AID)));
        file.setCid(cs.getString(cs.getColumnIndex(TABLE_CID)));
        String path = cs.getString(cs.getColumnIndex(TABLE_PATH));
        file.setPath(path);
        // isbackup holds the cover flag as 1 or 0, as written by toContentValues.
        int overWrite = cs.getInt(cs.getColumnIndex(TABLE_ISBACKUP));
        file.setCover(overWrite == 1);

        int state = cs.getInt(cs.getColumnIndex(TABLE_STATE));
        file.setState(state);
        file.setMessage(cs.getString(cs.getColumnIndex(TABLE_MESSAGE)));

        String finishTime = cs.getString(cs.getColumnIndex(TABLE_FINISH_TIME));
        // An all-digit value is read as millis, so 12345 becomes 12345; other text is parsed with
        // dateFormat; a null value or a parse failure falls back to the current time.
        try {
            if (finishTime.matches("\\d+")) {
                file.setSize(Long.parseLong(finishTime));//兼容老版本的保存时记录的日期而不是时间戳
            } else {
                file.setSize(dateFormat.parse(finishTime).getTime());
            }
        } catch (Exception e) {
            file.setSize(System.currentTimeMillis());
        }

        file.setCid(cs.getString(cs.getColumnIndex(TABLE_CID)));
        file.setSha1(cs.getString(cs.getColumnIndex(TABLE_SHA1)));
        file.setPickCode(cs.getString(cs.getColumnIndex(TABLE_PICKCODE)));
        // The boolean written through ContentValues is stored as 1 or 0, so "1" restores selected
        // as true and "0" as false.
        boolean selected = Integer.parseInt(cs.getString(cs.getColumnIndex(TABLE_IS_SINGLETASK))) == 1;
        file.setSelected(selected);
        file.setPercent(Double.valueOf(cs.getString(cs.getColumnIndex(TABLE_FINISHED_PERSENT))).doubleValue());
        // The name is the text after the last slash, so /a/b/c.jpg gives c.jpg; a path with no
        // slash gives lastIndexOf -1, and the name is the whole path.
        file.setFileName(path.substring(path.lastIndexOf("/") + 1, path.length()));
        file.setTarget(file.toTarget(cs.getString(cs.getColumnIndex(TABLE_TARGET))));
        file.setFileSize(cs.getString(cs.getColumnIndex(TABLE_FILE_SIZE)));
        file.setSequence(cs.getInt(cs.getColumnIndex(TABLE_MEDIA_LEN)));
        log("=====buildUploadFileFromCursor=====" + file);
        return file;
    }

    /**
     * Returns true when at least one row matches user id, path, target code, aid and cid, so
     * duplicate rows still count as one existing task.
     */
    public boolean existsInfo(UploadFile uploadFile) {
        // 若userId、path、target、aid、cid都匹配，则是同一个任务
        synchronized (UploadListStore.class) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            String uid = AccountManager2.getUserId();
            int count = 0;
            Cursor cs = db.rawQuery("select _id from " + TABLE_UPLOAD_LIST_INFO + " where " + TABLE_UID + "=? AND " + TABLE_PATH + "=? AND " + TABLE_TARGET + "=? AND " + TABLE_AID + "=? AND " + TABLE_CID + "=? ", new String[]{uid, uploadFile.getPath(), uploadFile.getTarget().getCode(), uploadFile.getAid(), uploadFile.getCid()});
            try {
                count = cs.getCount();
                db.setTransactionSuccessful();
            } finally {
                cs.close();
                db.endTransaction();
            }
            return count > 0;
        }
    }

    /**
     * Removes every row for the current user that matches the five-part task key, duplicates
     * included; errors are printed and the delete is rolled back.
     */
    public void deleteInfo(UploadFile uploadFile) {

        synchronized (UploadListStore.class) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.beginTransaction();
            try {
                String uid = AccountManager2.getUserId();
                // Returning here still runs finally, which ends the transaction without marking it
                // successful; nothing has been written at this point.
                if (TextUtils.isEmpty(uid)) return;
                int ret = db.delete(TABLE_UPLOAD_LIST_INFO, " " + TABLE_UID + "=? AND " + TABLE_PATH + "=? AND " + TABLE_TARGET + "=? AND " + TABLE_AID + "=? AND " + TABLE_CID + "=? ", new String[]{uid, uploadFile.getPath(), uploadFile.getTarget().getCode(), uploadFile.getAid(), uploadFile.getCid()});
                log("save_or_delete=========delete==" + ret);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes all rows for the passed uid, not necessarily the current user's; raising cleaning
     * first makes saveSingleTask calls return false.
     */
    public void cleanTable(String uid) {
        Logger.log("delete upload =====cleanTable=====");
        cleaning = true;
        try {
            // Waits 800 ms after raising the flag; an interrupt ends the wait early, and the
            // delete still runs.
            Thread.sleep(800);
        } catch (InterruptedException e) {
        }
        // Unlike saveInfo and deleteInfo, this delete takes neither the class lock nor a
        // transaction.
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + TABLE_UPLOAD_LIST_INFO + " WHERE " + TABLE_UID + " = ?", new String[]{uid});
    }

    /**
     * Inserts without consulting existsInfo, so repeated calls for one task add duplicate rows. It
     * returns false while cleaning is set, when there is no user id, or when insert reports -1.
     */
    public boolean saveSingleTask(UploadFile uploadFile) {
        if (cleaning) {
            return false;
        }
        Logger.log("delete upload =====saveSingleTask=====" + uploadFile.toString());
        String uid = AccountManager2.getUserId();
        if (TextUtils.isEmpty(uid)) return false;
        return dbHelper.getWritableDatabase().insert(TABLE_UPLOAD_LIST_INFO, null, toContentValues(uploadFile, uid)) != -1;
    }

    /**
     * Builds the full row for a task under the given uid; a column added here also needs a read in
     * buildFromCursor and an entry in both columns and CREATE.
     */
    private ContentValues toContentValues(UploadFile uploadFile, String uid) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_AID, uploadFile.getAid());
        cv.put(TABLE_CID, uploadFile.getCid());
        cv.put(TABLE_FINISH_TIME, uploadFile.getSize());
        cv.put(TABLE_IS_FINISHED, uploadFile.isDone());
        cv.put(TABLE_FILE_SIZE, uploadFile.getFileSize());
        cv.put(TABLE_PATH, uploadFile.getPath());
        cv.put(TABLE_PICKCODE, uploadFile.getPickCode());
        cv.put(TABLE_UID, uid);
        cv.put(TABLE_ISBACKUP, uploadFile.isCover() ? 1 : 0);
        // Percent is stored as text through string concatenation, so 42.5 becomes "42.5", and
        // buildFromCursor parses it back with Double.valueOf.
        cv.put(TABLE_FINISHED_PERSENT, uploadFile.getPercent() + "");
        cv.put(TABLE_IS_SINGLETASK, uploadFile.isSelected());
        cv.put(TABLE_STATE, uploadFile.getState());
        cv.put(TABLE_TARGET, uploadFile.getTarget().getCode());
        cv.put(TABLE_MESSAGE, uploadFile.getMessage());
        cv.put(TABLE_SHA1, uploadFile.getSha1());
        // sequence is kept in media_len, the only integer-declared column besides _id.
        cv.put(TABLE_MEDIA_LEN, uploadFile.getSequence());
        return cv;
    }

    private static final String TABLE_UPLOAD_LIST_INFO = "upload_list_info";

    private static final String TABLE_TARGET = "target";

    private static final String TABLE_STATE = "state";

    private static final String TABLE_MESSAGE = "message";

    private static final String TABLE_PICKCODE = "pickcode";

    private static final String TABLE_UID = "uid";

    private static final String TABLE_AID = "aid";

    private static final String TABLE_CID = "cid";

    private static final String TABLE_PATH = "path";

    private static final String TABLE_FILE_SIZE = "fileSize";

    private static final String TABLE_FINISHED_PERSENT = "finishedPersent";

    private static final String TABLE_IS_FINISHED = "isFinished";

    private static final String TABLE_FINISH_TIME = "finishedTime";

    // 是否自动覆盖同名文件
    private static final String TABLE_ISBACKUP = "isbackup";

    private static final String TABLE_SHA1 = "sha1";

    private static final String TABLE_IS_SINGLETASK = "isSingleTask";

    private static final String TABLE_MEDIA_LEN = "media_len";

    /**
     * Every column except _id and media_len is declared char, which gives it text affinity, so
     * numbers and booleans written into those columns are read back as strings.
     */
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_UPLOAD_LIST_INFO

            + "(_id integer PRIMARY KEY AUTOINCREMENT, "
            + TABLE_AID + " char, " + TABLE_FINISHED_PERSENT + " char, " + TABLE_CID + " char, " + TABLE_UID
            + " char, "
            + TABLE_ISBACKUP + " char, " + TABLE_FINISH_TIME + " char, " + TABLE_FILE_SIZE + " char, "
            + TABLE_IS_FINISHED
            + " char, " + TABLE_IS_SINGLETASK + " char, " + TABLE_SHA1 + " char, " + TABLE_PATH + " char, "
            + TABLE_PICKCODE
            + " char, " + TABLE_STATE + " char, " + TABLE_MESSAGE + " char, " + TABLE_MEDIA_LEN + " integer, " + TABLE_TARGET + " char" + ")";


}
