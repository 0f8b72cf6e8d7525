/*
 * Keeps one shared SQLite helper for chat.db, which holds only the tgroup table of group records.
 * Any version change, up or down, drops tgroup and re-creates it empty, so every stored row is
 * lost when the version number changes.
 */
package com.oblefen.androidclient.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.log.Logger;

public class ChatDbHelper extends SQLiteOpenHelper {

    private static ChatDbHelper instance;

    public static ChatDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatDbHelper.class) {
                if (instance == null) {
                    instance = new ChatDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Closes the singleton, not necessarily this object, and leaves the instance field set; a
     * later get call on the same helper reopens the database.
     */
    public void closeDb() {
        if (instance != null) {
            instance.close();
            Logger.logWithTag("bin", "closeDB ChatDBHeper");
        }
    }

    private ChatDbHelper(Context context) {
        // Version 69; opening with a different stored version routes to onUpgrade or onDowngrade.
        super(context, "chat.db", null, 69);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Sends downgrades to onUpgrade, so a lower version rebuilds the table instead of failing,
        // since the default SQLiteOpenHelper downgrade throws.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tgroup( tid char PRIMARY KEY, user_id char , face char , name char , name_all_char char , name_header_char char , send_voice integer , pin_yin char , pin_yin_header char , member_count integer , pin_yin_first_char integer , member_info blob , resume_info blob , resume_end integer , resume_id integer , tgroup_nick_name char )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops the whole table before onCreate rebuilds it, so old rows are never kept.
        db.execSQL("DROP TABLE IF EXISTS tgroup");
        onCreate(db);
    }

}
