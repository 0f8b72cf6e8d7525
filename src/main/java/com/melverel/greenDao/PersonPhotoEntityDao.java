package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;

import org.a.a.g;

/**
 * DAO for table 'PERSON_PHOTO_ENTITY'.
 */
public class PersonPhotoEntityDao extends org.a.a.a_2<SmartAlbumPhotoRecord, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PERSON_PHOTO_ENTITY";

    /**
     * Properties of entity SmartAlbumPhotoRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must follow the column order in createTable
         * and the cursor offsets read in d.
         */
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g AlbumId = new g(1, String.class, "albumId", false, "ALBUM_ID");
        public final static g Path = new g(2, String.class, "path", false, "PATH");
        public final static g FileId = new g(3, String.class, "fileId", false, "FILE_ID");
        public final static g Sha1 = new g(4, String.class, "sha1", false, "SHA1");
        public final static g FileName = new g(5, String.class, "fileName", false, "FILE_NAME");
        public final static g UserId = new g(6, String.class, "userId", false, "USER_ID");
        /**
         * These three fields are primitives and their columns are NOT NULL, so every row has a
         * value for them.
         */
        public final static g CreateTime = new g(7, long.class, "createTime", false, "CREATE_TIME");
        public final static g IsVideo = new g(8, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static g PlayLong = new g(9, int.class, "playLong", false, "PLAY_LONG");
    }


    public PersonPhotoEntityDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the ordinals used by Properties, the bind indexes and the cursor
        // reads. A new column means changing all of them together.
        db.a("CREATE TABLE " + constraint + "\"PERSON_PHOTO_ENTITY\" (" + //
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
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_PHOTO_ENTITY\"";
        db.a(sql);
    }

    @Override
    protected final void a(org.a.a.a.c_2 stmt, SmartAlbumPhotoRecord entity) {
        stmt.c();
 
        // Bind indexes are 1-based, one above the column ordinal: id at ordinal 0 binds to 1, and
        // playLong at ordinal 9 binds to 10.
        Long id = entity.getId();
        // A null id is skipped, the same as every other nullable field.
        if (id != null) {
            stmt.a(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.a(2, albumId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.a(3, path);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.a(4, fileId);
        }
 
        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.a(5, sha1);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.a(6, fileName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.a(7, userId);
        }
        stmt.a(8, entity.getCreateTime());
        // The boolean is stored as 1 or 0, and d reads any nonzero value back as true.
        stmt.a(9, entity.getIsVideo() ? 1L: 0L);
        stmt.a(10, entity.getPlayLong());
    }

    @Override
    protected final void a(SQLiteStatement stmt, SmartAlbumPhotoRecord entity) {
        // Bindings are cleared first because nullable fields are skipped rather than bound.
        // Without this, a null field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is left unbound it is NULL, so SQLite's AUTOINCREMENT assigns a new key on
        // insert.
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
    public Long c(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so the row does not have to start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Builds an entity from the cursor row. */
    @Override
    public SmartAlbumPhotoRecord d(Cursor cursor, int offset) {
        // Nullable text columns come back as null. createTime, isVideo and playLong are read
        // without a null check because their columns are NOT NULL.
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
    protected final Long a(SmartAlbumPhotoRecord entity, long rowId) {
        // Copies the row id the database assigned onto the entity, so the entity carries its key
        // after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long a(SmartAlbumPhotoRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
