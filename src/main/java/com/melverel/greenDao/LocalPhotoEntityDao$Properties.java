package com.melverel.greenDao;

import org.a.a.g;

/**
 * Properties of entity SmartAlbumTagItem.<br/>
 * Can be used for referencing column names.
 */
public class LocalPhotoEntityDao$Properties {
    /**
     * The first argument equals the DAO's cursor offset for the column, and the last must match
     * its name in createTable.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    /**
     * Declared int, matching the getInt reads for IMAGE_ID and BUCKET_ID, although the columns are
     * plain INTEGER.
     */
    public final static g ImageId = new g(1, int.class, "imageId", false, "IMAGE_ID");
    public final static g BucketId = new g(2, int.class, "bucketId", false, "BUCKET_ID");
    public final static g BucketName = new g(3, String.class, "bucketName", false, "BUCKET_NAME");
    public final static g Path = new g(4, String.class, "path", false, "PATH");
    public final static g ParentPath = new g(5, String.class, "parentPath", false, "PARENT_PATH");
    public final static g DateTaken = new g(6, long.class, "dateTaken", false, "DATE_TAKEN");
    public final static g MimeType = new g(7, String.class, "mimeType", false, "MIME_TYPE");
    public final static g Size = new g(8, long.class, "size", false, "SIZE");
    public final static g Sha1 = new g(9, String.class, "sha1", false, "SHA1");
    public final static g IsVideo = new g(10, boolean.class, "isVideo", false, "IS_VIDEO");
    public final static g VideoDuration = new g(11, int.class, "videoDuration", false, "VIDEO_DURATION");
}
