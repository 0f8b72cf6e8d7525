package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

/** 
 * DAO for table "LOCAL_PHOTO_ENTITY".
*/
public class LocalPhotoEntityDao extends org.a.a.a_2<SmartAlbumTagItem, Long> {

    public static final String TABLENAME = "LOCAL_PHOTO_ENTITY";

    public LocalPhotoEntityDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Six columns are NOT NULL because their fields are primitives that are always bound. Only
        // the text columns accept NULL.
        db.a("CREATE TABLE " + constraint + "\"LOCAL_PHOTO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMAGE_ID\" INTEGER NOT NULL ," + // 1: imageId
                "\"BUCKET_ID\" INTEGER NOT NULL ," + // 2: bucketId
                "\"BUCKET_NAME\" TEXT," + // 3: bucketName
                "\"PATH\" TEXT," + // 4: path
                "\"PARENT_PATH\" TEXT," + // 5: parentPath
                "\"DATE_TAKEN\" INTEGER NOT NULL ," + // 6: dateTaken
                "\"MIME_TYPE\" TEXT," + // 7: mimeType
                "\"SIZE\" INTEGER NOT NULL ," + // 8: size
                "\"SHA1\" TEXT," + // 9: sha1
                "\"IS_VIDEO\" INTEGER NOT NULL ," + // 10: isVideo
                "\"VIDEO_DURATION\" INTEGER NOT NULL );"); // 11: videoDuration
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PHOTO_ENTITY\"";
        db.a(sql);
    }

    /**
     * Parameter n holds column n-1, so dateTaken binds to 7 and is read at offset 6. Null text
     * fields stay unbound, and a null id makes SQLite assign the row id.
     */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, SmartAlbumTagItem entity) {
        stmt.c();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        // imageId and bucketId are widened to long for binding but read back with getInt, so only
        // values within int range round-trip unchanged.
        stmt.a(2, entity.getImageId());
        stmt.a(3, entity.getBucketId());

        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.a(4, bucketName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.a(5, path);
        }

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.a(6, parentPath);
        }
        stmt.a(7, entity.getDateTaken());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.a(8, mimeType);
        }
        stmt.a(9, entity.getSize());

        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.a(10, sha1);
        }
        stmt.a(11, entity.isVideo() ? 1L: 0L);
        stmt.a(12, entity.getVideoDuration());
    }

    @Override
    protected final void a(SQLiteStatement stmt, SmartAlbumTagItem entity) {
        // The statement is reused, so clearing keeps a null field from carrying over the previous
        // entity's binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getImageId());
        stmt.bindLong(3, entity.getBucketId());

        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(4, bucketName);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(6, parentPath);
        }
        stmt.bindLong(7, entity.getDateTaken());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(8, mimeType);
        }
        stmt.bindLong(9, entity.getSize());

        String sha1 = entity.getSha1();
        if (sha1 != null) {
            stmt.bindString(10, sha1);
        }
        stmt.bindLong(11, entity.isVideo() ? 1L: 0L);
        stmt.bindLong(12, entity.getVideoDuration());
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SmartAlbumTagItem d(Cursor cursor, int offset) {
        // Offsets 0 to 11 follow the table's column order, relative to where this entity's columns
        // start in the cursor. isVideo is true for any nonzero value.
        SmartAlbumTagItem entity = new SmartAlbumTagItem(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // imageId
                cursor.getInt(offset + 2), // bucketId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bucketName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parentPath
                cursor.getLong(offset + 6), // dateTaken
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mimeType
                cursor.getLong(offset + 8), // size
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sha1
                cursor.getShort(offset + 10) != 0, // isVideo
                cursor.getInt(offset + 11) // videoDuration
        );
        return entity;
    }

    /**
     * Copies the row id from the insert into the entity and returns it as the key.
     */
    @Override
    protected final Long a(SmartAlbumTagItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long a(SmartAlbumTagItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
