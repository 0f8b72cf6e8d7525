/*
 * Represents one photo or video in a smart album, built from a cached person-album record, from a
 * cloud Photo, or from a Parcel. Setting the create time, in seconds, also fills two display
 * strings derived from it. For that reason the record and cloud constructors call setCreateTime
 * rather than assigning the field. Two cloud items match on fileId, any other pair matches on
 * sha1, hashing uses sha1 alone, and the natural order puts newer items first.
 */
package com.main.disk.smartalbum.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.DiskApplication;
import com.main.disk.smartalbum.data.SmartAlbumDetailData;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.data.SmartAlbumTagItem;

import java.io.File;

public class SmartAlbumPhotoModel implements Parcelable, Comparable {
    private String userId;
    private String fileName;
    private String bucketName;
    private String path;
    private String sha1;
    private boolean isVideo;
    private int videoDuration;
    private String ico;
    private boolean isCloud;
    private long fileSize;
    private String fileId;
    private String pickCode;
    private String location;
    /**
     * Held in seconds; setCreateTime multiplies it by 1000 before formatting.
     */
    private long createTime;
    /**
     * Both strings are derived from createTime by setCreateTime, but setCreateTimeStr can later
     * overwrite this one on its own.
     */
    private String createTimeStr;
    private String photoPreviewTimeStr;

    private String thumbUrl;
    private String sourceUrl;
    private String originUrl;
    private boolean isChecked;
    private boolean isPrivate;
    /**
     * Leaves createTime at 0 and both time strings null, because nothing is formatted here.
     */
    public SmartAlbumPhotoModel() {

    }
    private String parentPath;


    private boolean isBackupFinish;

    public boolean isBackupFinish() {
        return isBackupFinish;
    }

    public void setBackupFinish(boolean backupFinish) {
        isBackupFinish = backupFinish;
    }

    /**
     * A null or empty path returns false without touching the file system. Otherwise the result is
     * whether a file exists at that path at the moment of the call.
     */
    public boolean existsLocally() {
       return !TextUtils.isEmpty(getPath()) && new File(getPath()).exists();
    }

    /**
     * A photo of a person album from its cached record. When albumDetail is non-null, the item is
     * marked as cloud and gets its URLs, id, icon and name from albumDetail.
     */
    public SmartAlbumPhotoModel(SmartAlbumPhotoRecord photo, SmartAlbumDetailData albumDetail) {
        setSha1(photo.getSha1());
        // Without albumDetail the item stays non-cloud, so equals compares it by sha1, and its
        // URLs, fileId and name stay null.
        if (albumDetail != null) {
            setCloud(true);
            setThumbUrl(albumDetail.getThumbUrl());
            setSourceUrl(albumDetail.getSourceUrl());
            setFileId(albumDetail.getFileId());
            setIco(albumDetail.getIco());
            setFileName(albumDetail.getFileName());
            setOriginUrl(albumDetail.getOriginUrl());
        }
        setVideo(photo.getIsVideo());
        // Also computes createTimeStr and photoPreviewTimeStr from the record's time.
        setCreateTime(photo.getCreateTime());
        setPath(photo.getPath());
        setVideoDuration(photo.getPlayLong());
    }

