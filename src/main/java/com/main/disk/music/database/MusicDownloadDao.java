/*
 * Stores, updates and queries per-user music download records in the music_download SQLite table
 * through one lazily created shared instance. Every public instance method is synchronized on that
 * instance, and the same lock guards the single reused ContentValues field that each write clears
 * and refills. Single-row writes go through updateDownload, keyed by user_id and file_sha1. Bulk
 * state moves run several updates inside one transaction. Reads turn cursor rows into DownloadTask
 * objects via readDownload. States are bit values from 1 to 256, and the find, count and
 * delete-by-state methods take an OR-ed mask that toStateList expands.
 */
package com.main.disk.music.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.disk.music.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * DownloadTask getters and table columns pair up under different names: getTitle is stored in
 * user_id, getUrl in file_sha1 and getArtist in pick_code, for example. insertDownload writes this
 * mapping and readDownload reverses it exactly, so the two must change together.
 */
public class MusicDownloadDao extends BaseDao<DownloadTask> {

    /**
     * Created once by getInstance and shared by all callers, so its monitor serialises every
     * synchronized method below.
     */
    private static MusicDownloadDao instance;

    /**
     * Scratch buffer reused by every write. It is only touched inside synchronized methods, so two
     * writers cannot mix their puts. Each user clears it first, because keys left from an earlier
     * call would otherwise be written into the next update or insert.
     */
    private ContentValues values = new ContentValues();

