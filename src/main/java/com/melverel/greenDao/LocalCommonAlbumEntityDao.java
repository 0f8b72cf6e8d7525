/*
 * Stores SmartAlbumShareInfo objects in the six-column LOCAL_COMMON_ALBUM_ENTITY table through
 * greenDAO's AbstractDao. Each Properties ordinal gives a field's column position in createTable,
 * its cursor column offset+ordinal in readKey and both readEntity methods, and its parameter index
 * minus one in both bindValues overloads. When _id is inserted as NULL, SQLite generates it, and
 * updateKeyAfterInsert writes it back into the entity. A schema change has to touch all of these
 * places in the same order.
 */
package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.main.disk.smartalbum.data.SmartAlbumShareInfo;

public class LocalCommonAlbumEntityDao extends AbstractDao<SmartAlbumShareInfo, Long> {

    /**
     * Properties of entity SmartAlbumShareInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are zero-based column positions. For example, Cover has ordinal 4, so it is
         * read at offset+4 and bound at parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BucketName = new Property(2, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        /**
         * This is the only primitive field, so IS_VIDEO is the only column created NOT NULL.
         */
        public final static Property IsVideo = new Property(5, boolean.class, "isVideo", false, "IS_VIDEO");
    }


    /**
     * Must match the quoted table name inside createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_COMMON_ALBUM_ENTITY";

    public LocalCommonAlbumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Unlike the cloud photo table, this table has no index, so the prefix applies only to
        // CREATE TABLE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Inserting _id as NULL lets AUTOINCREMENT choose the next unused rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_COMMON_ALBUM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"BUCKET_NAME\" TEXT," + // 2: bucketName
                "\"PATH\" TEXT," + // 3: path
                "\"COVER\" TEXT," + // 4: cover
                "\"IS_VIDEO\" INTEGER NOT NULL );"); // 5: isVideo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of producing an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_COMMON_ALBUM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at its ordinal plus one; for example, path is bound at 4. This must mirror
     * the SQLiteStatement overload exactly.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartAlbumShareInfo entity) {
        // Needed because greenDAO reuses statements: a value left from an earlier entity would
        // otherwise be written in place of a null field.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound keeps it NULL, so an insert gets a generated key.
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
        // Stores true as 1 and false as 0, because SQLite has no boolean type.
        stmt.bindLong(6, entity.isVideo() ? 1L: 0L);
    }

    /**
     * Performs the same binding for Android's SQLiteStatement; keep it identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartAlbumShareInfo entity) {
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
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id at offset, otherwise that long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */    @Override
    public SmartAlbumShareInfo readEntity(Cursor cursor, int offset) {
        // Arguments are read in constructor order. String columns that are NULL become null, and
        // the NOT NULL IS_VIDEO column is read without an isNull check.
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
    protected final Long updateKeyAfterInsert(SmartAlbumShareInfo entity, long rowId) {
        // Stores the row id SQLite generated for the insert, so the entity now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartAlbumShareInfo entity) {
        // Tolerates a null entity by returning null.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }


    /**
     * Overwrites every field of an existing entity from the row at offset, with the same mapping
     * as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SmartAlbumShareInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBucketName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true.
        entity.setVideo(cursor.getShort(offset + 5) != 0);
    }

    @Override
    public boolean hasKey(SmartAlbumShareInfo entity) {
        // Needs a non-null entity; it reports whether an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update operations on this table.
        return true;
    }
}
