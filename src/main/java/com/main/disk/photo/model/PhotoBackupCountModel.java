/*
 * One time bucket of backed-up media: its label, photo and video counts, optional location and
 * space details, the range of list positions it covers, a load state and a checked flag. Two
 * buckets are equal when their time labels match.
 */
package com.main.disk.photo.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PhotoBackupCountModel implements Serializable {

    /**
     * 照片数量
     */
    private int fileCount;

    /**
     * 视频数量
     */
    private int videoFileCount;

    /**
     * 时间
     */
    private String timeName;
    private String time;
    private String location;
    private String space;
    private String address;

    /**
     * Public and starting as unLoaded; the setter and direct writes change the same field.
     */
    public LoadState loadState = LoadState.unLoaded;

    /**
     * Inclusive bounds of the list positions this bucket spans; both default to 0.
     */
    private int startPos;
    private int endPos;
    private boolean checked = false;

    private int offset;


    public PhotoBackupCountModel(String timeName, int fileCount, int videoFileCount) {
        this.fileCount = fileCount;
        this.timeName = timeName;
        this.videoFileCount = videoFileCount;
    }

    /**
     * Like the short constructor, with location and space details added.
     */
    public PhotoBackupCountModel(String time, int fileCount, int videoFileCount, String locationDetail, String spaceDetail, String addressDetail) {
        this.fileCount = fileCount;
        this.timeName = time;
        this.videoFileCount = videoFileCount;
        this.location = locationDetail;
        this.space = spaceDetail;
        this.time = addressDetail;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getVideoFileCount() {
        return videoFileCount;
    }

    public String getTimeName() {
        return timeName;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Both ends count: with startPos 3 and endPos 7, positions 3 and 7 match but 8 does not.
     * Before the setters run, only position 0 matches.
     */
    public boolean containsPos(int pos) {
        return pos >= startPos && pos <= endPos;
    }

    public int getStartPos() {
        return startPos;
    }


    public void setLoadState(LoadState status) {
        this.loadState = status;
    }


    public LoadState getLoadState() {
        return loadState;
    }

    public String getTime() {
        return time;
    }


    public String getSpace() {
        return space;
    }


    @Override
    public String toString() {
        return "PhotoBackupCountModel{" +
                "fileCount=" + fileCount +
                ", videoFileCount=" + videoFileCount +
                ", timeName='" + timeName + '\'' +
                ", time='" + time + '\'' +
                ", location='" + location + '\'' +
                ", space='" + space + '\'' +
                ", address='" + address + '\'' +
                ", loadState=" + loadState +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", check=" + checked +
                ", offset=" + offset +
                '}';
    }

    /**
     * Compares only timeName through TextUtils.equals, so two null labels are equal. Any other
     * type falls to Object.equals, which is identity and so false here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        else if (o instanceof PhotoBackupCountModel) {
            PhotoBackupCountModel st = (PhotoBackupCountModel) o;
            return TextUtils.equals(st.timeName, timeName);
        }
        return super.equals(o);

    }

}
