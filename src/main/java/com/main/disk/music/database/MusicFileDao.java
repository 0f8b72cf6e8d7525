/*
 * Keeps a mapping from a server-side SHA-1 to a local file in the music_file table. saveFile
 * replaces the row for a server hash, getBySha1 reads it back into a MusicFileInfo, and
 * deleteBySha1 removes it. The public methods are synchronized on the one instance and fetch the
 * database through MusicDatabase.getInstance(), so MusicDatabase.initialize must have run first,
 * or the database lookup fails inside each method's try block.
 */
package com.main.disk.music.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.main.disk.music.model.MusicFileInfo;
import com.main.disk.music.util.MusicShareUtils;

import java.io.File;

/**
 * 音乐文件数据存储
 */
public class MusicFileDao extends BaseDao<MusicFileInfo> {

    /**
     * Created lazily by getInstance with a null check outside and inside the class lock, so at
     * most one instance is built through that method.
     */
    private static MusicFileDao instance;

    public static MusicFileDao getInstance() {
        if (instance == null) {
            synchronized (MusicFileDao.class) {
                if (instance == null) {
                    instance = new MusicFileDao();
                }
            }
        }
        return instance;
    }

    /**
     * Both versions are ignored: the table is always dropped and recreated, discarding every
     * stored mapping; the column list must stay identical to the music_file entry in
     * MusicDatabase's create list.
     */
    static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table music_file");
        db.execSQL("CREATE TABLE IF NOT EXISTS music_file(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "server_sha1 TEXT UNIQUE,"
                + "local_path TEXT,"
                + "local_size INTEGER,"
                + "local_sha1 TEXT,"
                + "e1 TEXT,"
                + "e2 TEXT,"
                + "e3 TEXT,"
                + "e4 TEXT,"
                + "e5 TEXT"

                + ")");
    }

    MusicFileDao() {
    }

    /**
     * Returns null for an empty hash, when no row matches, or when any exception occurs; the
     * server hash is stored into the title field and the local hash into the hash field.
     */
    public synchronized MusicFileInfo getBySha1(String sha1) {
        // 判断sha1是否为空
        if (TextUtils.isEmpty(sha1)) {
            return null;
        }

        SQLiteDatabase db = null;
        Cursor c = null;
        MusicFileInfo fileInfo = null;
        try {
            db = MusicDatabase.getInstance().getReadableDb();
            c = db.query("music_file", null, "server_sha1=?", new String[]{sha1}, null, null,
                    null, null);
            // A fresh cursor sits before the first row, so this moves to the first match; the
            // UNIQUE column means there is at most one.
            if (c.moveToNext()) {
                fileInfo = new MusicFileInfo();
                fileInfo.setTitle(c.getString(c.getColumnIndex("server_sha1")));
                fileInfo.setPath(c.getString(c.getColumnIndex("local_path")));
                fileInfo.setSize(c.getLong(c.getColumnIndex("local_size")));
                fileInfo.setHash(c.getString(c.getColumnIndex("local_sha1")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }
        return fileInfo;
    }

    /**
     * Rejects an empty server hash and a null, missing or non-regular file before touching the
     * database; when no local hash is passed it is computed from the file's absolute path.
     */
    public synchronized boolean saveFile(String serverSha1, File file, String localSha1) {

        // 如果服务端sha1为空，或者文件对象为空，或者文件不存在，返回false
        if (TextUtils.isEmpty(serverSha1) || (file == null) || !file.exists() || !file.isFile()) {
            return false;
        }

        if (TextUtils.isEmpty(localSha1)) {
            localSha1 = MusicShareUtils.computeSha1(file.getAbsolutePath());
        }

        SQLiteDatabase db = null;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            // The delete and the insert share one transaction, and setTransactionSuccessful is
            // reached only if both ran without an exception.
            db.beginTransaction();
            // 先删除
            if (existsBySha1(db, serverSha1)) {
                db.delete("music_file", "server_sha1=?", new String[]{serverSha1});
            }
            // 插入数据
            ContentValues values = new ContentValues();
            values.put("server_sha1", serverSha1);
            values.put("local_path", file.getAbsolutePath());
            values.put("local_size", file.length());
            values.put("local_sha1", localSha1);
            // server_sha1 is named as the null-column argument, though values always holds four
            // columns here.
            db.insert("music_file", "server_sha1", values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Returns true only when at least one row was removed; an empty hash, no match, or an
     * exception gives false.
     */
    public synchronized boolean deleteBySha1(String sha1) {
        // 检查sha1是否为空
        if (TextUtils.isEmpty(sha1)) {
            return false;
        }

        SQLiteDatabase db = null;
        long result = 0;
        try {
            db = MusicDatabase.getInstance().getWritableDb();
            db.beginTransaction();
            // delete returns the number of removed rows, which the UNIQUE column keeps at 0 or 1.
            result = db.delete("music_file", "server_sha1=?", new String[]{sha1});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction(db);
        }

        return (result > 0);
    }
    /**
     * Uses the caller's database so the check runs inside saveFile's open transaction; it has no
     * catch, so query errors reach the caller's handler.
     */
    private boolean existsBySha1(SQLiteDatabase db, String sha1) {
        Cursor c = null;
        try {
            c = db.query("music_file", new String[]{"server_sha1"}, "server_sha1=?",
                    new String[]{sha1}, null, null, null);
            return c.moveToNext();
        } finally {
            closeCursor(c);
        }
    }
}
