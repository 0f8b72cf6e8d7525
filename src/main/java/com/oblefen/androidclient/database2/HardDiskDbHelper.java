/*
 * Keeps one shared SQLite helper for harddisk.db, which holds transfer lists (downloads, uploads
 * and folder downloads) plus vcard, topic, circle, post and search history tables. execSql runs
 * any statement on the writable database and swallows errors. onUpgrade keeps download tables from
 * version 50 on by adding columns, and drops and rebuilds the others. onDowngrade drops all ten
 * tables and re-creates them empty.
 */
package com.oblefen.androidclient.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.log.Logger;

public class HardDiskDbHelper extends SQLiteOpenHelper {

    private static HardDiskDbHelper instance;

    public static HardDiskDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HardDiskDbHelper.class) {
                if (instance == null) {
                    instance = new HardDiskDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Closes the singleton but leaves it set, so getInstance still returns it and the next get
     * call reopens the database.
     */
    public void closeDb() {
        if (instance != null) {
            instance.close();
        }
    }

    private HardDiskDbHelper(Context context) {
        // Version 73; the oldVersion < 71, < 72 and < 73 checks in onUpgrade are keyed to this
        // number.
        super(context, "harddisk.db", null, 73);
    }

    /**
     * Holds both the instance lock and the class lock while running; exceptions are printed and
     * dropped, so the caller gets no sign that a statement failed.
     */
    public synchronized void execSql(String sql) {
        synchronized (HardDiskDbHelper.class) {
            try {
                // Uses the static instance, which is this same object once getInstance has created
                // it.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops all ten tables, so every stored transfer, cache and search row is lost
        // before onCreate rebuilds them.
        Logger.log("SQLite onDowngrade:" + oldVersion + ", " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS download_info");
        db.execSQL("DROP TABLE IF EXISTS download_list_info");
        db.execSQL("DROP TABLE IF EXISTS upload_list_info");
        db.execSQL("DROP TABLE IF EXISTS download_folder_info");
        db.execSQL("DROP TABLE IF EXISTS vcard");
        db.execSQL("DROP TABLE IF EXISTS topic_details");
        db.execSQL("DROP TABLE IF EXISTS topic");
        db.execSQL("DROP TABLE IF EXISTS circle_list");
        db.execSQL("DROP TABLE IF EXISTS post_list");
        db.execSQL("DROP TABLE IF EXISTS search_history");

        onCreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so onUpgrade and onDowngrade can call this on a
        // database where some tables survived.
        Logger.log("SQLite onCreate");

        /* download and upload lists */
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS download_info(_id integer PRIMARY KEY AUTOINCREMENT, pickcode char, tid integer, down_size char, tem_path char)");
        // The message, duration and zip_file_path columns here are also added by onUpgrade to
        // tables from versions 50 through 72.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS download_list_info(_id integer PRIMARY KEY AUTOINCREMENT, aid char, pc char, type integer, state integer, downloaded integer, save_path char, down_size char, size char, name char, percent char, finish_date char, folder integer, message char, zip_file_path char, duration integer, fid char, uid char)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS upload_list_info(_id integer PRIMARY KEY AUTOINCREMENT, aid char, finishedPersent char, cid char, uid char, isbackup char, finishedTime char, fileSize char, isFinished char, isSingleTask char, sha1 char, path char, pickcode char, state char, message char, media_len integer, target char)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS download_folder_info(_id integer PRIMARY KEY AUTOINCREMENT, task_pc char, name char, size char, pc char, fid char, folder char, download_dir char, local_name char, state integer, uid char)");

        db.execSQL(
                "CREATE TABLE IF NOT EXISTS vcard(uid char PRIMARY KEY , vcard_name char,mobile blob,email blob,address blob,max_items integer,label blob,company blob,position blob,homepage blob,img_url char,vcard_url char,remark char,datetime char,updatetime char,share_url char,updatetime_num long)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS topic_details(_id integer PRIMARY KEY AUTOINCREMENT, user_id char,q_id char,t_id char,position integer,update_time long,create_time long)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS topic(_id integer PRIMARY KEY autoincrement, t_id char,user_id char, g_id CHAR)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS circle_list( Id integer PRIMARY KEY autoincrement, gid char,user_id char,name char,avatar char,owner_uid char,desc char,last_post char,cate_id char,cate_name char,style_id char,views integer,posts integer,members integer,istop integer,unread_topics integer,topics integer,create_time LONG,last_tweet char)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS post_list( Id integer PRIMARY KEY autoincrement, user_id char,user_key char,gid char,tid char,subject char,category char,author_uid char,author_username char,user_face char,abstract char,highlight char,image_thumbs char,is_locked integer,is_canreply integer,is_activity integer,views integer,supports integer,has_image integer,has_pri integer,replies integer,is_top integer,againsts integer,is_digest integer,last_post_time LONG,post_time char)");
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history( id integer PRIMARY KEY autoincrement, user_id char,module integer,search_text char,search_time char)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.log(("SQLite Upgrade:" + oldVersion + ", " + newVersion));

        // The branch is chosen by the new version: for 60 to 64 nothing changes, and any other
        // target, including 73, runs the default branch.
        switch (newVersion) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                break;
            default: {
                // Below version 50, all four transfer tables are dropped, and onCreate later
                // re-creates them with every current column.
                if (oldVersion < 50) {
                    db.execSQL("DROP TABLE IF EXISTS download_info");
                    db.execSQL("DROP TABLE IF EXISTS download_list_info");
                    db.execSQL("DROP TABLE IF EXISTS upload_list_info");
                    db.execSQL("DROP TABLE IF EXISTS download_folder_info");
                }


                // The upload table is rebuilt empty for any old version below 70.
                if (oldVersion < 70) {
                    db.execSQL("DROP TABLE IF EXISTS upload_list_info");
                }
                // The ALTERs need oldVersion of at least 50 because below that the table was just
                // dropped; for example, from 70 all three columns are added, and from 72 only
                // zip_file_path.
                if (oldVersion >= 50 && oldVersion < 71) {
                    db.execSQL("ALTER TABLE download_list_info ADD message char default NULL ");
                }
                if (oldVersion >= 50 && oldVersion < 72) {
                    db.execSQL("ALTER TABLE download_list_info ADD duration integer default 0 ");
                }
                if (oldVersion >= 50 && oldVersion < 73) {
                    db.execSQL("ALTER TABLE download_list_info ADD zip_file_path char default NULL ");
                }



                /* circle */
                db.execSQL("DROP TABLE IF EXISTS vcard");
                // These cached tables and search history are dropped on every default-branch
                // upgrade, whatever the old version.
                db.execSQL("DROP TABLE IF EXISTS topic_details");
                db.execSQL("DROP TABLE IF EXISTS topic");
                db.execSQL("DROP TABLE IF EXISTS circle_list");
                db.execSQL("DROP TABLE IF EXISTS post_list");

                /* search db */
                db.execSQL("DROP TABLE IF EXISTS search_history");

                // Re-creates only the dropped tables, because IF NOT EXISTS leaves the altered
                // download tables and their rows in place.
                onCreate(db);

                break;
            }
        }

    }

}
