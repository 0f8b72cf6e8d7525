package com.main.disk.smartalbum.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The device's media store for the tests (authority media), in SQLite: its images and videos, in the
 * columns the album's loaders and the photo backup read.
 */
public class DeviceMedia extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, "
                    + "_data TEXT, date_modified INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER)");
        }
        return true;
    }

    /** Adds a JPEG image file (already written) to the store, in its folder's bucket. */
    public static Uri addImage(android.content.ContentResolver resolver, File file) {
        ContentValues v = new ContentValues();
        v.put("bucket_id", file.getParent().hashCode());
        v.put("bucket_display_name", file.getParentFile().getName());
        v.put("_data", file.getAbsolutePath());
        v.put("date_modified", file.lastModified() / 1000);
        v.put("mime_type", "image/jpeg");
        v.put("_size", file.length());
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