    //云端图片
    public SmartAlbumPhotoModel(Photo photo, SmartAlbumTagItem item){
        setSha1(photo.getSha1());
        setFileName(photo.getFileName());
        setFileSize(photo.getFileSize());
        setFileId(photo.getFileId());
        setThumbUrl(photo.getThumbUrl());
        setSourceUrl(photo.getSourceUrl());
        setCreateTime(photo.getPhotoTime());
        setOriginUrl(photo.getOriginUrl());
        setPickCode(photo.getPickCode());
        setIco(photo.getIcon());
        setVideo(photo.isVideo());
        setVideoDuration(photo.getPlayLong());
        setCloud(true);
        setLocation(photo.getLocation());
        setUserId(photo.getUserId());
        if (item != null) {
            setPath(item.getPath());
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public void setVideo(boolean video) {
        isVideo = video;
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

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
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

    /**
     * Stores seconds, then formats two strings from the millisecond value: for createTime 86400,
     * both formatters receive 86,400,000. createTime is a long, so the multiplication stays in
     * long arithmetic. The strings are computed once here and are not refreshed later.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        setCreateTimeStr(DateTimeUtils.formatDateWithWeekday(DiskApplication.getInstance(), this.createTime * 1000));
        setPhotoPreviewTimeStr(TimeFormatter.getInstance().formatRelativeNew(this.createTime * 1000,true).toString());
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * Recomputes the relative string on every call instead of returning the stored
     * photoPreviewTimeStr; 1000L keeps the product a long.
     */
    public String getFormattedCreateTime() {
        return TimeFormatter.getInstance().formatRelativeNew(getCreateTime() * 1000L,true).toString();
    }

    public void setPhotoPreviewTimeStr(String photoPreviewTimeStr) {
        this.photoPreviewTimeStr = photoPreviewTimeStr;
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

    public void setOriginUrl(String origin){
        this.originUrl=origin;
    }

    public String getOriginUrl(){
        return originUrl;
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * Two cloud items are equal when their fileIds match, or when both fileIds are null. Every
     * other pairing, including cloud against local, is decided by sha1. A local item and a cloud
     * item with the same sha1 are equal, while two cloud items with the same sha1 but different
     * fileIds are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmartAlbumPhotoModel)) {
            return false;
        }
        SmartAlbumPhotoModel photo = (SmartAlbumPhotoModel) o;
        if (photo.isCloud() && isCloud()) {
            return getFileId() != null
                ? getFileId().equals(photo.getFileId())
                : photo.getFileId() == null;
        }
        return getSha1() != null
            ? getSha1().equals(photo.getSha1())
            : photo.getSha1() == null;
    }

    /**
     * Uses sha1 only, and gives 0 when sha1 is null.
     */
    @Override
    public int hashCode() {
        int result = getSha1() != null ? getSha1().hashCode() : 0;
        return result;
    }

    /**
     * o must be a SmartAlbumPhotoModel, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareByCreateTime((SmartAlbumPhotoModel) o);
    }

    /**
     * Returns the other item's time minus this item's time, giving descending order. If this is
     * 100 and photo is 250, the result is 150, so this item sorts after the newer one.
     */
    public int compareByCreateTime(SmartAlbumPhotoModel photo) {
        return (int) (photo.getCreateTime() - getCreateTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, with each boolean as one
     * byte. sortOrder, exif, faceId and faceRect are not written, so copies rebuilt from a Parcel
     * hold 0 or null in those fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userId);
        parcel.writeString(fileName);
        parcel.writeString(bucketName);
        parcel.writeString(path);
        parcel.writeString(sha1);
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeInt(videoDuration);
        parcel.writeString(ico);
        parcel.writeByte((byte) (isCloud ? 1 : 0));
        parcel.writeLong(fileSize);
        parcel.writeString(fileId);
        parcel.writeString(pickCode);
        parcel.writeString(location);
        parcel.writeLong(createTime);
        parcel.writeString(createTimeStr);
        parcel.writeString(photoPreviewTimeStr);
        parcel.writeString(thumbUrl);
        parcel.writeString(sourceUrl);
        parcel.writeString(originUrl);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeByte((byte) (isPrivate ? 1 : 0));
        parcel.writeString(parentPath);
        parcel.writeByte((byte) (isBackupFinish ? 1 : 0));
    }

    /**
     * Assigns fields directly, including both time strings, so no date formatting runs while
     * unparcelling.
     */
    protected SmartAlbumPhotoModel(Parcel in) {
        userId = in.readString();
        fileName = in.readString();
        bucketName = in.readString();
        path = in.readString();
        sha1 = in.readString();
        isVideo = in.readByte() != 0;
        videoDuration = in.readInt();
        ico = in.readString();
        isCloud = in.readByte() != 0;
        fileSize = in.readLong();
        fileId = in.readString();
        pickCode = in.readString();
        location = in.readString();
        createTime = in.readLong();
        createTimeStr = in.readString();
        photoPreviewTimeStr = in.readString();
        thumbUrl = in.readString();
        sourceUrl = in.readString();
        originUrl = in.readString();
        isChecked = in.readByte() != 0;
        isPrivate = in.readByte() != 0;
        parentPath = in.readString();
        isBackupFinish = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SmartAlbumPhotoModel> CREATOR =
        new Creator<SmartAlbumPhotoModel>() {
            @Override
            public SmartAlbumPhotoModel createFromParcel(Parcel in) {
                return new SmartAlbumPhotoModel(in);
            }

            @Override
            public SmartAlbumPhotoModel[] newArray(int size) {
                return new SmartAlbumPhotoModel[size];
            }
        };

    /**
     * These four fields live only in memory. No constructor here fills them; they change only
     * through their setters.
     */
    private long sortOrder;
    private String exif;
    private String faceId;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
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
