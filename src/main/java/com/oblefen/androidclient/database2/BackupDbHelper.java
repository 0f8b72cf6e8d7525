/*
 * Keeps one shared SQLite helper for backup.db, which holds a photo backup info table and a backup
 * directory table. The first call to getReadableDatabase, getWritableDatabase or openDatabase
 * looks for a backup.db at a fixed external storage path. If that file exists, it reads the file's
 * directory rows, deletes the file and its journal, opens the app database, makes sure both tables
 * exist and inserts the rows read. The opened handle is cached in a field and returned by later
 * calls until close.
 */
package com.oblefen.androidclient.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Set once by getInstance and shared by every caller in the process.
	 */
	private static BackupDbHelper instance;
	
	/**
	 * Uses double-checked locking so the lock is taken only while the instance is still null; the
	 * application context lives as long as the process, so the helper never holds a shorter-lived
	 * context.
	 */
	public static BackupDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (BackupDbHelper.class) {
				if (instance == null) {
					instance = new BackupDbHelper(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	private BackupDbHelper(Context context) {
		// Version 1 with an empty onUpgrade, so raising this number changes no tables.
		super(context, "backup.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS photo_backup_info(_id integer PRIMARY KEY AUTOINCREMENT, uid char, dirPath char, filePath char, needBackup char)");
		db.execSQL("CREATE TABLE IF NOT EXISTS photo_backup_dir(_id integer PRIMARY KEY AUTOINCREMENT, uid char, dirPath char)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Cached handle that openDatabase returns for as long as it stays open.
	 */
	private SQLiteDatabase database = null;
	@Override
	public synchronized SQLiteDatabase getReadableDatabase() {
		// Reads and writes share one writable handle, and either call can trigger the external
		// storage migration.
		return openDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		return openDatabase();
	}
	
	@Override
	public synchronized void close() {
		// After the helper's own close, the cached handle is also closed if it is still open, so
		// the next open call creates a fresh handle.
		super.close();
		if (database != null && database.isOpen()) {
			database.close();
		}
	}

	// Migrates backup directories from an old database on external storage, then deletes it
	public SQLiteDatabase openDatabase() {
		// Returning early here means the external storage check only runs when there is no open
		// cached handle.
		if (database != null && database.isOpen()) {
			return database;
		}
		String SDCARD_CACHE_DIRECTORY = Environment.getExternalStorageDirectory() + File.separator + "115yun" + File.separator + "db";
		String dbPath = SDCARD_CACHE_DIRECTORY + File.separator + "backup.db";
		String journalPath = SDCARD_CACHE_DIRECTORY + File.separator + "backup.db-journal";
		File file = new File(dbPath);
		File journalFile = new File(journalPath);
		List<BackupDirInfo> list = null;
		if (file.exists()) {
			SQLiteDatabase sqliteDB = SQLiteDatabase.openOrCreateDatabase(file, null);
			list = readBackupDirs(sqliteDB);
			sqliteDB.close();
			
			// The old file is deleted right after it is read, so its rows are copied only on the
			// first open that finds it.
			file.delete();
			if (journalFile.exists()) {
				journalFile.delete();
			}
		}
		
		database = super.getWritableDatabase();
		// Uses IF NOT EXISTS, so this is harmless when onCreate has already made the tables.
		database.execSQL("CREATE TABLE IF NOT EXISTS photo_backup_info(_id integer PRIMARY KEY AUTOINCREMENT, uid char, dirPath char, filePath char, needBackup char)");
		database.execSQL("CREATE TABLE IF NOT EXISTS photo_backup_dir(_id integer PRIMARY KEY AUTOINCREMENT, uid char, dirPath char)");
		
		if (list != null) {
			ContentValues values = new ContentValues();
			for (BackupDirInfo info : list) {
				// The single ContentValues is reused, so it must be cleared for each row; for
				// example, two old rows give two inserts.
				values.clear();
				values.put("uid", info.uid);
				values.put("dirPath", info.dirPath);
				database.insert("photo_backup_dir", null, values);
			}
		}
		
		return database;
	}
	
	/**
	 * Reads every row of the old directory table; a table with no rows gives an empty list, not
	 * null.
	 */
	private List<BackupDirInfo> readBackupDirs(SQLiteDatabase sqliteDB) {
		Cursor cursor = sqliteDB.query("photo_backup_dir", null, null, null, null, null, null);
		List<BackupDirInfo> list = new ArrayList<BackupDirInfo>();
		while (cursor.moveToNext()) {
			BackupDirInfo info = new BackupDirInfo();
			info.uid = cursor.getString(cursor.getColumnIndex("uid"));
			info.dirPath = cursor.getString(cursor.getColumnIndex("dirPath"));
			list.add(info);
		}
		cursor.close();
		return list;
	}
}
