package com.main.disk.smartalbum.data;

import com.main.common.utils.AccountManager2;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

/**
 * A photo of a person (face) album as cached in the person photo table (PersonPhotoEntityDao):
 * the album it belongs to, the file, and whether it is a video with its play length.
 */
public class SmartAlbumPhotoRecord {
    private Long id;
    private String albumId;
    private String path;
    private String fileId;
    private String sha1;
    private String fileName;
    private String userId;
    private long createTime;
    private boolean isVideo;
    private int playLong;

    public SmartAlbumPhotoRecord() {
    }

    /** Every column, in the table's column order. */
    public SmartAlbumPhotoRecord(Long id, String albumId, String path, String fileId, String sha1, String fileName, String userId, long createTime, boolean isVideo, int playLong) {
        this.id = id;
        this.albumId = albumId;
        this.path = path;
        this.fileId = fileId;
        this.sha1 = sha1;
        this.fileName = fileName;
        this.userId = userId;
        this.createTime = createTime;
        this.isVideo = isVideo;
        this.playLong = playLong;
    }

    /**
     * The record of a photo of the album: its file, and the account logged in when it is built as
     * owner.
     */
    public SmartAlbumPhotoRecord(String albumId, SmartAlbumPhotoModel albumModel) {
        this.albumId = albumId;
        this.createTime = albumModel.getCreateTime();
        this.fileId = albumModel.getFileId();
        this.fileName = albumModel.getFileName();
        this.isVideo = albumModel.isVideo();
        this.playLong = albumModel.getVideoDuration();
        this.userId = AccountManager2.getUserId();
        this.path = albumModel.getPath();
        this.sha1 = albumModel.getSha1();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getPlayLong() {
        return playLong;
    }

    public void setPlayLong(int playLong) {
        this.playLong = playLong;
    }

}
