package com.main.disk.smartalbum.data;

/**
 * A device folder shown as a common album, as cached in the local common album table
 * (LocalCommonAlbumEntityDao): its bucket name, folder path and cover.
 */
public class SmartAlbumShareInfo {
    private Long id;
    private String userId;
    private String bucketName;
    private String path;
    private String cover;
    private boolean isVideo;

    public SmartAlbumShareInfo() {
    }

    /** Every column, in the table's column order. */
    public SmartAlbumShareInfo(Long id, String userId, String bucketName, String path, String cover, boolean isVideo) {
        this.id = id;
        this.userId = userId;
        this.bucketName = bucketName;
        this.path = path;
        this.cover = cover;
        this.isVideo = isVideo;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

}
