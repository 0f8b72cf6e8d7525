/*
 * Stores each user's albums in the music_album table through one shared instance, with rows
 * matched by the pair of user_id and album_id. Each write opens a transaction on the writable
 * database, refills the shared values object and ends the transaction in finally. A step that
 * throws therefore rolls back everything before it, and the method returns false. The row whose
 * album_id is "-1" is kept apart: replaceUserAlbum swaps only that row, while replaceUserAlbums
 * swaps all the others. Reads build MusicAlbum objects from a cursor and return null for a blank
 * user or on error.
 */
package com.main.disk.music.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.disk.music.model.MusicAlbum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicAlbumDao extends BaseDao<MusicAlbum> {

    private static MusicAlbumDao instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static MusicAlbumDao getInstance() {
        if (instance == null) {
            synchronized (MusicAlbumDao.class) {
                if (instance == null) {
                    instance = new MusicAlbumDao();
                }
            }
        }
        return instance;
    }

    private MusicAlbumDao() {
    }

    /**
     * Reused by inserts and updates, so each one clears it first; the synchronized methods on this
     * instance never fill it at the same time.
     */
    private ContentValues values = new ContentValues();

    /**
     * Drops and recreates music_album, so every stored album row is lost; a column left out of an
     * insert gets topic_sort 0, count -1 or list_order 1.
     */
    static void rebuildTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table music_album");
        db.execSQL("CREATE TABLE IF NOT EXISTS music_album"
                + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "album_id TEXT,"
                + "album_name TEXT,"
                + "cover_url TEXT,"
                + "topic_sort INTEGER DEFAULT 0,"
                + "count INTEGER DEFAULT -1,"
                + "list_order INTEGER DEFAULT 1"
                + ")");
    }

    /**
     * Deletes the user's "-1" row and inserts the given album in one transaction, so the delete is
     * undone if the insert throws. The inserted row takes its user_id and album_id from the album
     * itself, not from userId.
     */
    public synchronized boolean replaceUserAlbum(String userId, MusicAlbum album) {
        if (TextUtils.isEmpty(userId) || album == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            db.delete("music_album", "user_id=? and album_id=?", new String[]{userId, "-1"});
            insertAlbum(db, album);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path: without setTransactionSuccessful it rolls the delete back, and a
            // null db from a failed open is skipped.
            endTransaction(db);
        }
        // True means the transaction committed; a failed insert shows up only as the -1 that
        // insertAlbum returns, which isn't read here.
        return true;
    }

    public synchronized boolean replaceUserAlbums(String userId, List<MusicAlbum> albums) {
        // An empty list returns false before touching the table, so it can't be used to clear a
        // user's albums.
        if (TextUtils.isEmpty(userId) || albums == null || albums.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            // Removes every row of the user except the "-1" one; in SQL a NULL album_id never
            // matches !=, so such rows stay as well.
            db.delete("music_album", "user_id=? and album_id!=?", new String[]{userId, "-1"});
            // Null entries make insertAlbum return -1 without writing, so they are skipped rather
            // than failing the batch.
            for (MusicAlbum album : albums) {
                insertAlbum(db, album);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }
        return true;
    }

    /**
     * Sets list_order on every row matching the user and album; true only when at least one row
     * changed, e.g. an unknown albumId updates 0 rows and gives false.
     */
    public synchronized boolean updateListOrder(String userId, String albumId, int listOrder) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(albumId)) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            values.clear();
            // The number goes in as text, which the INTEGER column converts back, e.g. "5" is
            // stored as 5.
            values.put("list_order", String.valueOf(listOrder));
            long count = db.update("music_album", values, "user_id=? and album_id=?", new String[]{userId, albumId});
            db.setTransactionSuccessful();
            // Returning inside try still runs finally, which commits because success was marked
            // just before.
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Same flow as updateListOrder but for the count column; true only if some row matched.
     */
    public synchronized boolean updateCount(String userId, String albumId, int count) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(albumId)) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            values.clear();
            values.put("count", String.valueOf(count));
            long c = db.update("music_album", values, "user_id=? and album_id=?", new String[]{userId, albumId});
            db.setTransactionSuccessful();
            return c > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Returns a light map from album_id to an album holding only id, sort and list order; name,
     * cover, count and user are left unset, and no transaction is opened.
     */
    public synchronized Map<String, MusicAlbum> queryAlbumMapByUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Map<String, MusicAlbum> albumMap = null;
        Cursor cursor = null;
        try {
            cursor = MusicDatabase.getInstance().getReadableDb()
                    .query("music_album", new String[]{"album_id", "topic_sort", "list_order"},
                            "user_id=?", new String[]{userId}, null, null, null);
            // Built only after the query succeeds: a failed query returns null, but an error while
            // reading rows returns the rows read so far.
            albumMap = new HashMap<>();
            int idIndex = cursor.getColumnIndex("album_id");
            int topicSortIndex = cursor.getColumnIndex("topic_sort");
            int listOrderIndex = cursor.getColumnIndex("list_order");
            while (cursor.moveToNext()) {
                MusicAlbum album = new MusicAlbum();
                String id = cursor.getString(idIndex);
                album.setId(id);
                // topic_sort is an INTEGER column read with getString, so a stored 3 comes back as
                // "3".
                album.setSort(cursor.getString(topicSortIndex));
                album.setListOrder(cursor.getInt(listOrderIndex));
                // Rows sharing an album_id collapse into one entry, and the last one read wins.
                albumMap.put(id, album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return albumMap;
    }

    /**
     * Loads every column of the user's rows into full albums, in whatever order SQLite returns
     * since no ordering is given. An empty list means the user has no rows; null means a blank
     * user or an error.
     */
    public synchronized List<MusicAlbum> queryAlbumsByUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = MusicDatabase.getInstance().getReadableDb();
            db.beginTransaction();
            cursor = db.query("music_album", null, "user_id=?", new String[]{userId}, null, null, null);
            List<MusicAlbum> albums = new ArrayList<>();
            int userIdIndex = cursor.getColumnIndex("user_id");
            int albumIdIndex = cursor.getColumnIndex("album_id");
            int albumNameIndex = cursor.getColumnIndex("album_name");
            int coverUrlIndex = cursor.getColumnIndex("cover_url");
            int topicSortIndex = cursor.getColumnIndex("topic_sort");
            int countIndex = cursor.getColumnIndex("count");
            int listOrderIndex = cursor.getColumnIndex("list_order");
            while (cursor.moveToNext()) {
                MusicAlbum album = new MusicAlbum();
                album.setUserId(cursor.getString(userIdIndex));
                album.setId(cursor.getString(albumIdIndex));
                album.setName(cursor.getString(albumNameIndex));
                album.setCoverUrl(cursor.getString(coverUrlIndex));
                album.setSort(cursor.getString(topicSortIndex));
                album.setCount(cursor.getInt(countIndex));
                album.setListOrder(cursor.getInt(listOrderIndex));
                albums.add(album);
            }
            db.setTransactionSuccessful();
            return albums;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            endTransaction(db);
        }
        return null;
    }

    /**
     * Returns only the first row matching the user and album, or null when none matches or the
     * query fails.
     */
    public synchronized MusicAlbum queryAlbum(String userId, String albumId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(albumId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MusicDatabase.getInstance().getReadableDb();
            cursor = db.query("music_album", null, "user_id=? and album_id=?", new String[]{userId, albumId}, null, null, null);
            if (cursor.moveToNext()) {
                int userIdIndex = cursor.getColumnIndex("user_id");
                int albumIdIndex = cursor.getColumnIndex("album_id");
                int albumNameIndex = cursor.getColumnIndex("album_name");
                int coverUrlIndex = cursor.getColumnIndex("cover_url");
                int topicSortIndex = cursor.getColumnIndex("topic_sort");
                int countIndex = cursor.getColumnIndex("count");
                int listOrderIndex = cursor.getColumnIndex("list_order");
                MusicAlbum album = new MusicAlbum();
                album.setUserId(cursor.getString(userIdIndex));
                album.setId(cursor.getString(albumIdIndex));
                album.setName(cursor.getString(albumNameIndex));
                album.setCoverUrl(cursor.getString(coverUrlIndex));
                album.setSort(cursor.getString(topicSortIndex));
                album.setCount(cursor.getInt(countIndex));
                album.setListOrder(cursor.getInt(listOrderIndex));
                return album;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    /**
     * Deletes every row for the album's own user and album ids and reports whether any went. A
     * null id makes the argument binding throw, which is caught and gives false.
     */
    public boolean deleteAlbum(MusicAlbum album) {
        if(album == null){
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            long c = db.delete("music_album", "user_id=? and album_id=?",
                    new String[]{album.getUserId(),album.getId()});
            db.setTransactionSuccessful();
            return c > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Rewrites only album_name on rows matching the album's own user and album ids; a null name is
     * stored as NULL, and true means at least one row changed.
     */
    public boolean updateAlbumName(MusicAlbum musicAlbum) {
        if(musicAlbum == null){
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            values.clear();
            values.put("album_name", musicAlbum.getName());
            long c = db.update("music_album", values, "user_id=? and album_id=?", new String[]{musicAlbum.getUserId(), musicAlbum.getId()});
            db.setTransactionSuccessful();
            return c > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Writes all seven data columns from the album, so the column defaults never apply here. The
     * user_id null-column hack is never needed because values is never empty. Returns the new row
     * id, or -1 for a null album or a failed insert; callers supply the open transaction.
     */
    private long insertAlbum(SQLiteDatabase db, MusicAlbum album) {
        if (album == null) {
            return -1;
        }
        values.clear();
        values.put("user_id", album.getUserId());
        values.put("album_id", album.getId());
        values.put("album_name", album.getName());
        values.put("cover_url", album.getCoverUrl());
        values.put("topic_sort", album.getSort());
        values.put("count", album.getCount());
        values.put("list_order", album.getListOrder());
        return db.insert("music_album", "user_id", values);
    }
}
