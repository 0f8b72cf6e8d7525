package com.melverel.greenDao;

import org.a.a.g;

/**
 * Properties of entity SmartAlbumDetailData.<br/>
 * Can be used for referencing column names.
 */
public class CloudsPhotoEntityDao$Properties {
    /**
     * The first argument is the column ordinal used as the cursor offset in the DAO, with bind
     * index one higher. The last argument must match the column name in createTable. Only Id
     * passes true, and it is the "_id" primary key.
     */
    public final static g Id = new g(0, Long.class, "id", true, "_id");
    public final static g UserId = new g(1, String.class, "userId", false, "USER_ID");
    public final static g FileName = new g(2, String.class, "fileName", false, "FILE_NAME");
    public final static g Sha1 = new g(3, String.class, "sha1", false, "SHA1");
    public final static g IsVideo = new g(4, boolean.class, "isVideo", false, "IS_VIDEO");
    public final static g VideoDuration = new g(5, int.class, "videoDuration", false, "VIDEO_DURATION");
    public final static g Ico = new g(6, String.class, "ico", false, "ICO");
    public final static g FileSize = new g(7, long.class, "fileSize", false, "FILE_SIZE");
    public final static g FileId = new g(8, String.class, "fileId", false, "FILE_ID");
    public final static g PickCode = new g(9, String.class, "pickCode", false, "PICK_CODE");
    public final static g Location = new g(10, String.class, "location", false, "LOCATION");
    public final static g CreateTime = new g(11, long.class, "createTime", false, "CREATE_TIME");
    public final static g ThumbUrl = new g(12, String.class, "thumbUrl", false, "THUMB_URL");
    public final static g SourceUrl = new g(13, String.class, "sourceUrl", false, "SOURCE_URL");
    public final static g OriginUrl = new g(14, String.class, "originUrl", false, "ORIGIN_URL");
    public final static g IsPrivate = new g(15, boolean.class, "isPrivate", false, "IS_PRIVATE");
}