    /**
     * Private so that getInstance is the only way to obtain a DAO.
     */
    private MusicDownloadDao() {
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static MusicDownloadDao getInstance() {
        if (instance == null) {
            synchronized (MusicDownloadDao.class) {
                if (instance == null) {
                    instance = new MusicDownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * Drops music_download and creates it again with the full column set, so every stored download
     * is discarded. The two version arguments play no part in what is built. Columns e1 to e10 are
     * created, but no method in this class reads or writes them.
     */
    static void recreateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table music_download");
        db.execSQL("CREATE TABLE IF NOT EXISTS music_download(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT,file_sha1 TEXT,pick_code TEXT,name TEXT,artist TEXT,cover_url TEXT,file_id TEXT,virtual_topic_id TEXT,topic_id TEXT,music_id TEXT,download_url TEXT,expire_time INTEGER,current_bytes INTEGER,total_bytes INTEGER,state INTEGER,download_mode INTEGER,file_path TEXT,file_local_sha1 TEXT,operation_time INTEGER,error_count INTEGER,error_code INTEGER,error_message TEXT,e1 TEXT,e2 TEXT,e3 TEXT,e4 TEXT,e5 TEXT,e6 TEXT,e7 TEXT,e8 TEXT,e9 TEXT,e10 TEXT)");
    }

    /**
     * Moves every row of the user in state 4, 8, 16, 32, 128 or 256 to state 2, zeroes error_count
     * and error_code, blanks error_message and sets download_mode to 0. It then zeroes
     * current_bytes on the user's rows that still have download_mode 1. Returns false for an empty
     * userId or when any step throws; the transaction is then not marked successful, so none of
     * the changes are kept.
     */
    public synchronized boolean resetDownloads(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getReadableDb();
            db.beginTransaction();

            // Cleared so that no column from an earlier write leaks into these updates.
            values.clear();
            values.put("state", 2);
            values.put("error_count", 0);
            values.put("error_code", 0);
            values.put("error_message", "");
            values.put("download_mode", 0);
            // Each state gets its own update with the same values. Together the six calls act like
            // one update on state IN (4, 8, 16, 32, 128, 256) within the single transaction.
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(4)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(8)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(16)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(32)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(128)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(256)}
            );

            // The order matters because the first pass already set download_mode to 0. A row in
            // state 8 with mode 1 therefore keeps its current_bytes, while a row in state 64 with
            // mode 1 keeps mode 1 and has current_bytes set to 0.
            values.clear();
            values.put("current_bytes", 0);
            db.update(
                "music_download",
                values,
                "user_id=? and download_mode=?",
                new String[]{userId, String.valueOf(1)}
            );

            // Marked successful only after every update has run, so endTransaction in the finally
            // block commits all of them or none.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Returns the user's rows whose state is any bit of the mask, oldest operation_time first.
     * Example: state 6 expands to [2, 4] and builds "where user_id=? and (state=? or state=?)"
     * with args [userId, "2", "4"]. A mask holding none of the nine bits, such as 0, adds no state
     * filter and returns all of the user's rows. Returns an empty list when nothing matches and
     * null when anything throws.
     */
    public synchronized List<DownloadTask> findDownloadsByState(String userId, int state) {
        Cursor c = null;
        List<DownloadTask> result = null;

        try {
            SQLiteDatabase db = MusicDatabase.getInstance().getReadableDb();
            List<Integer> stateItems = toStateList(state);
            int stateCount = stateItems.size();

            StringBuilder sb = new StringBuilder();
            sb.append("select * from ")
                    .append("music_download")
                    .append(" where ")
                    .append("user_id")
                    .append("=?");
            // Emits one placeholder per expanded state, matching the args appended below in the
            // same order.
            if (stateCount > 0) {
                sb.append(" and (");
                for (int i = 0; i < stateCount; i++) {
                    sb.append("state").append("=?");
                    if (i < stateCount - 1) {
                        sb.append(" or ");
                    }
                }
                sb.append(")");
            }
            sb.append(" order by ").append("operation_time").append(" ASC");

            List<String> whereArgs = new ArrayList<>();
            whereArgs.add(userId);
            if (stateCount > 0) {
                for (Integer stateVal : stateItems) {
                    whereArgs.add(String.valueOf(stateVal));
                }
            }

            c = db.rawQuery(sb.toString(), whereArgs.toArray(new String[whereArgs.size()]));
            result = new ArrayList<>();
            while (c.moveToNext()) {
                // next is true because moveToNext has already advanced the cursor. Passing false
                // would make readDownload advance again and skip every other row.
                DownloadTask downloadTask = readDownload(c, true);
                if (downloadTask != null) {
                    result.add(downloadTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards any partly filled list, so callers see null rather than a truncated result.
            result = null;
        } finally {
            closeCursor(c);
        }

        return result;
    }

    /**
     * Uses the same filter as findDownloadsByState, without ordering, and counts the rows through
     * the cursor's getCount. Returns 0 for an empty userId, when nothing matches, or when the
     * query throws, so a failure looks the same as no rows.
     */
    public synchronized int countDownloadsByState(String userId, int state) {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }

        Cursor c = null;
        int result = 0;

        try {
            SQLiteDatabase db = MusicDatabase.getInstance().getReadableDb();
            List<Integer> stateItems = toStateList(state);
            int stateCount = stateItems.size();

            StringBuilder sb = new StringBuilder();
            sb.append("select * from ")
                    .append("music_download")
                    .append(" where ")
                    .append("user_id")
                    .append("=?");
            if (stateCount > 0) {
                sb.append(" and (");
                for (int i = 0; i < stateCount; i++) {
                    sb.append("state").append("=?");
                    if (i < stateCount - 1) {
                        sb.append(" or ");
                    }
                }
                sb.append(")");
            }

            List<String> whereArgs = new ArrayList<>();
            whereArgs.add(userId);
            if (stateCount > 0) {
                for (Integer stateVal : stateItems) {
                    whereArgs.add(String.valueOf(stateVal));
                }
            }

            c = db.rawQuery(sb.toString(), whereArgs.toArray(new String[whereArgs.size()]));
            result = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return result;
    }

    /**
     * With a single-bit expected value this is a plain bit test. For example, value 12 & 4 == 4,
     * so 4 is added, while 12 & 2 == 0, so 2 is not.
     */
    private void addStateIfSet(List<Integer> items, int value, int expected) {
        if ((value & expected) == expected) {
            items.add(expected);
        }
    }

    // Expands a bit mask of states into the single state values it contains
    private List<Integer> toStateList(int state) {
        // The result is in ascending order and bits above 256 are ignored. For example, 130 gives
        // [2, 128], and 512 gives an empty list.
        List<Integer> items = new ArrayList<>();
        addStateIfSet(items, state, 1);
        addStateIfSet(items, state, 2);
        addStateIfSet(items, state, 4);
        addStateIfSet(items, state, 8);
        addStateIfSet(items, state, 16);
        addStateIfSet(items, state, 32);
        addStateIfSet(items, state, 64);
        addStateIfSet(items, state, 128);
        addStateIfSet(items, state, 256);
        return items;
    }

    /**
     * Picks the next record to work on: the user's state-4 row with the oldest operation_time, or
     * else the state-128 row with the lowest error_count among those below errorMaxCount. Throws
     * IllegalArgumentException for an empty userId. Returns null when neither query finds a row or
     * when either query throws. Only the first row of the chosen cursor is read.
     */
    public synchronized DownloadTask getNextDownload(String userId, int errorMaxCount) {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId can't be null. Only current user can be access.");
        }
        // Negative limits become 0. With 0, error_count<0 matches no non-negative count, so only
        // state-4 rows can be returned.
        errorMaxCount = Math.max(0, errorMaxCount);

        SQLiteDatabase db = null;
        Cursor c = null;
        DownloadTask result = null;

        try {
            db = MusicDatabase.getInstance().getReadableDb();
            db.beginTransaction();

            c = db.query(
                "music_download",
                null,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(4)},
                null,
                null,
                "operation_time ASC",
                null
            );
            // false makes readDownload move onto the first row itself and return null when the
            // cursor is empty.
            result = readDownload(c, false);
            if (result == null) {
                // The first cursor is closed before c is reassigned, because the finally block
                // only closes whatever c holds at the end.
                closeCursor(c);
                c = db.query(
                    "music_download",
                    null,
                    "user_id=? and state=? and error_count<?",
                    new String[]{userId,
                            String.valueOf(128),
                            String.valueOf(errorMaxCount)},
                    null,
                    null,
                    "error_count ASC",
                    null
                );
                result = readDownload(c, false);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the transaction ends.
            closeCursor(c);
            endTransaction(db);
        }

        return result;
    }

    /**
     * Returns the row matching the user and file_sha1. Returns null for empty keys, when no row
     * matches, or when the query throws. Only the first matching row is read.
     */
    public synchronized DownloadTask findDownload(String userId, String fileSha1) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileSha1)) {
            return null;
        }

        DownloadTask result = null;
        try {
            SQLiteDatabase db = MusicDatabase.getInstance().getReadableDb();
            result = queryDownload(db, userId, fileSha1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the URL and its expiry time. Returns true only when at least one row matched the user
     * and file_sha1. Like the other setters, it returns false for empty keys or a failed update,
     * because updateDownload then yields -1.
     */
    public synchronized boolean setDownloadUrl(String userId, String fileSha1, String playUrl, long expireTime) {
        values.clear();
        values.put("download_url", playUrl);
        values.put("expire_time", expireTime);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Writes only total_bytes and leaves current_bytes as it is.
     */
    public synchronized boolean setTotalBytes(String userId, String fileSha1, long totalBytes) {
        values.clear();
        values.put("total_bytes", totalBytes);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Writes only current_bytes. resetDownloads may later zero it for rows with download_mode 1.
     */
    public synchronized boolean setCurrentBytes(String userId, String fileSha1, long currentBytes) {
        values.clear();
        values.put("current_bytes", currentBytes);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Writes path, size and local hash in one update, so the three columns change together or not
     * at all.
     */
    public synchronized boolean setFileInfo(String userId, String fileSha1,
                                                String filePath, long totalBytes, String localSha1) {
        values.clear();
        values.put("file_path", filePath);
        values.put("total_bytes", totalBytes);
        values.put("file_local_sha1", localSha1);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Any int is stored as given, but the mask-based methods only recognise the single bits 1
     * through 256.
     */
    public synchronized boolean setState(String userId, String fileSha1, int state) {
        values.clear();
        values.put("state", state);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * resetDownloads treats download_mode 1 specially when it zeroes progress, so this value
     * decides whether progress survives a reset.
     */
    public synchronized boolean setDownloadMode(String userId, String fileSha1, int mode) {
        values.clear();
        values.put("download_mode", mode);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Adds errorCount to the stored error_count and returns the new total. readDownload places
     * that column in DownloadTask's fileType. Example: a stored 2 plus an errorCount of 1 writes
     * and returns 3. Returns -1 when no row exists or the update matches nothing. The read and the
     * write run in separate transactions, but the instance lock is held across both.
     */
    public synchronized int increaseErrorCount(String userId, String fileSha1, int errorCount) {
        DownloadTask itemTask = findDownload(userId, fileSha1);
        if (itemTask == null) {
            return -1;
        }

        errorCount += itemTask.getFileType();
        values.clear();
        values.put("error_count", errorCount);
        if (updateDownload(userId, fileSha1, values) > 0) {
            return errorCount;
        }
        return -1;
    }

    /**
     * Leaves error_count untouched, so recording an error does not count toward getNextDownload's
     * retry limit.
     */
    public synchronized boolean setError(String userId, String fileSha1, int errorCode, String errorMessage) {
        values.clear();
        values.put("error_code", errorCode);
        values.put("error_message", errorMessage);
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Resets error_count and the message but keeps error_code.
     */
    public synchronized boolean clearError(String userId, String fileSha1) {
        values.clear();
        values.put("error_count", 0);
        values.put("error_message", "");
        return updateDownload(userId, fileSha1, values) > 0;
    }

    /**
     * Replaces any row with the same user_id and file_sha1, taken from getTitle and getUrl, with a
     * fresh insert. Delete and insert share one transaction, so a failure between them leaves the
     * old row in place. Returns false when the task is null, when its getArtist value (stored as
     * pick_code) is empty, or when the insert fails.
     */
    public synchronized boolean saveDownload(DownloadTask downloadTask) {
        if (downloadTask == null || TextUtils.isEmpty(downloadTask.getArtist())) {
            return false;
        }

        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            // The lookup and delete use the same two keys as the insert, so at most one row per
            // user and file_sha1 is kept by this path.
            if (existsRecord(db, downloadTask.getTitle(), downloadTask.getUrl())) {
                deleteRecord(db, downloadTask.getTitle(), downloadTask.getUrl());
            }

            long id = insertDownload(db, downloadTask);
            // insert returns the new row id, or -1 on failure, which makes result false while the
            // empty transaction is still marked successful.
            result = (id >= 0);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return result;
    }

    /**
     * Moves the user's rows in states 4, 8, 16, 128 and 256 to state 32 with error fields cleared.
     * Rows already in 32, and rows in 1, 2 or 64, are left alone. Unlike resetDownloads,
     * download_mode and current_bytes are not touched.
     */
    public synchronized boolean markPaused(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            values.clear();
            values.put("state", 32);
            values.put("error_count", 0);
            values.put("error_code", 0);
            values.put("error_message", "");
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(4)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(8)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(16)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(128)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(256)}
            );

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Moves the user's rows in states 4, 8 and 16 to state 256 and clears their error fields. Rows
     * in any other state keep their state and errors.
     */
    public synchronized boolean markFailed(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            values.clear();
            values.put("state", 256);
            values.put("error_count", 0);
            values.put("error_code", 0);
            values.put("error_message", "");
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(4)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(8)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(16)}
            );

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Moves the user's rows in states 2, 32, 128 and 256 to state 4, the state getNextDownload
     * looks at first. Only state changes, so error_count and progress carry over. For example, a
     * row moved out of 128 keeps its count toward the retry limit.
     */
    public synchronized boolean markWaiting(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            values.clear();
            values.put("state", 4);
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(2)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(32)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(128)}
            );
            db.update(
                "music_download",
                values,
                "user_id=? and state=?",
                new String[]{userId, String.valueOf(256)}
            );

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Returns true only when a row with this user and file_sha1 was removed, and false for empty
     * keys, no match, or failure.
     */
    public synchronized boolean deleteDownload(String userId, String fileSha1) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileSha1)) {
            return false;
        }

        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            long size = db.delete(
                "music_download",
                "user_id=? and file_sha1=?",
                new String[]{userId, fileSha1}
            );
            db.setTransactionSuccessful();
            result = (size > 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }

        return result;
    }

    /**
     * Deletes the user's rows whose state is any bit of the mask. A mask with none of the nine
     * bits, such as 0, builds just "user_id=?" and deletes every row of the user. Returns true
     * when at least one row was removed.
     */
    public synchronized boolean deleteDownloadsByState(String userId, int state) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        SQLiteDatabase db = null;

        boolean result = false;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            List<Integer> stateItems = toStateList(state);
            int stateCount = stateItems.size();
            StringBuilder sb = new StringBuilder();
            sb.append("user_id")
                    .append("=?");
            if (stateCount > 0) {
                sb.append(" and (");
                for (int i = 0; i < stateCount; i++) {
                    sb.append("state").append("=?");
                    if (i < stateCount - 1) {
                        sb.append(" or ");
                    }
                }
                sb.append(")");
            }

            List<String> whereArgs = new ArrayList<>();
            whereArgs.add(userId);
            if (stateCount > 0) {
                for (Integer stateVal : stateItems) {
                    whereArgs.add(String.valueOf(stateVal));
                }
            }
            long size = db.delete(
                "music_download",
                sb.toString(),
                whereArgs.toArray(new String[whereArgs.size()])
            );
            db.setTransactionSuccessful();
            result = (size > 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return result;
    }

    /**
     * Returns the total number of rows removed across the list, or -1 for empty input or when any
     * delete throws. The shared transaction removes all of them or none. A duplicate key adds
     * nothing, because its second delete finds no row.
     */
    public synchronized int deleteDownloads(String userId, List<String> fileSha1s) {
        if (TextUtils.isEmpty(userId) || fileSha1s == null || fileSha1s.isEmpty()) {
            return -1;
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            int deletedRows = 0;
            for (String fileId : fileSha1s) {
                deletedRows = deletedRows + db.delete(
                    "music_download",
                    "user_id=? and file_sha1=?",
                    new String[]{userId, fileId}
                );
            }

            db.setTransactionSuccessful();
            return deletedRows;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return -1;
    }

    /**
     * Looks for any row with this file_sha1 in state 64, with no user filter, so another user's
     * record also counts. Reports true when the query throws.
     */
    public synchronized boolean isFileDownloaded(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return false;
        }

        boolean result = false;
        Cursor c = null;
        try {
            c = MusicDatabase.getInstance().getReadableDb()
                    .query("music_download",
                            new String[]{"file_sha1"},
                            "file_sha1=? and state=?",
                            new String[]{fileId, String.valueOf(64)}, null, null, null);
            result = c.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        } finally {
            closeCursor(c);
        }
        return result;
    }

    /**
     * Runs one update in its own transaction and returns the number of rows changed. Returns -1
     * for empty keys or when the update throws before a count is assigned. Callers pass the shared
     * values field, so this must only run under the instance lock.
     */
    private long updateDownload(String userId, String fileSha1, ContentValues values) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileSha1)) {
            return -1;
        }

        SQLiteDatabase db = null;
        long result = -1;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            result = db.update(
                "music_download",
                values,
                "user_id=? and file_sha1=?",
                new String[]{userId, fileSha1}
            );
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return result;
    }

    /**
     * Fills the shared values from the task, pairing each getter with the column that readDownload
     * reads back. For example, getPriority goes to download_mode and getFileType to error_count.
     * file_path is named as the column insert may set to NULL if the values were empty.
     */
    private long insertDownload(SQLiteDatabase db, DownloadTask downloadTask) {
        if (downloadTask == null) {
            return -1;
        }

        values.clear();
        values.put("user_id", downloadTask.getTitle());
        values.put("file_sha1", downloadTask.getUrl());
        values.put("pick_code", downloadTask.getArtist());
        values.put("name", downloadTask.getFileName());
        values.put("artist", downloadTask.getCoverUrl());
        values.put("cover_url", downloadTask.getLrcUrl());
        values.put("file_id", downloadTask.getMd5());
        values.put("virtual_topic_id", downloadTask.getAlbumId());
        values.put("topic_id", downloadTask.getSingerId());
        values.put("music_id", downloadTask.getSongId());
        values.put("download_url", downloadTask.getPlayUrl());
        values.put("expire_time", downloadTask.getExpireTime());
        values.put("total_bytes", downloadTask.getTotalSize());
        values.put("current_bytes", downloadTask.getDownloadedSize());
        values.put("state", downloadTask.getState());
        values.put("download_mode", downloadTask.getPriority());
        values.put("file_path", downloadTask.getLocalPath());
        values.put("file_local_sha1", downloadTask.getTempPath());
        values.put("operation_time", downloadTask.getCreateTime());
        values.put("error_count", downloadTask.getFileType());
        values.put("error_code", downloadTask.getErrorCode());
        values.put("error_message", downloadTask.getErrorMessage());
        return db.insert("music_download", "file_path", values);
    }

    /**
     * Runs inside the caller's transaction. Returns -1 for empty keys, otherwise the number of
     * rows removed.
     */
    private int deleteRecord(SQLiteDatabase db, String userId, String fileId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
            return -1;
        }

        return db.delete(
            "music_download",
            "user_id=? and file_sha1=?",
            new String[]{userId, fileId}
        );
    }

    /**
     * True when the cursor has a first row. Exceptions reach the caller, whose transaction is then
     * left unmarked.
     */
    private boolean existsRecord(SQLiteDatabase db, String userId, String fileId) {
        Cursor c = null;
        try {
            c = db.query(
                "music_download",
                new String[]{"user_id", "file_sha1"},
                "user_id=? and file_sha1=?",
                new String[]{userId, fileId},
                null,
                null,
                null
            );
            return c.moveToNext();
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Reads only the first matching row; exceptions go to the caller, and the cursor is closed
     * either way.
     */
    private DownloadTask queryDownload(SQLiteDatabase db, String userId, String fileId) {
        Cursor c = null;
        try {
            c = db.query(
                "music_download",
                null,
                "user_id=? and file_sha1=?",
                new String[]{userId, fileId},
                null,
                null,
                null
            );
            return readDownload(c, false);
        } finally {
            closeCursor(c);
        }
    }

    /**
     * With next false it advances the cursor itself and returns null when no row is left. With
     * next true it reads the current row, so the caller must already be on one. Each field is
     * copied only when the cursor has that column, so a narrow projection leaves the matching
     * setters uncalled.
     */
    private DownloadTask readDownload(Cursor c, boolean next) {
        if (c == null) {
            return null;
        }

        // Indexes are looked up on every call; getColumnIndex gives -1 for a column missing from
        // the projection.
        int iUserId = c.getColumnIndex("user_id");
        int iFileId = c.getColumnIndex("file_sha1");
        int iPickCode = c.getColumnIndex("pick_code");
        int iName = c.getColumnIndex("name");
        int iArtist = c.getColumnIndex("artist");
        int iCover = c.getColumnIndex("cover_url");
        int iFileMd5 = c.getColumnIndex("file_id");
        int iVirtualTopicId = c.getColumnIndex("virtual_topic_id");
        int iTopicId = c.getColumnIndex("topic_id");
        int iMusicId = c.getColumnIndex("music_id");
        int iDownloadUrl = c.getColumnIndex("download_url");
        int iExpireTime = c.getColumnIndex("expire_time");
        int iCurrentBytes = c.getColumnIndex("current_bytes");
        int iTotalBytes = c.getColumnIndex("total_bytes");
        int iState = c.getColumnIndex("state");
        int iDownloadMode = c.getColumnIndex("download_mode");
        int iFilePath = c.getColumnIndex("file_path");
        int iFileLocalMd5 = c.getColumnIndex("file_local_sha1");
        int iOperationTime = c.getColumnIndex("operation_time");
        int iErrorCount = c.getColumnIndex("error_count");
        int iErrorCode = c.getColumnIndex("error_code");
        int iErrorMessage = c.getColumnIndex("error_message");

        DownloadTask result = null;
        // With next true, the condition short-circuits and moveToNext is not called, so the cursor
        // position does not change.
        if (next || c.moveToNext()) {
            result = new DownloadTask();

            if (iUserId >= 0) {
                result.setTitle(c.getString(iUserId));
            }

            if (iFileId >= 0) {
                result.setUrl(c.getString(iFileId));
            }

            if (iPickCode >= 0) {
                result.setArtist(c.getString(iPickCode));
            }

            if (iName >= 0) {
                result.setFileName(c.getString(iName));
            }

            if (iArtist >= 0) {
                result.setCoverUrl(c.getString(iArtist));
            }

            if (iCover >= 0) {
                result.setLrcUrl(c.getString(iCover));
            }

            if (iFileMd5 >= 0) {
                result.setMd5(c.getString(iFileMd5));
            }

            if (iVirtualTopicId >= 0) {
                result.setAlbumId(c.getString(iVirtualTopicId));
            }

            if (iTopicId >= 0) {
                result.setSingerId(c.getString(iTopicId));
            }

            if (iMusicId >= 0) {
                result.setSongId(c.getString(iMusicId));
            }

            if (iDownloadUrl >= 0) {
                result.setPlayUrl(c.getString(iDownloadUrl));
            }

            if (iExpireTime >= 0) {
                result.setExpireTime(c.getLong(iExpireTime));
            }

            if (iCurrentBytes >= 0) {
                result.setDownloadedSize(c.getLong(iCurrentBytes));
            }

            if (iTotalBytes >= 0) {
                result.setTotalSize(c.getLong(iTotalBytes));
            }

            if (iState >= 0) {
                result.setState(c.getInt(iState));
            }

            if (iDownloadMode >= 0) {
                result.setPriority(c.getInt(iDownloadMode));
            }

            if (iFilePath >= 0) {
                result.setLocalPath(c.getString(iFilePath));
            }

            if (iFileLocalMd5 >= 0) {
                result.setTempPath(c.getString(iFileLocalMd5));
            }

            if (iOperationTime >= 0) {
                result.setCreateTime(c.getLong(iOperationTime));
            }

            // error_count is carried in fileType, which increaseErrorCount reads back and
            // insertDownload writes out again.
            if (iErrorCount >= 0) {
                result.setFileType(c.getInt(iErrorCount));
            }

            if (iErrorCode >= 0) {
                result.setErrorCode(c.getInt(iErrorCode));
            }

            if (iErrorMessage >= 0) {
                result.setErrorMessage(c.getString(iErrorMessage));
            }
        }
        return result;
    }
}
