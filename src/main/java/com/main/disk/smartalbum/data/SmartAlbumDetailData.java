/*
 * Plain holder for one cached cloud photo or video. Its sixteen fields can be set together by the
 * all-columns constructor or one by one by setters, and four more (sortOrder, exif, faceId,
 * faceRect) can be set only through setters. Getters and setters pass references through
 * unchecked, so null strings are stored and returned as is.
 */
package com.main.disk.smartalbum.data;

/**
 * A cloud photo of the album as cached in the cloud photo table (CloudsPhotoEntityDao).
 */
public class SmartAlbumDetailData {
    /**
     * Boxed so it can be null: the no-argument constructor leaves it null, and the all-columns
     * constructor stores whatever it is given, null included.
     */
    private Long id;
    private String userId;
    private String fileName;
    private String sha1;
    /**
     * Exposed as isVideo() and setVideo(), the JavaBeans pair for a boolean property named video,
     * not setIsVideo.
     */
    private boolean isVideo;
    /**
     * Stored as given, and no check here links it to isVideo.
     */
    private int videoDuration;
    private String ico;
    /**
     * A long, so values past Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    private long fileSize;
    private String fileId;
    private String pickCode;
    private String location;
    /**
     * A long that is taken and returned as is, with no conversion of its value in this class.
     */
    private long createTime;
    private String thumbUrl;
    private String sourceUrl;
    private String originUrl;
    /**
     * Like isVideo, this is accessed as isPrivate() and setPrivate().
     */
    private boolean isPrivate;

    /**
     * Leaves every field at its Java default (id and strings null, numbers 0, booleans false), and
     * callers fill the rest through setters.
     */
    public SmartAlbumDetailData() {
    }

    /** Every column, in the table's column order. */
    public SmartAlbumDetailData(Long id, String userId, String fileName, String sha1, boolean isVideo, int videoDuration, String ico, long fileSize, String fileId, String pickCode, String location, long createTime, String thumbUrl, String sourceUrl, String originUrl, boolean isPrivate) {
        // Assigns each argument to the field of the same name in parameter order, and no value is
        // checked.
        this.id = id;
        this.userId = userId;
        this.fileName = fileName;
        this.sha1 = sha1;
        this.isVideo = isVideo;
        this.videoDuration = videoDuration;
        this.ico = ico;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.pickCode = pickCode;
        this.location = location;
        this.createTime = createTime;
        this.thumbUrl = thumbUrl;
        this.sourceUrl = sourceUrl;
        this.originUrl = originUrl;
        this.isPrivate = isPrivate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * These are declared after the accessors and are absent from the all-columns constructor.
     * After that constructor runs, sortOrder is still 0 and exif, faceId and faceRect are still
     * null until their setters are called.
     */
    private long sortOrder;
    private String exif;
    private String faceId;
    private String faceRect;

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceRect() {
        return faceRect;
    }

    public void setFaceRect(String faceRect) {
        this.faceRect = faceRect;
    }
}
