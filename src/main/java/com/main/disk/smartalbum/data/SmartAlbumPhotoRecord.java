package com.main.disk.smartalbum.data;

import com.main.common.utils.AccountManager2;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

/**
 * Cached photo entry built from a SmartAlbumPhotoModel; several fields hold values other than
 * their names say.
 */
public class SmartAlbumPhotoRecord {
    private Long recordId;
    private String key;
    private String title;
    private String coverPath;
    private String location;
    private String creator;
    /**
     * 所属者 id
     */
    private String ownerId;
    private long timestamp;
    private boolean checked;
    private int count;
    /**
     * Field mapping: cover gets the file id, creator the file name, checked whether it is a video,
     * count the video duration, title the path, location the sha1.
     */
    public SmartAlbumPhotoRecord(String key, SmartAlbumPhotoModel albumModel) {
        setKey(key);
        setTimestamp(albumModel.getCreateTime());
        setCoverPath(albumModel.getFileId());
        setCreator(albumModel.getFileName());
        setChecked(albumModel.isVideo());
        setCount(albumModel.getVideoDuration());
        // The owner is the account logged in when the record is built, not one taken from the
        // model.
        setOwnerId(AccountManager2.getUserId());

        setTitle(albumModel.getPath());
        setLocation(albumModel.getSha1());
    }

    /**
     * Takes fields in declared order; key and the string fields share one type, so order mistakes
     * go unnoticed.
     */
    public SmartAlbumPhotoRecord(Long recordId, String key, String title, String coverPath, String location, String creator, String ownerId, long timestamp, boolean checked, int count) {
        this.recordId = recordId;
        this.key = key;
        this.title = title;
        this.coverPath = coverPath;
        this.location = location;
        this.creator = creator;
        this.ownerId = ownerId;
        this.timestamp = timestamp;
        this.checked = checked;
        this.count = count;
    }

    public SmartAlbumPhotoRecord() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
