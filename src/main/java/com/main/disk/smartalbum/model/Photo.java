/*
 * Mutable holder for one photo or video entry. PhotoListModel fills most fields from a list
 * element, while sortOrder, exif, faceId and faceRect are not set by PhotoListModel.
 */
package com.main.disk.smartalbum.model;

public class Photo {
    /**
     * PhotoListModel keys its map by this id, so two entries with the same id keep only the later
     * one.
     */
    private String fileId;
    private String userId;
    private String sha1;
    private String fileName;
    /**
     * A long read with optLong, so large sizes are kept; a missing size is 0.
     */
    private long fileSize;
    private String pickCode;
    private String parentId;
    /**
     * For videos this holds the video image URL; for photos, the thumbnail URL.
     */
    private String thumbUrl;
    /**
     * sourceUrl and originUrl are set only for photos, so they stay null for videos parsed by
     * PhotoListModel.
     */
    private String sourceUrl;
    private String icon;
    private String originUrl;
    /**
     * True only when is_video was exactly 1; a missing key or any other value gives false.
     */
    private boolean video;
    /**
     * Written from the JSON def key; it has no getter.
     */
    private int definition;
    private long photoTime; //拍摄时间
    /**
     * Read from play_long with optInt, so it is 0 when absent.
     */
    private int playLong;
    private String location;

    private boolean privateFlag;    // 是否是隐私文件
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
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

    public void setPrivateFlag(boolean privateFlag) {
        this.privateFlag = privateFlag;
    }

    public void setPlayLong(int playLong) {
        this.playLong = playLong;
    }

    public void setPhotoTime(long photoTime) {
        this.photoTime = photoTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }



    public String getPickCode() {
        return pickCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public long getPhotoTime() {
        return photoTime;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public int getPlayLong() {
        return playLong;
    }

    /**
     * Reflects is_private equal to 1 in PhotoListModel; anything else, including a missing key,
     * reads false.
     */
    public boolean isPrivate() {
        return privateFlag;
    }

    /**
     * These four fields keep their default values, 0 or null, until their setters are called.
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
