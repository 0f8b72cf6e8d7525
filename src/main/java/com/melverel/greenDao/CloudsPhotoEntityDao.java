/*
 * Maps SmartAlbumDetailData objects to rows of the CLOUDS_PHOTO_ENTITY SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's ordinal, and that ordinal is used in four
 * places: the column position in createTable, the cursor column offset+ordinal in readKey and both
 * readEntity methods, and the statement parameter ordinal+1 in both bindValues overloads. After an
 * insert, updateKeyAfterInsert copies the generated row id back into the entity, and getKey and
 * hasKey then read it. Because every one of these places relies on the same column order, adding
 * or moving a column means changing all of them together.
 */
package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;

/**
 * Long is the key type because _id is a nullable column; hasKey treats a null id as having no key.
 */
public class CloudsPhotoEntityDao extends AbstractDao<SmartAlbumDetailData, Long> {

    /**
     * Properties of entity SmartAlbumDetailData.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: offset+ordinal is the cursor column to read, and
         * ordinal+1 is the parameter index in bindValues. For example, OriginUrl has ordinal 14,
         * so it is read at offset+14 and bound at 15. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property Sha1 = new Property(3, String.class, "sha1", false, "SHA1");
        /**
         * Primitive types such as boolean, int and long map to NOT NULL INTEGER columns and are
         * always bound. String and Long fields map to nullable columns, which are bound only when
         * non-null.
         */
        public final static Property IsVideo = new Property(4, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property VideoDuration = new Property(5, int.class, "videoDuration", false, "VIDEO_DURATION");
        public final static Property Ico = new Property(6, String.class, "ico", false, "ICO");
        public final static Property FileSize = new Property(7, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileId = new Property(8, String.class, "fileId", false, "FILE_ID");
        public final static Property PickCode = new Property(9, String.class, "pickCode", false, "PICK_CODE");
        public final static Property Location = new Property(10, String.class, "location", false, "LOCATION");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ThumbUrl = new Property(12, String.class, "thumbUrl", false, "THUMB_URL");
        public final static Property SourceUrl = new Property(13, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property OriginUrl = new Property(14, String.class, "originUrl", false, "ORIGIN_URL");
        public final static Property IsPrivate = new Property(15, boolean.class, "isPrivate", false, "IS_PRIVATE");
    }


    /**
     * Keep this equal to the table name literal written out in createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "CLOUDS_PHOTO_ENTITY";

    /**
     * Passes the table configuration and session straight to AbstractDao, which runs the
     * statements that call the methods below.
     */
    public CloudsPhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both CREATE TABLE and CREATE INDEX. With ifNotExists true, a
        // repeated call leaves the existing table and USER_ID index in place instead of failing on
        // either statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals. AUTOINCREMENT on _id makes SQLite
        // assign a fresh rowid, never reused from deleted rows, whenever _id is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUDS_PHOTO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"SHA1\" TEXT," + // 3: sha1
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 4: isVideo
                "\"VIDEO_DURATION\" INTEGER NOT NULL ," + // 5: videoDuration
                "\"ICO\" TEXT," + // 6: ico
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 7: fileSize
                "\"FILE_ID\" TEXT," + // 8: fileId
                "\"PICK_CODE\" TEXT," + // 9: pickCode
                "\"LOCATION\" TEXT," + // 10: location
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"THUMB_URL\" TEXT," + // 12: thumbUrl
                "\"SOURCE_URL\" TEXT," + // 13: sourceUrl
                "\"ORIGIN_URL\" TEXT," + // 14: originUrl
                "\"IS_PRIVATE\" INTEGER NOT NULL );"); // 15: isPrivate
        // 创建索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_CLOUDS_PHOTO_ENTITY_USER_ID" +
                " ON \"CLOUDS_PHOTO_ENTITY\"" +
                " (\"USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error; true turns
        // that case into a no-op. SQLite also drops the USER_ID index together with its table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUDS_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. The parameter index is the Properties
     * ordinal plus one, because SQLite parameters start at 1. This overload takes greenDAO's
     * DatabaseStatement wrapper and must stay in step with the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartAlbumDetailData entity) {
        // Compiled statements are reused from row to row, so without this a null field would keep
        // the previous entity's value. After clearing, any parameter skipped below goes in as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite generates the key, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.bindString(4, sha1);
        }
        // A true value is stored as 1 and false as 0 in the NOT NULL IS_VIDEO column; when
        // reading, any nonzero value becomes true again.
        stmt.bindLong(5, entity.isVideo() ? 1L : 0L);
        // The int duration is widened to long for binding and read back later with getInt.
        stmt.bindLong(6, entity.getVideoDuration());

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(7, ico);
        }
        // fileSize is a primitive, so it is always bound and never NULL, which matches its NOT
        // NULL column.
        stmt.bindLong(8, entity.getFileSize());

        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(9, fileId);
        }

        String pickCode = entity.getPickCode();
        if (pickCode != null) {
            stmt.bindString(10, pickCode);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(11, location);
        }
        stmt.bindLong(12, entity.getCreateTime());

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(13, thumbUrl);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(14, sourceUrl);
        }

        String originUrl = entity.getOriginUrl();
        if (originUrl != null) {
            stmt.bindString(15, originUrl);
        }
        stmt.bindLong(16, entity.isPrivate() ? 1L : 0L);
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartAlbumDetailData entity) {
        // Clears values left from the previously bound entity for the same reason as in the other
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }

        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.bindString(4, sha1);
        }
        stmt.bindLong(5, entity.isVideo() ? 1L : 0L);
        stmt.bindLong(6, entity.getVideoDuration());

        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(7, ico);
        }
        stmt.bindLong(8, entity.getFileSize());

        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(9, fileId);
        }

        String pickCode = entity.getPickCode();
        if (pickCode != null) {
            stmt.bindString(10, pickCode);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(11, location);
        }
        stmt.bindLong(12, entity.getCreateTime());

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(13, thumbUrl);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.bindString(14, sourceUrl);
        }

        String originUrl = entity.getOriginUrl();
        if (originUrl != null) {
            stmt.bindString(15, originUrl);
        }
        stmt.bindLong(16, entity.isPrivate() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset. A NULL value gives null rather than 0; for example,
        // offset 0 with _id 42 gives 42L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SmartAlbumDetailData readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which is the Properties order.
        // Nullable columns are checked with isNull first so that a NULL _id becomes null rather
        // than 0. Primitive columns are read directly because the schema declares them NOT NULL.
        SmartAlbumDetailData entity = new SmartAlbumDetailData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sha1
                cursor.getShort(offset + 4) != 0, // isVideo
                cursor.getInt(offset + 5), // videoDuration
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ico
                cursor.getLong(offset + 7), // fileSize
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pickCode
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // location
                cursor.getLong(offset + 11), // createTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // thumbUrl
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sourceUrl
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // originUrl
                cursor.getShort(offset + 15) != 0 // isPrivate
        );
        return entity;
    }

    /**
     * Receives the SQLite row id after an insert and writes it into the entity, so later updates
     * and deletes that use getKey can find the row. It also returns that id as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SmartAlbumDetailData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartAlbumDetailData entity) {
        // Returns null for a null entity instead of throwing; otherwise it returns the id, which
        // may itself be null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /**
     * Refills an existing entity in place from the row at offset, using the same column positions
     * and null handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SmartAlbumDetailData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSha1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 turns the stored 1 or 0 into true or false, the reverse of the 1L/0L
        // binding.
        entity.setVideo(cursor.getShort(offset + 4) != 0);
        entity.setVideoDuration(cursor.getInt(offset + 5));
        entity.setIco(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileSize(cursor.getLong(offset + 7));
        entity.setFileId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPickCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setThumbUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSourceUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOriginUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrivate(cursor.getShort(offset + 15) != 0);
    }

    @Override
    public boolean hasKey(SmartAlbumDetailData entity) {
        // Calls a method on entity, so unlike getKey it needs a non-null argument. A null id
        // yields false.
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to run update statements for this entity type, keyed by the
     * id set on insert or read.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
