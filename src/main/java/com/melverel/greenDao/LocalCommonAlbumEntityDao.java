package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;

/**
 * Maps SmartAlbumShareInfo rows in LOCAL_COMMON_ALBUM_ENTITY, keyed by the Long in "_id". Column
 * order in createTable, bind indexes and cursor offsets must stay aligned.
 */
public class LocalCommonAlbumEntityDao extends org.a.a.a_2<SmartAlbumShareInfo, Long> {

    public static final String TABLENAME = "LOCAL_COMMON_ALBUM_ENTITY";

    public LocalCommonAlbumEntityDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only IS_VIDEO is NOT NULL, matching the one primitive field, which is always bound.
        db.a("CREATE TABLE " + constraint + "\"LOCAL_COMMON_ALBUM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"BUCKET_NAME\" TEXT," + // 2: bucketName
                "\"PATH\" TEXT," + // 3: path
                "\"COVER\" TEXT," + // 4: cover
                "\"IS_VIDEO\" INTEGER NOT NULL );"); // 5: isVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_COMMON_ALBUM_ENTITY\"";
        db.a(sql);
    }

    /**
     * Binds fields to parameters 1 to 6 in column order. Null text fields are left unbound, and a
     * null id lets SQLite assign a new row id.
     */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, SmartAlbumShareInfo entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.a(2, userId);
        }

        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.a(3, bucketName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.a(4, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.a(5, cover);
        }
        stmt.a(6, entity.isVideo() ? 1L: 0L);
    }

    @Override
    protected final void a(SQLiteStatement stmt, SmartAlbumShareInfo entity) {
        // Clearing first stops a null field from inheriting the value bound for the previous
        // entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(3, bucketName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.isVideo() ? 1L: 0L);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */    @Override
    public SmartAlbumShareInfo d(Cursor cursor, int offset) {
        // Offsets 0 to 5 follow the column order from the start of this entity's block. isVideo is
        // true for any nonzero stored value.
        SmartAlbumShareInfo entity = new SmartAlbumShareInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bucketName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
                cursor.getShort(offset + 5) != 0 // isVideo
        );
        return entity;
    }

    @Override
    protected final Long a(SmartAlbumShareInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null for a null entity or for one not yet inserted.
     */
    @Override
    public Long a(SmartAlbumShareInfo entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }
}
