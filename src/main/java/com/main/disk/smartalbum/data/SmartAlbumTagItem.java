/*
 * Plain holder for one device media entry, built in one of three ways: with every column including
 * the row id, as a video without a folder path, or as a photo with a folder path but no video
 * fields. Constructors without an id leave it null, and fields a constructor skips keep their Java
 * defaults until a setter fills them.
 */
package com.main.disk.smartalbum.data;

/**
 * A photo or video of the device's media library as cached in the local photo table
 * (LocalPhotoEntityDao).
 */
public class SmartAlbumTagItem {
    /**
     * Null until assigned, and only the all-columns constructor and setId set it.
     */
    private Long id;
    /**
     * imageId and bucketId are ints, set by every constructor except the no-argument one.
     */
    private int imageId;
    private int bucketId;
    private String bucketName;
    private String path;
    private String parentPath;
    /**
     * Stored as a long exactly as passed, with no unit conversion here.
     */
    private long dateTaken;
    private String mimeType;
    private long size;
    private String sha1;
    private boolean isVideo;
    private int videoDuration;

    /**
     * Leaves every field at its default: id and strings null, numbers 0, isVideo false.
     */
    public SmartAlbumTagItem() {
    }

    /** Every column, in the table's column order. */
    public SmartAlbumTagItem(Long id, int imageId, int bucketId, String bucketName, String path, String parentPath, long dateTaken, String mimeType, long size, String sha1, boolean isVideo, int videoDuration) {
        this.id = id;
        this.imageId = imageId;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.parentPath = parentPath;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
        this.size = size;
        this.sha1 = sha1;
        this.isVideo = isVideo;
        this.videoDuration = videoDuration;
    }

    /** A video of the media library, before it is stored (no row id yet). */
    public SmartAlbumTagItem(int imageId, int bucketId, String bucketName, String path, long dateTaken, String mimeType, long size, String sha1, boolean isVideo, int videoDuration) {
        // parentPath is not a parameter here and stays null. isVideo is taken from the caller, so
        // this constructor marks a video only if true is passed.
        this.imageId = imageId;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
        this.size = size;
        this.sha1 = sha1;
        this.isVideo = isVideo;
        this.videoDuration = videoDuration;
    }

    /** A photo of the media library in the given folder, before it is stored (no row id yet). */
    public SmartAlbumTagItem(int imageId, int bucketId, String bucketName, String path, long dateTaken, String mimeType, long size, String sha1, String parentPath) {
        // isVideo and videoDuration are not parameters, so they stay false and 0 and isVideo()
        // reports a photo. The two short constructors differ in parameter count (ten and nine), so
        // a call never resolves ambiguously between them.
        this.imageId = imageId;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
        this.size = size;
        this.sha1 = sha1;
        this.parentPath = parentPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    /**
     * Follows the JavaBeans boolean pair isVideo() and setVideo() for a property named video.
     */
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

}
