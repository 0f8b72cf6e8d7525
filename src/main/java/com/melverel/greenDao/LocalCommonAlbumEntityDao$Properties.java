package com.melverel.greenDao;

import org.a.a.g;

/**
 * Properties of entity SmartAlbumShareInfo.<br/>
 * Can be used for referencing column names.
 */
public class LocalCommonAlbumEntityDao$Properties {
    /**
     * Ordinals and column names here must match createTable and the cursor offsets in the DAO.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g UserId = new g(1, String.class, "userId", false, "USER_ID");
    public final static g BucketName = new g(2, String.class, "bucketName", false, "BUCKET_NAME");
    public final static g Path = new g(3, String.class, "path", false, "PATH");
    public final static g Cover = new g(4, String.class, "cover", false, "COVER");
    public final static g IsVideo = new g(5, boolean.class, "isVideo", false, "IS_VIDEO");
}
