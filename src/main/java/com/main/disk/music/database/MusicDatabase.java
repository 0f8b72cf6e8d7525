/*
 * Provides one shared entry point to the music database, built around a MusicDbHelper, and holds
 * the SQL for five music tables plus the routine that rebuilds them when the version changes.
 * initialize creates the single instance once and getInstance only returns it, so initialize must
 * run before any getInstance call or callers receive null. getCreateSqls and upgradeTables are
 * package-private, so only code in this package can reach them.
 */
package com.main.disk.music.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MusicDatabase {

    /**
     * Assigned only by initialize and stays null until then.
     */
    private static MusicDatabase instance;

    public static MusicDatabase getInstance() {
        return instance;
    }

    private MusicDbHelper helper;

    /**
     * Read and set only inside the synchronized initialize, so at most one instance is created
     * through that path.
     */
    private static boolean initialized;

    /**
     * A second call returns at once, so the Context from the first call is the one the helper
     * keeps.
     */
    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        instance = new MusicDatabase(context);
        initialized = true;
    }

    /**
     * Package-private, so code in this package can still build another instance with its own
     * helper without going through the initialized flag.
     */
    MusicDatabase(Context context) {
        helper = new MusicDbHelper(context);
    }

    /**
     * Filled once by the static block in the order album, album star, list, download, file;
     * getCreateSqls hands out this same mutable list, so any change a caller makes to it affects
     * every later use.
     */
    private static List<String> createSqls = new ArrayList<>();

    static {
        // IF NOT EXISTS lets the statement run against a database that already has the table
        // without error; new rows get count -1 and list_order 1 unless set.
        createSqls.add("CREATE TABLE IF NOT EXISTS music_album(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "album_id TEXT,"
                + "album_name TEXT,"
                + "cover_url TEXT,"
                + "topic_sort INTEGER DEFAULT 0,"
                + "count INTEGER DEFAULT -1,"
                + "list_order INTEGER DEFAULT 1"
                + ")");
        createSqls.add("CREATE TABLE IF NOT EXISTS music_album_star(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "album_id TEXT,"
                + "album_name TEXT,"
                + "cover_url TEXT," // 封面链接
                + "topic_sort INTEGER DEFAULT 0,"
                + "count INTEGER DEFAULT -1,"
                + "list_order INTEGER DEFAULT 1"
                + ")");
        createSqls.add("CREATE TABLE IF NOT EXISTS music_list(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_id TEXT,"
                + "topic_name TEXT,"
                + "virtual_topic_id TEXT,"
                + "topic_id TEXT,"
                + "music_id TEXT,"
                + "file_id TEXT,"
                + "file_name TEXT,"
                + "file_sha1 TEXT,"
                + "pick_code TEXT,"
                + "fond INTEGER DEFAULT 0,"
                + "atime INTEGER,"
                + "rtime INTEGER,"
                + "from_uid TEXT,"
                + "receive INTEGER DEFAULT 0,"

                + "download_url TEXT," + "artist TEXT,"
                + "duration INTEGER," + "cover_url TEXT"
                + ")");
        // Most column pieces here carry a leading comma and a few carry a trailing one, so an edit
        // must keep exactly one comma between columns or the statement fails.
        createSqls.add("CREATE TABLE IF NOT EXISTS music_download(_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "user_id TEXT,"+ "file_sha1 TEXT,"
                + "pick_code TEXT,"
                + "name TEXT"
                + ",artist TEXT"
                + ",cover_url TEXT" + ",file_id TEXT" + ",virtual_topic_id TEXT"
                + ",topic_id TEXT" + ",music_id TEXT"

                + ",download_url TEXT" + ",expire_time INTEGER"
                + ",current_bytes INTEGER" + ",total_bytes INTEGER"
                + ",state INTEGER" + ",download_mode INTEGER"
                + ",file_path TEXT" + ",file_local_sha1 TEXT" + ",operation_time INTEGER" + ",error_count INTEGER"
                + ",error_code INTEGER" + ",error_message TEXT" + ",e1 TEXT"
                + ",e2 TEXT" + ",e3 TEXT" + ",e4 TEXT" + ",e5 TEXT,e6 TEXT,"
                + "e7 TEXT" + ",e8 TEXT" + ",e9 TEXT,e10 TEXT"

                + ")");
        // server_sha1 is UNIQUE, so a second row with the same server hash is rejected;
        // MusicFileDao.saveFile deletes any existing row before inserting for this reason.
        createSqls.add("CREATE TABLE IF NOT EXISTS music_file(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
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
    static List<String> getCreateSqls() {
        return createSqls;
    }

    /**
     * Each table's routine receives both versions unchanged; the music_file step drops and
     * recreates that table, so its rows are lost on every upgrade.
     */
    static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        MusicAlbumDao.rebuildTable(db, oldVersion, newVersion);
        MusicAlbumStarDao.rebuildTable(db, oldVersion, newVersion);
        MusicListDao.recreateTable(db, oldVersion, newVersion);
        // 音乐下载记录
        MusicDownloadDao.recreateTable(db, oldVersion, newVersion);
        MusicFileDao.upgradeTables(db, oldVersion, newVersion);
    }

    public SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }
}
