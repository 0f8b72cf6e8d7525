/*
 * Stores a second per-user album list in music_album_star, which has the same columns as
 * music_album, through one shared instance. Unlike MusicAlbumDao it gives no row special
 * treatment: replaceUserAlbums swaps the whole list in one transaction, and queryAlbumsByUser
 * reads it back into full MusicAlbum objects. The shared values object is filled by insertAlbum,
 * which runs only inside that transaction.
 */
package com.main.disk.music.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.disk.music.model.MusicAlbum;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumStarDao extends BaseDao<MusicAlbum> {

    private static MusicAlbumStarDao instance;

    /**
     * Creates the instance lazily with a second null check inside the lock, the same way
     * MusicAlbumDao does.
     */
    public static MusicAlbumStarDao getInstance() {
        if (instance == null) {
            synchronized (MusicAlbumStarDao.class) {
                if (instance == null) {
                    instance = new MusicAlbumStarDao();
                }
            }
        }
        return instance;
    }

    private MusicAlbumStarDao() {
    }

    /**
     * Shared by every insert, so insertAlbum clears it each time; replaceUserAlbums is
     * synchronized, so two calls never fill it together.
     */
    private ContentValues values = new ContentValues();

    /**
     * Drops and recreates music_album_star, losing every row; a column left out of an insert gets
     * topic_sort 0, count -1 or list_order 1.
     */
    static void rebuildTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table music_album_star");
        db.execSQL("CREATE TABLE IF NOT EXISTS music_album_star"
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
     * Deletes all the user's rows, then inserts the list, in one transaction, so a thrown error
     * restores the old list and returns false. An empty list returns false without clearing
     * anything, and null entries are skipped.
     */
    public synchronized boolean replaceUserAlbums(String userId, List<MusicAlbum> albums) {
        if (TextUtils.isEmpty(userId) || albums == null || albums.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            db.delete("music_album_star", "user_id=?", new String[]{userId});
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
     * Returns every row of the user as a full album in SQLite's own order, an empty list when
     * there are none, and null for a blank user or on error. topic_sort is read as text, so 3
     * comes back as "3".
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
            cursor = db.query("music_album_star", null, "user_id=?", new String[]{userId}, null, null, null);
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
     * Writes all seven data columns, so the column defaults never apply here, and returns the new
     * row id, or -1 for a null album or a failed insert.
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
        return db.insert("music_album_star", "user_id", values);
    }
}
