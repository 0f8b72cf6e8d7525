/*
 * Opens and versions the SQLite database that holds contact backup state in two tables, contacts
 * and data_contact_backup. onCreate and the oldest upgrade path both build the tables through
 * createTables, which writes the current schema. Newer databases are moved forward one version at
 * a time by ALTER TABLE helpers. Both callbacks write a log line first, but only when
 * ContactBackupLogHelper reports that logging is enabled.
 */
package com.main.disk.contact.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.main.common.utils.log.ContactBackupLogHelper;

public class BackupDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contact_backup2.db";
    /**
     * Raising this number needs a matching step in onUpgrade, or the final version check there
     * throws.
     */
    private static final int DATABASE_VERSION = 13;

    private final Context context;

    public BackupDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The helper is built on every callback, and the message is added only while logging is
        // enabled, so a disabled log costs only the check.
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("\u8054\u7cfb\u4eba\u5907\u4efd\u6570\u636e\u5e93 onCreate...").addNewLine().flush();
        }

        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ContactBackupLogHelper helper = ContactBackupLogHelper.create(context);
        if (helper.isLogEnabled()) {
            helper.addMessage("\u8054\u7cfb\u4eba\u5907\u4efd\u6570\u636e\u5e93 onUpgrade, oldVersion=" + oldVersion + ", newVersion=" + newVersion)
                    .addNewLine().flush();
        }

        // Databases at version 9 or older are dropped and rebuilt, so their stored rows are lost.
        // Setting oldVersion to the current version makes every later step skip.
        if (oldVersion <= 9) {
            db.execSQL("DROP TABLE IF EXISTS contacts;");
            db.execSQL("DROP TABLE IF EXISTS data_contact_backup;");

            // the recreated tables already have the current schema
            createTables(db);
            oldVersion = DATABASE_VERSION;
        }

        // The steps run in sequence and each one advances oldVersion, so a version-10 database
        // goes to 11, then 12, then 13 in a single call.
        if (oldVersion == 10) {
            addContactsColumns(db);
            oldVersion = 11;
        }

        if (oldVersion == 11) {
            addBackupContentColumn(db);
            oldVersion = 12;
        }

        if (oldVersion == 12) {
            addBackupSyncColumns(db);
            oldVersion = 13;
        }

        // If the steps leave oldVersion short of newVersion, opening the database fails with this
        // exception instead of running on a half-migrated schema.
        if (oldVersion != newVersion) {
            throw new IllegalStateException("error upgrading the database to version " + newVersion);
        }
    }

    /**
     * IF NOT EXISTS lets this run where a table already exists. The column lists match the version
     * 13 layout the step helpers build toward.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contact_id INTEGER NOT NULL UNIQUE DEFAULT 0," +
                "content TEXT," +
                "version INTEGER NOT NULL DEFAULT 0," +
                "l_hash TEXT," +
                "s_hash TEXT," +
                "dirty INTEGER," +
                "deleted INTEGER" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS data_contact_backup (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_id TEXT NOT NULL," +
                "contact_id INTEGER," +
                "member_id INTEGER," +
                "version INTEGER," +
                "status INTEGER," +
                "change_status INTEGER," +
                "hash TEXT," +
                "content TEXT" +
                ");");
    }

    /**
     * Moves contacts from version 10 to 11. Afterwards, rows whose content is null or empty are
     * deleted, so the rows kept by this step all have content.
     */
    private void addContactsColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE contacts ADD COLUMN dirty INTEGER");
        db.execSQL("ALTER TABLE contacts ADD COLUMN deleted INTEGER");
        db.delete("contacts", "content IS NULL OR content IS ''", null);
    }

    private void addBackupContentColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE data_contact_backup ADD COLUMN content TEXT");
    }

    /**
     * These two columns, with content added in the previous step, give data_contact_backup the
     * version 13 layout that createTables writes.
     */
    private void addBackupSyncColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE data_contact_backup ADD COLUMN change_status INTEGER");
        db.execSQL("ALTER TABLE data_contact_backup ADD COLUMN hash TEXT");
    }
}
