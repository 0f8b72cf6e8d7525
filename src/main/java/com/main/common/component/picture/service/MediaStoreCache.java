/*
 * Keeps a local SQLite copy of image and video records in two tables of the same shape, through
 * one process-wide helper. Writers replace a whole table at once: replaceImages or replaceVideos
 * drop the table if it is there, recreate it and insert the given list in batches of 200 inside
 * one transaction. Readers get raw cursors, newest first, either of all images or grouped by
 * bucket with a per-bucket count, optionally limited to the listed MIME types. Most methods catch
 * Throwable, print it and fall back to null, false or doing nothing.
 */
package com.main.common.component.picture.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：图片存储缓存文件<br>
 */
class MediaStoreCache extends SQLiteOpenHelper {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static MediaStoreCache instance;

    /**
     * MIME types allowed by queryFilteredImageBuckets; each becomes one mime_type equality in
     * buildImageMimeFilter.
     */
    private String[] imageMimeTypes = new String[]{"image/jpg",
            "image/jpeg", "image/png", "image/gif"};

    /**
     * MIME types allowed by queryFilteredVideoBuckets, used the same way by buildVideoMimeFilter.
     */
    private String[] videoMimeTypes = new String[]{"video/3gp",
            "video/mp4"};

    private MediaStoreCache(Context context) {
        // Database file media_store.db at schema version 1; onCreate runs only when the file is
        // first created, and onUpgrade does nothing.
        super(context, "media_store.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both tables share one schema with _id as primary key, so two rows with the same id
            // cannot both be stored.
            db.execSQL("create table images(_id integer primary key,bucket_id String not null,bucket_display_name String not null,_data String not null,date_added bigint,_size integer,mime_type String not null)");
            db.execSQL("create table videos(_id integer primary key,bucket_id String not null,bucket_display_name String not null,_data String not null,date_added bigint,_size integer,mime_type String not null)");
        } catch (Throwable e) {
            // A failure here is only printed, so the helper still opens, and replaceImages or
            // replaceVideos later create any missing table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static MediaStoreCache getInstance(Context context) {
        if (instance == null) {
            // Double-checked lazy creation locked on the interned string literal; only the
            // application context is passed on, so the caller's context is not kept by the
            // singleton.
            synchronized ("media_store.db") {
                if (instance == null) {
                    instance = new MediaStoreCache(context
                            .getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only if the create statement ran; it fails and returns false when the table
     * already exists, so the replace methods drop it first.
     */
    private boolean createVideosTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("create table videos(_id integer primary key,bucket_id String not null,bucket_display_name String not null,_data String not null,date_added bigint,_size integer,mime_type String not null)");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean createImagesTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("create table images(_id integer primary key,bucket_id String not null,bucket_display_name String not null,_data String not null,date_added bigint,_size integer,mime_type String not null)");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts sqlite_master rows of type table with this name; an error, no row or a zero count all
     * give false, and the cursor is closed in every case.
     */
    private boolean tableExists(String tableName) {
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?";
            cursor = getReadableDatabase().rawQuery(sql, new String[]{tableName});

            if (null != cursor && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }

        }

        return false;
    }

    /**
     * Returns an open cursor the caller must close, or null on failure.
     */
    public Cursor queryImages() {
        try {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("SELECT * FROM images ");
            sbSql.append("ORDER BY date_added DESC");
            Cursor cursor = getReadableDatabase()
                    .rawQuery(sbSql.toString(), null);
            return cursor;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One row per bucket_id with _count holding that bucket's image count; the other columns come
     * from one row of the group chosen by SQLite, and groups are ordered by that row's date_added.
     */
    public Cursor queryImageBuckets() {
        try {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("SELECT *,COUNT(*) as _count FROM images ");
            sbSql.append("GROUP BY bucket_id order by date_added DESC");
            Cursor cursor = getReadableDatabase()
                    .rawQuery(sbSql.toString(), null);
            return cursor;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With the four image types this yields " WHERE(mime_type='image/jpg' or
     * mime_type='image/jpeg' or mime_type='image/png' or mime_type='image/gif')".
     */
    private String buildImageMimeFilter() {
        StringBuilder sb = new StringBuilder();
        if (imageMimeTypes != null && imageMimeTypes.length > 0) {
            sb.append(" WHERE(");
            for (int i = 0; i < imageMimeTypes.length; ++i) {
                sb.append("mime_type");
                sb.append('=');
                sb.append("'" + imageMimeTypes[i] + "'");
                if (i < (imageMimeTypes.length - 1)) {
                    sb.append(" or ");
                }
            }
        }
        sb.append(")");
        return sb.toString();

    }

    /**
     * 查询当前图片缓存
     */
    public Cursor queryFilteredImageBuckets() {
        try {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("SELECT *,COUNT(*) as _count FROM images ");

            // The filter ends with ")" and GROUP BY follows it directly, so the statement reads
            // ...)GROUP BY bucket_id, which SQLite accepts.
            sbSql.append(buildImageMimeFilter());
            sbSql.append("GROUP BY bucket_id order by date_added DESC");

            Cursor cursor = getReadableDatabase()
                    .rawQuery(sbSql.toString(), null);
            return cursor;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same construction as buildImageMimeFilter, giving " WHERE(mime_type='video/3gp' or
     * mime_type='video/mp4')".
     */
    private String buildVideoMimeFilter() {
        StringBuilder sb = new StringBuilder();
        if (videoMimeTypes != null && videoMimeTypes.length > 0) {
            sb.append(" WHERE(");
            for (int i = 0; i < videoMimeTypes.length; ++i) {
                sb.append("mime_type");
                sb.append('=');
                sb.append("'" + videoMimeTypes[i] + "'");
                if (i < (videoMimeTypes.length - 1)) {
                    sb.append(" or ");
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * 查询当前视频缓存
     */
    public Cursor queryFilteredVideoBuckets() {
        try {
            StringBuilder sbSql = new StringBuilder();
            sbSql.append("SELECT *,COUNT(*) as _count FROM videos ");

            sbSql.append(buildVideoMimeFilter());
            sbSql.append("GROUP BY bucket_id order by date_added DESC");

            Cursor cursor = getReadableDatabase()
                    .rawQuery(sbSql.toString(), null);
            return cursor;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fails and only prints if the table is absent; its one caller checks tableExists first.
     */
    private void dropVideosTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE videos");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void dropImagesTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE images");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropping and recreating run before the transaction opens, so they are not part of it.
     * Example: 450 items give batchCount 2 and last 50, so insertImages runs on [0,200), [200,400)
     * and then [400,450); an empty list leaves an empty table.
     */
    public void replaceImages(ArrayList<MediaItem> list) {
        try {
            if (tableExists("images")) {
                dropImagesTable();
            }
            if (createImagesTable()) {
                SQLiteDatabase db = getWritableDatabase();
                int size = list.size();
                int batchSize = 200;
                int batchCount = size / batchSize;
                int last = size % batchSize;
                db.beginTransaction();
                int i = 0;
                for (; i < batchCount; i++) {
                    // insertImages catches its own errors, so a failed batch is skipped while the
                    // transaction is still marked successful and the other batches are kept.
                    insertImages(db,
                            list.subList(i * batchSize, i * batchSize + batchSize));
                }
                if (last > 0) {
                    insertImages(db,
                            list.subList(i * batchSize, i * batchSize + last));
                }

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as replaceImages, on the videos table through insertVideos.
     */
    public void replaceVideos(ArrayList<MediaItem> list) {
        try {
            if (tableExists("videos")) {
                dropVideosTable();
            }
            if (createVideosTable()) {
                SQLiteDatabase db = getWritableDatabase();
                int size = list.size();
                int batchSize = 200;
                int batchCount = size / batchSize;
                int last = size % batchSize;
                db.beginTransaction();
                int i = 0;
                for (; i < batchCount; i++) {
                    insertVideos(db,
                            list.subList(i * batchSize, i * batchSize + batchSize));
                }
                if (last > 0) {
                    insertVideos(db,
                            list.subList(i * batchSize, i * batchSize + last));
                }

                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // doubles embedded double quotes so the value stays inside its "..." literal
    private static String escapeQuotes(Object value) {
        // String.valueOf turns a null value into the text null before quoting.
        return String.valueOf(value).replace("\"", "\"\"");
    }

    /**
     * Builds one multi-row INSERT for the whole batch, of at most 200 rows from the callers.
     * Numbers go in as written, text fields in double quotes after escapeQuotes; e.g. id 5, bucket
     * 12, Camera, /a/b.jpg, date 100, size 2048, image/jpeg becomes
     * (5,12,"Camera","/a/b.jpg",100,2048,"image/jpeg"). A repeated _id makes execSQL throw, which
     * is printed and loses this whole batch.
     */
    private void insertImages(SQLiteDatabase db, List<MediaItem> list) {
        if (list != null && list.size() > 0) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("images");
                sb.append(" (");
                sb.append("_id,");
                sb.append("bucket_id,");
                sb.append("bucket_display_name,");
                sb.append("_data,");
                sb.append("date_added,");
                sb.append("_size,");
                sb.append("mime_type");
                sb.append(") VALUES");
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append("(");
                    sb.append(list.get(i).id);
                    sb.append(",");
                    sb.append(list.get(i).bucketId);
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).bucketDisplayName));
                    sb.append("\"");
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).data));
                    sb.append("\"");
                    sb.append(",");
                    sb.append(list.get(i).dateAdded);
                    sb.append(",");
                    sb.append(list.get(i).size);
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).mimeType));
                    sb.append("\"");
                    sb.append(")");
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                db.execSQL(sb.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of insertImages writing into videos, with the same row layout and error handling.
     */
    private void insertVideos(SQLiteDatabase db, List<MediaItem> list) {
        if (list != null && list.size() > 0) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("INSERT INTO ");
                sb.append("videos");
                sb.append(" (");
                sb.append("_id,");
                sb.append("bucket_id,");
                sb.append("bucket_display_name,");
                sb.append("_data,");
                sb.append("date_added,");
                sb.append("_size,");
                sb.append("mime_type");
                sb.append(") VALUES");
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append("(");
                    sb.append(list.get(i).id);
                    sb.append(",");
                    sb.append(list.get(i).bucketId);
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).bucketDisplayName));
                    sb.append("\"");
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).data));
                    sb.append("\"");
                    sb.append(",");
                    sb.append(list.get(i).dateAdded);
                    sb.append(",");
                    sb.append(list.get(i).size);
                    sb.append(",");
                    sb.append("\"");
                    sb.append(escapeQuotes(list.get(i).mimeType));
                    sb.append("\"");
                    sb.append(")");
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                db.execSQL(sb.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
