/*
 * Holds one recycle-bin entry as parsed from the list response, plus UI state such as the checked
 * flag. Most fields are plain get/set pairs; the time is the exception, stored raw in dtime and
 * turned into display text only when formatTime runs, so formatTime must follow setDtime before
 * getFormattedTime returns anything but an empty string.
 */
package com.main.disk.file.recycle.model;

import com.main.common.utils.TimeFormatter;

import java.io.Serializable;

public class RecycleFile implements Serializable {

    private String id;
    private String fileName;
    /**
     * The adapter shows a folder icon for 2 and a size line only for 1.
     */
    private int type;
    /**
     * Kept as the server's string; the adapter formats it with formatFileSizeString.
     */
    private String fileSize;
    /**
     * Milliseconds as text; the parser appends three zeros to the server's seconds value.
     */
    private String dtime;
    private String formattedTime = "";
    private String thumbUrl;  //图片缩略图
    private boolean checked;
    private boolean isVideo = false;
    private String durationText;
    /**
     * When 0 for a video with no thumbnail, the adapter overlays durationText on the icon.
     */
    private int duration = 0;
    private int iconRes;   //默认图标
    private int playLong;  //播放时长

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void formatTime() {
        // Throws NumberFormatException if dtime is null or not digits; an empty server value
        // arrives as 000 and is formatted as 0 ms.
        long imilliseconds = Long.parseLong(dtime);
        this.formattedTime = TimeFormatter.getInstance()
                .formatRelativeAgo(imilliseconds).toString();
    }

    public int getPlayLong() {
        return playLong;
    }

    public void setPlayLong(int playLong) {
        this.playLong = playLong;
    }
}
