package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;

/**
 * Maps SmartAlbumDetailData rows in CLOUDS_PHOTO_ENTITY, keyed by the Long held in "_id". Column
 * order in createTable, bind indexes and cursor offsets must all change together.
 */
public class CloudsPhotoEntityDao extends org.a.a.a_2<SmartAlbumDetailData, Long> {

    public static final String TABLENAME = "CLOUDS_PHOTO_ENTITY";

    public CloudsPhotoEntityDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // The same prefix goes on the index statement too, so a repeated call with ifNotExists
        // fails on neither the table nor the index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL because their binders always supply a
        // value. Text columns stay nullable.
        db.a("CREATE TABLE " + constraint + "\"CLOUDS_PHOTO_ENTITY\" (" +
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
        db.a("CREATE INDEX " + constraint + "IDX_CLOUDS_PHOTO_ENTITY_USER_ID" +
                " ON \"CLOUDS_PHOTO_ENTITY\"" +
                " (\"USER_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error. SQLite drops
        // the USER_ID index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUDS_PHOTO_ENTITY\"";
        db.a(sql);
    }

    /**
     * Binds fields to 1-based parameters in table column order, so parameter n is column n-1 (sha1
     * is 4, column 3). A null text field is skipped, not bound as an empty string.
     */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, SmartAlbumDetailData entity) {
        stmt.c();

        Long id = entity.getId();
        // A null id leaves "_id" unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.a(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.a(2, userId);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.a(3, fileName);
        }

        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.a(4, sha1);
        }
        // Booleans are stored as 1 or 0 to fit the NOT NULL INTEGER column.
        stmt.a(5, entity.isVideo() ? 1L : 0L);
        stmt.a(6, entity.getVideoDuration());

        String ico = entity.getIco();
        if (ico != null) {
            stmt.a(7, ico);
        }
        stmt.a(8, entity.getFileSize());

        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.a(9, fileId);
        }

        String pickCode = entity.getPickCode();
        if (pickCode != null) {
            stmt.a(10, pickCode);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.a(11, location);
        }
        stmt.a(12, entity.getCreateTime());

        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.a(13, thumbUrl);
        }

        String sourceUrl = entity.getSourceUrl();
        if (sourceUrl != null) {
            stmt.a(14, sourceUrl);
        }

        String originUrl = entity.getOriginUrl();
        if (originUrl != null) {
            stmt.a(15, originUrl);
        }
        stmt.a(16, entity.isPrivate() ? 1L : 0L);
    }

    @Override
    protected final void a(SQLiteStatement stmt, SmartAlbumDetailData entity) {
        // The statement is reused across entities. Without clearing, a field skipped as null would
        // keep the previous entity's value instead of becoming NULL.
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

    /**
     * The key sits in the first column of this entity's block, offset + 0. A NULL there gives
     * null, not 0.
     */
    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SmartAlbumDetailData d(Cursor cursor, int offset) {
        // Offset n maps to column n, so the block may start anywhere in a wider cursor. With
        // offset 3, sha1 is read from cursor column 6. A boolean is true for any nonzero stored
        // value. NULLs become null only for nullable fields.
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
     * Writes the row id produced by the insert back into the entity, so later updates and deletes
     * find the same row.
     */
    @Override
    protected final Long a(SmartAlbumDetailData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long a(SmartAlbumDetailData entity) {
        // Returns null both for a null entity and for an entity whose id was never set.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
}
