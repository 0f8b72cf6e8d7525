/*
 * Maps SmartAlbumPhotoRecord objects to rows of the PERSON_PHOTO_ENTITY table and back. Properties
 * fixes each field's column position. createTable, both bindValues overloads and both readEntity
 * methods must follow that same order. Writing binds parameters 1 to 10, one more than each
 * property ordinal, while reading uses the cursor offset plus the ordinal. The id is an
 * autoincrement key that SQLite fills in on insert, and updateKeyAfterInsert copies it back into
 * the entity.
 */
package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;


/**
 * DAO for table 'PERSON_PHOTO_ENTITY'.
 */
public class PersonPhotoEntityDao extends AbstractDao<SmartAlbumPhotoRecord, Long> {

    public static final String TABLENAME = "PERSON_PHOTO_ENTITY";

    /**
     * Properties of entity SmartAlbumPhotoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are the cursor column offsets. The key column is named _id and is the
         * only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property FileId = new Property(3, String.class, "fileId", false, "FILE_ID");
        public final static Property Sha1 = new Property(4, String.class, "sha1", false, "SHA1");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        /**
         * Primitive-typed properties map to NOT NULL columns, while the Long and String ones may
         * hold NULL.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsVideo = new Property(8, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property PlayLong = new Property(9, int.class, "playLong", false, "PLAY_LONG");
    }


    public PersonPhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With this prefix, calling createTable on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, and isVideo is stored as an
        // INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON_PHOTO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" TEXT," + // 1: albumId
                "\"PATH\" TEXT," + // 2: path
                "\"FILE_ID\" TEXT," + // 3: fileId
                "\"SHA1\" TEXT," + // 4: sha1
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"USER_ID\" TEXT," + // 6: userId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 8: isVideo
                "\"PLAY_LONG\" INTEGER NOT NULL );"); // 9: playLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartAlbumPhotoRecord entity) {
        // Null fields are skipped rather than bound, so clearing first is what stores them as SQL
        // NULL. Without it, a reused statement would keep the previous entity's value for that
        // parameter.
        stmt.clearBindings();
 
        // If id is null, the _id parameter stays NULL and SQLite assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
 
        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.bindString(5, sha1);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getCreateTime());
        // true is stored as 1 and false as 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(9, entity.getIsVideo() ? 1L: 0L);
        stmt.bindLong(10, entity.getPlayLong());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on the raw Android statement; the
     * two must change together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartAlbumPhotoRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(4, fileId);
        }
 
        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.bindString(5, sha1);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getIsVideo() ? 1L: 0L);
        stmt.bindLong(10, entity.getPlayLong());
    }

    /** Reads the primary key from the cursor. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this table's fields begin, which lets the row sit anywhere in
        // a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row. */
    @Override
    public SmartAlbumPhotoRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the ordinals. For
        // example, at offset 0 fileName comes from column 5 and playLong from column 9.
        SmartAlbumPhotoRecord entity = new SmartAlbumPhotoRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sha1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.getLong(offset + 7), // createTime
            cursor.getShort(offset + 8) != 0, // isVideo
            cursor.getInt(offset + 9) // playLong
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(SmartAlbumPhotoRecord entity, long rowId) {
        // Stores SQLite's new rowid in the entity; it equals _id because _id is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SmartAlbumPhotoRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    @Override
    public void readEntity(Cursor cursor, SmartAlbumPhotoRecord entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSha1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setIsVideo(cursor.getShort(offset + 8) != 0);
        entity.setPlayLong(cursor.getInt(offset + 9));
    }

    @Override
    public boolean hasKey(SmartAlbumPhotoRecord entity) {
        // An entity without an id counts as not yet stored. Unlike getKey, this throws on a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update calls, which match rows by _id.
        return true;
    }
}
