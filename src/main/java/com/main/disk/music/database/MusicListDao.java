/*
 * Keeps per-user music entries in the SQLite table music_list, grouped by user id and virtual
 * topic id, and maps rows to and from MusicInfo. Each writer gets the writable database from
 * MusicDatabase, opens a transaction, runs its deletes, inserts or update, marks the transaction
 * successful and hands the database to endTransaction in a finally block. Any exception is printed
 * and becomes a false or null result. One shared instance comes from getInstance, and each public
 * instance method is synchronized on it. That lock also covers the reused ContentValues field.
 */
package com.main.disk.music.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.disk.music.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicListDao extends BaseDao<MusicInfo> {

    /**
     * Reused by insertMusic and setFond instead of allocating per call; each user clears it first,
     * and sharing it depends on those calls running under the instance lock.
     */
    private ContentValues values = new ContentValues();

    /**
     * Rebuilds the schema by dropping the table and creating it again, so every stored row is
     * discarded; fond and receive default to 0 when an insert leaves them out.
     */
    static void recreateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table music_list");
        String sql = "CREATE TABLE IF NOT EXISTS music_list(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT," +
                "topic_name TEXT," +
                "virtual_topic_id TEXT," +
                "topic_id TEXT," +
                "music_id TEXT," +
                "file_id TEXT," +
                "file_name TEXT," +
                "file_sha1 TEXT," +
                "pick_code TEXT," +
                "fond INTEGER DEFAULT 0," +
                "atime INTEGER," +
                "rtime INTEGER," +
                "from_uid TEXT," +
                "receive INTEGER DEFAULT 0," +
                "download_url TEXT," +
                "artist TEXT," +
                "duration INTEGER," +
                "cover_url TEXT)";
        db.execSQL(sql);
    }

    /**
     * Set once by getInstance and then returned to every caller.
     */
    private static MusicListDao instance;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static MusicListDao getInstance() {
        if (null == instance) {
            synchronized (MusicListDao.class) {
                if (null == instance) {
                    instance = new MusicListDao();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain a MusicListDao.
     */
    private MusicListDao() {
    }

    /**
     * 替换音乐列表
     */
    public synchronized boolean replaceMusics(String userId, String virtualTopicId, List<MusicInfo> musics) {
        // Empty ids are rejected before the database is touched, so nothing is deleted.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(virtualTopicId)) {
            return false;
        }
        SQLiteDatabase db = null;

        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            // Deleting the old rows first makes the topic hold exactly the given list; a null or
            // empty list simply clears it. Inserted rows keep the user and virtual topic ids
            // stored in each MusicInfo, not the parameters.
            db.delete("music_list", "user_id=? and virtual_topic_id=?", new String[]{userId, virtualTopicId});
            if (musics != null && !musics.isEmpty()) {
                for (MusicInfo music : musics) {
                    insertMusic(db, music);
                }
            }
            // Reached only if every delete and insert returned without throwing; otherwise the
            // transaction is never marked successful, so the deletion is not committed either.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }
    }

    /**
     * 删除音乐
     *
     * @param isPlayList 为 true 时不限音乐集，删除该用户下的这些音乐
     */
    public synchronized boolean removeMusics(String userId, String virtualTopicId, List<String> musicIds, boolean isPlayList) {
        // Needs a non-empty virtualTopicId even when isPlayList is true and the id is not used in
        // the query.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(virtualTopicId) || null == musicIds || musicIds.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            for (String musicId : musicIds) {
                // Example: with ids [a, b], true removes a and b from every virtual topic of the
                // user, while false removes them only from virtualTopicId.
                if (isPlayList) {
                    db.delete("music_list", "user_id=? and music_id=?", new String[]{userId, musicId});
                } else {
                    db.delete("music_list", "user_id=? and virtual_topic_id=? and music_id=?", new String[]{userId, virtualTopicId, musicId});
                }
            }
            // All deletes commit together; ids that match no row are not an error, and the result
            // is still true.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }
    }

    /**
     * 删除音乐
     */
    public synchronized boolean removeTopicMusics(String userId, String topicId, List<String> musicIds) {
        // Passes topicId through as the virtual topic id with isPlayList false, so only rows whose
        // virtual_topic_id equals topicId are deleted.
        return removeMusics(userId, topicId, musicIds, false);
    }


    /**
     * @param topicId 音乐集id
     */
    public synchronized boolean clearTopic(String userId, String topicId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(topicId)) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            // topicId is matched against the virtual_topic_id column, the same key used by
            // replaceMusics and getMusicList.
            db.delete("music_list", "user_id=? and virtual_topic_id=?", new String[]{userId, topicId});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns null for empty ids or any error, but an empty list when the topic has no rows, so
     * callers can tell the two apart.
     */
    public synchronized List<MusicInfo> getMusicList(String userId, String virtualTopicId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(virtualTopicId)) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = MusicDatabase.getInstance().getReadableDb();
            // The read runs inside a transaction and goes through the same endTransaction path as
            // the writers.
            db.beginTransaction();
            cursor = db.query("music_list", null, "user_id=? and virtual_topic_id=?", new String[]{userId, virtualTopicId}, null, null, null);
            List<MusicInfo> musics = new ArrayList<>();
            // Column indexes are looked up once before the loop instead of once per row.
            int colUserId = cursor.getColumnIndex("user_id");
            int colMusicId = cursor.getColumnIndex("music_id");
            int colTopicId = cursor.getColumnIndex("topic_id");
            int colVTopicId = cursor.getColumnIndex("virtual_topic_id");
            int colFileId = cursor.getColumnIndex("file_id");
            int colFileName = cursor.getColumnIndex("file_name");
            int colFileSha1 = cursor.getColumnIndex("file_sha1");
            int colPickCode = cursor.getColumnIndex("pick_code");
            int colFond = cursor.getColumnIndex("fond");
            int colAtime = cursor.getColumnIndex("atime");
            int colRtime = cursor.getColumnIndex("rtime");
            int colFromUid = cursor.getColumnIndex("from_uid");
            int colReceive = cursor.getColumnIndex("receive");
            int colDownloadUrl = cursor.getColumnIndex("download_url");
            int colArtist = cursor.getColumnIndex("artist");
            int colDuration = cursor.getColumnIndex("duration");
            int colCoverUrl = cursor.getColumnIndex("cover_url");
            int colTopicName = cursor.getColumnIndex("topic_name");
            // Rows come back in whatever order the query yields, since no orderBy is given.
            while (cursor.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.setUserId(cursor.getString(colUserId));
                music.setMusicId(cursor.getString(colMusicId));
                music.setTopicId(cursor.getString(colTopicId));
                music.setVirtualTopicId(cursor.getString(colVTopicId));
                music.setFileId(cursor.getString(colFileId));
                music.setFileName(cursor.getString(colFileName));
                music.setFileSha1(cursor.getString(colFileSha1));
                music.setPickCode(cursor.getString(colPickCode));
                // fond and receive are stored as 1 or 0; any other stored value reads back as
                // false.
                music.setFond(cursor.getInt(colFond) == 1);
                music.setAtime(cursor.getInt(colAtime));
                music.setRtime(cursor.getInt(colRtime));
                music.setFromUid(cursor.getString(colFromUid));
                music.setReceive(cursor.getInt(colReceive) == 1);
                music.setDownloadUrl(cursor.getString(colDownloadUrl));
                music.setArtist(cursor.getString(colArtist));
                music.setDuration(cursor.getInt(colDuration));
                music.setCoverUrl(cursor.getString(colCoverUrl));
                music.setTopicName(cursor.getString(colTopicName));
                musics.add(music);
            }
            db.setTransactionSuccessful();
            return musics;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed before the transaction ends, on both the success and the error
            // path.
            closeCursor(cursor);
            endTransaction(db);
        }
    }

    /**
     * Unlike getMusicList, this lookup opens no transaction, and the music id must also be
     * non-empty.
     */
    public synchronized MusicInfo getMusic(String userId, String virtualTopicId, String musicId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(virtualTopicId) || TextUtils.isEmpty(musicId)) {
            return null;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = MusicDatabase.getInstance().getReadableDb();
            cursor = db.query("music_list", null, "user_id=? and virtual_topic_id=? and music_id=?", new String[]{userId, virtualTopicId, musicId}, null, null, null);
            int colUserId = cursor.getColumnIndex("user_id");
            int colMusicId = cursor.getColumnIndex("music_id");
            int colTopicId = cursor.getColumnIndex("topic_id");
            int colVTopicId = cursor.getColumnIndex("virtual_topic_id");
            int colFileId = cursor.getColumnIndex("file_id");
            int colFileName = cursor.getColumnIndex("file_name");
            int colFileSha1 = cursor.getColumnIndex("file_sha1");
            int colPickCode = cursor.getColumnIndex("pick_code");
            int colFond = cursor.getColumnIndex("fond");
            int colAtime = cursor.getColumnIndex("atime");
            int colRtime = cursor.getColumnIndex("rtime");
            int colFromUid = cursor.getColumnIndex("from_uid");
            int colReceive = cursor.getColumnIndex("receive");
            int colDownloadUrl = cursor.getColumnIndex("download_url");
            int colArtist = cursor.getColumnIndex("artist");
            int colDuration = cursor.getColumnIndex("duration");
            int colCoverUrl = cursor.getColumnIndex("cover_url");
            int colTopicName = cursor.getColumnIndex("topic_name");
            // Only the first matching row is mapped; any further row with the same ids is ignored.
            if (cursor.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.setUserId(cursor.getString(colUserId));
                music.setMusicId(cursor.getString(colMusicId));
                music.setTopicId(cursor.getString(colTopicId));
                music.setVirtualTopicId(cursor.getString(colVTopicId));
                music.setFileId(cursor.getString(colFileId));
                music.setFileName(cursor.getString(colFileName));
                music.setFileSha1(cursor.getString(colFileSha1));
                music.setPickCode(cursor.getString(colPickCode));
                music.setFond(cursor.getInt(colFond) == 1);
                music.setAtime(cursor.getInt(colAtime));
                music.setRtime(cursor.getInt(colRtime));
                music.setFromUid(cursor.getString(colFromUid));
                music.setReceive(cursor.getInt(colReceive) == 1);
                music.setDownloadUrl(cursor.getString(colDownloadUrl));
                music.setArtist(cursor.getString(colArtist));
                music.setDuration(cursor.getInt(colDuration));
                music.setCoverUrl(cursor.getString(colCoverUrl));
                music.setTopicName(cursor.getString(colTopicName));
                return music;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        // Reached both when no row matched and after a caught exception, so null does not say
        // which happened.
        return null;
    }

    /**
     * Matches on file_id across all of the user's topics, so one call changes every copy of that
     * file. Example: a file in two virtual topics gets fond set in both rows.
     */
    public synchronized boolean setFond(String userId, String fileId, boolean isFond) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(fileId)) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();

            values.clear();
            values.put("fond", isFond ? 1 : 0);
            // The number of updated rows is not checked, so true is returned even when no row
            // matched.
            db.update("music_list", values, "user_id=? and file_id=?", new String[]{userId, fileId});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }
    }

    /**
     * Returns -1 for a null music without touching the database, otherwise the result of
     * SQLiteDatabase.insert. The caller supplies the database and owns the transaction.
     */
    private long insertMusic(SQLiteDatabase db, MusicInfo music) {
        if (null == music) {
            return -1;
        }
        values.clear();
        values.put("user_id", music.getUserId());
        values.put("music_id", music.getMusicId());
        values.put("topic_id", music.getTopicId());
        values.put("virtual_topic_id", music.getVirtualTopicId());
        values.put("file_id", music.getFileId());
        values.put("file_name", music.getFileName());
        values.put("file_sha1", music.getFileSha1());
        values.put("pick_code", music.getPickCode());
        // Booleans are written as 1 or 0 so the reads, which compare with 1, map them back to the
        // same values.
        values.put("fond", music.isFond() ? 1 : 0);
        values.put("atime", music.getAtime());
        values.put("rtime", music.getRtime());
        values.put("from_uid", music.getFromUid());
        values.put("receive", music.isReceive() ? 1 : 0);
        values.put("download_url", music.getDownloadUrl());
        values.put("artist", music.getArtist());
        values.put("duration", music.getDuration());
        values.put("cover_url", music.getCoverUrl());
        values.put("topic_name", music.getTopicName());
        return db.insert("music_list", "user_id", values);
    }
}
