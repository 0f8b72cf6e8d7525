/*
 * Persists SmartAlbumTagItem objects in the twelve-column LOCAL_PHOTO_ENTITY table through
 * greenDAO's AbstractDao. Properties assigns each field an ordinal. createTable lays out columns
 * in that order, both bindValues overloads bind each field at ordinal+1, and readKey plus both
 * readEntity methods read cursor column offset+ordinal. After an insert, updateKeyAfterInsert puts
 * the generated id back into the entity, and getKey and hasKey then report it. Every one of these
 * places depends on the same column order.
 */
package com.melverel.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

/** 
 * DAO for table "LOCAL_PHOTO_ENTITY".
*/
public class LocalPhotoEntityDao extends AbstractDao<SmartAlbumTagItem, Long> {

    /**
     * Properties of entity SmartAlbumTagItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal drives both reading and binding. For example, Sha1 has ordinal 9, so it is
         * read at offset+9 and bound at parameter 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int and long fields such as IMAGE_ID, BUCKET_ID, DATE_TAKEN, SIZE and VIDEO_DURATION are
         * NOT NULL columns and are never checked for NULL when read.
         */
        public final static Property ImageId = new Property(1, int.class, "imageId", false, "IMAGE_ID");
        public final static Property BucketId = new Property(2, int.class, "bucketId", false, "BUCKET_ID");
        public final static Property BucketName = new Property(3, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property ParentPath = new Property(5, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property DateTaken = new Property(6, long.class, "dateTaken", false, "DATE_TAKEN");
        public final static Property MimeType = new Property(7, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Size = new Property(8, long.class, "size", false, "SIZE");
        public final static Property Sha1 = new Property(9, String.class, "sha1", false, "SHA1");
        /**
         * The boolean is kept as a NOT NULL INTEGER holding 1 or 0.
         */
        public final static Property IsVideo = new Property(10, boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property VideoDuration = new Property(11, int.class, "videoDuration", false, "VIDEO_DURATION");
    }


    /**
     * Equal to the table name written into the SQL of createTable and dropTable; change all three
     * together.
     */
    public static final String TABLENAME = "LOCAL_PHOTO_ENTITY";

    public LocalPhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement succeeds.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must follow the Properties ordinals. A NULL _id on insert makes
        // AUTOINCREMENT assign a new rowid that is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_PHOTO_ENTITY\" (" +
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
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a greenDAO DatabaseStatement at ordinal+1 positions; the
     * SQLiteStatement overload must bind the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartAlbumTagItem entity) {
        // Resets every parameter to NULL first, because the statement is reused and the
        // null-skipping branches below would otherwise leave stale values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A missing id stays NULL, so the insert generates one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // imageId and bucketId are ints widened to long and always bound. getInt reads them back,
        // so values beyond the int range would not survive a round trip.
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
        // dateTaken is always bound as a long, so DATE_TAKEN is never NULL.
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
        // Encodes the flag as 1 or 0; reading treats any nonzero value as true.
        stmt.bindLong(11, entity.isVideo() ? 1L: 0L);
        // The int duration is widened to long and read back with getInt.
        stmt.bindLong(12, entity.getVideoDuration());
    }

    /**
     * Repeats the same bindings for Android's SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartAlbumTagItem entity) {
        // Clears bindings left from the previous row so that skipped nulls go in as NULL.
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
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read. A NULL gives null, and otherwise the stored long is
        // returned; for example, 7 gives 7L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SmartAlbumTagItem readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which is the Properties order. Nullable columns
        // become null through isNull, while primitive columns are read straight, relying on their
        // NOT NULL declarations.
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
     * Copies SQLite's row id into the entity after insert and returns it as the new key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SmartAlbumTagItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmartAlbumTagItem entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /**
     * Updates an existing object in place from the row at offset, with the same column mapping as
     * the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SmartAlbumTagItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt matches the int fields that were widened to long when bound.
        entity.setImageId(cursor.getInt(offset + 1));
        entity.setBucketId(cursor.getInt(offset + 2));
        entity.setBucketName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDateTaken(cursor.getLong(offset + 6));
        entity.setMimeType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSize(cursor.getLong(offset + 8));
        entity.setSha1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A stored 1 becomes true and a stored 0 becomes false.
        entity.setVideo(cursor.getShort(offset + 10) != 0);
        entity.setVideoDuration(cursor.getInt(offset + 11));
    }

    @Override
    public boolean hasKey(SmartAlbumTagItem entity) {
        // Expects a non-null entity; it is true once an id has been assigned by insert or read.
        return entity.getId() != null;
    }

    /**
     * True lets greenDAO run update statements on this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
