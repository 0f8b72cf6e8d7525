/*
 * Mutable model of one music download: identity fields such as url, md5 and ids, progress fields
 * (sizes, speed, state) and error details, plus helpers that turn them into display text. Tasks
 * come from fromTask, which maps a MusicDownloadTaskList entry into a new WAITING task, or from
 * the copy constructor. updateFrom later merges progress from another task with the same url.
 * State values are single bits from 1 to 128, named by getStateName.
 */
package com.main.disk.music.download;

import android.text.TextUtils;

import com.main.common.utils.NetworkUtils;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.text.DecimalFormat;

public class DownloadTask {
    /**
     * Shared by the size and speed texts and gives one decimal place, so 1.46 prints as 1.5.
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("0.0");
    private String albumId;
    private String albumName;
    private String artist;
    private String coverUrl;
    private long createTime;
    private long downloadedSize;
    /**
     * Epoch millis after which playUrl counts as stale; -1 or 0 makes getValidPlayUrl return null.
     */
    private long expireTime;
    private int fileType;
    private String fileName;
    private int errorCode;
    private String errorMessage;
    private String localPath;
    private String lrcUrl;
    private String md5;
    private String playUrl;
    private int priority;
    private String singerId;
    private long speed;
    private String songId;
    /**
     * One of the bit values 1, 2, 4 up to 128 listed in getStateName.
     */
    private int state;
    private String tempPath;
    private String title;
    private long totalSize;
    private String url;

    /**
     * createTime ends up as the current time, while the sizes stay -1 until they are set.
     */
    public DownloadTask() {
        this.expireTime = -1L;
        this.totalSize = -1L;
        this.downloadedSize = -1L;
        this.createTime = -1L;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Copies every field except albumName and speed, which keep their defaults of null and 0.
     */
    public DownloadTask(DownloadTask downloadTask) {
        this.expireTime = -1L;
        this.totalSize = -1L;
        this.downloadedSize = -1L;
        this.createTime = -1L;
        this.title = downloadTask.title;
        this.url = downloadTask.url;
        this.artist = downloadTask.artist;
        this.fileName = downloadTask.fileName;
        this.coverUrl = downloadTask.coverUrl;
        this.lrcUrl = downloadTask.lrcUrl;
        this.md5 = downloadTask.md5;
        this.albumId = downloadTask.albumId;
        this.singerId = downloadTask.singerId;
        this.songId = downloadTask.songId;
        this.playUrl = downloadTask.playUrl;
        this.expireTime = downloadTask.expireTime;
        this.totalSize = downloadTask.totalSize;
        this.downloadedSize = downloadTask.downloadedSize;
        this.state = downloadTask.state;
        this.priority = downloadTask.priority;
        this.localPath = downloadTask.localPath;
        this.tempPath = downloadTask.tempPath;
        this.createTime = downloadTask.createTime;
        this.fileType = downloadTask.fileType;
        this.errorCode = downloadTask.errorCode;
        this.errorMessage = downloadTask.errorMessage;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String str) {
        this.artist = str;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Strips the last extension, so "a.b.mp3" gives "a.b". A name without a dot comes back whole,
     * as does one whose only dot is first (".mp3"), and null and empty are returned unchanged.
     */
    public String getBaseName() {
        if (TextUtils.isEmpty(this.fileName)) {
            return this.fileName;
        }
        try {
            int index = this.fileName.lastIndexOf(".");
            if (index > 0) {
                return this.fileName.substring(0, index);
            }
        } catch (Exception ignored) {

        }
        return this.fileName;
    }

    public void setFileName(String str) {
        this.fileName = str;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String str) {
        this.playUrl = str;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long j) {
        this.expireTime = j;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long j) {
        this.totalSize = j;
    }

    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    public void setDownloadedSize(long j) {
        this.downloadedSize = j;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Unknown values, including 0 and combined bits, return null.
     */
    public String getStateName() {
        String str = null;
        switch (this.state) {
            case 1:
                str = "NONE";
                break;
            case 2:
                str = "IDLE";
                break;
            case 4:
                return "WAITING";
            case 8:
                return "PREPARE";
            case 16:
                return "DOWNLOADING";
            case 32:
                return "STOP";
            case 64:
                return "COMPLETE";
            case 128:
                str = "ERROR";
                break;
        }
        return str;
    }

    public void setState(int i) {
        this.state = i;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String str) {
        this.localPath = str;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long j) {
        this.createTime = j;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public String getLrcUrl() {
        return this.lrcUrl;
    }

    public void setLrcUrl(String str) {
        this.lrcUrl = str;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setMd5(String str) {
        this.md5 = str;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public String getTempPath() {
        return this.tempPath;
    }

    public void setTempPath(String str) {
        this.tempPath = str;
    }

    public int getFileType() {
        return this.fileType;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setFileType(int i) {
        this.fileType = i;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String str) {
        this.albumName = str;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public String getSingerId() {
        return this.singerId;
    }

    public String getSongId() {
        return this.songId;
    }

    public void setAlbumId(String str) {
        this.albumId = str;
    }

    public void setSingerId(String str) {
        this.singerId = str;
    }

    public void setSongId(String str) {
        this.songId = str;
    }

    /**
     * Checks run in a fixed order: code 90008, then code 0 (the value fromTask sets), then the
     * message text for ETIMEDOUT or ENOSPC, then current connectivity. The default text is used
     * only when none of these match. A task whose code is 0 therefore always shows the network
     * message, whatever its message says.
     */
    public String getErrorText() {
        String errorMsg = errorMessage;

        if (errorCode == 90008) {
            return DiskApplication.getInstance().getString(R.string.music_download_error90008);
        }

        if (errorCode == 0) {
            return DiskApplication.getInstance().getString(R.string.network_exception_message);
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            if (errorMsg.contains("ETIMEDOUT")) {
                return DiskApplication.getInstance().getString(R.string.network_exception_message);
            }
            if (errorMsg.contains("ENOSPC")) {
                return DiskApplication.getInstance().getString(R.string.download_storage_not_enough);
            }
        }

        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            return DiskApplication.getInstance().getString(R.string.network_exception_message);
        }

        return DiskApplication.getInstance().getString(R.string.music_download_error_default);
    }

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setSpeed(long j) {
        this.speed = j;
    }

    /**
     * Returns null once the current time reaches expireTime. A task from fromTask (expire 0) or a
     * new task (-1) has no usable play URL until setExpireTime moves the expiry into the future.
     */
    public String getValidPlayUrl() {
        if (System.currentTimeMillis() >= this.expireTime) {
            return null;
        }
        return this.playUrl;
    }

    /**
     * Derived from getDefaultFileName, so for a task without a file name the value is time-based
     * and changes between calls.
     */
    public String getSafeFileName() {
        return DigestUtils.toHexString(getDefaultFileName());
    }

    /**
     * Always ends in .mp3 whatever the original extension: "song.flac" becomes "song.mp3", and an
     * empty name becomes the current millis plus ".mp3".
     */
    public String getDefaultFileName() {
        String fileName;
        if (TextUtils.isEmpty(getFileName())) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            fileName = getBaseName();
        }
        return fileName + ".mp3";
    }

    /**
     * Floats keep the ratio fractional before scaling, and the result is clamped to 0..100;
     * 3,000,000 of 4,000,000 bytes gives 75. With totalSize 0 the division gives NaN or infinity,
     * which the int cast turns into 0 or Integer.MAX_VALUE and the clamp then into 0 or 100.
     */
    public int getProgressPercent() {
        return Math.max(Math.min((int) (((((float) this.downloadedSize) * 1.0f) / ((float) this.totalSize)) * 100.0f), 100), 0);
    }

    /**
     * Merges only the state, progress, error and speed fields, and only from a non-null task whose
     * url is non-empty and equal to this one; any other input is ignored. Identity fields, paths
     * and createTime stay as they are.
     */
    public void updateFrom(DownloadTask downloadTask) {
        if (!(downloadTask == null || TextUtils.isEmpty(downloadTask.url) || !downloadTask.url.equals(this.url))) {
            setState(downloadTask.state);
            setDownloadedSize(downloadTask.downloadedSize);
            setTotalSize(downloadTask.totalSize);
            setFileType(downloadTask.fileType);
            setErrorMessage(downloadTask.errorMessage);
            setErrorCode(downloadTask.errorCode);
            setSpeed(downloadTask.speed);
        }
    }

    /**
     * Returns null for an unknown or zero size. Below 1000 KB it prints whole kilobytes, so
     * 512,000 bytes gives "500K". From 1000 KB on it prints megabytes with one decimal: 1000 KB
     * gives "1.0M" and 2048 KB gives "2.0M".
     */
    public String getTotalSizeText() {
        if (this.totalSize <= 0) {
            return null;
        }
        long currentKb = this.totalSize / 1024;
        if (currentKb < 1000) {
            return currentKb + "K";
        }
        return sizeFormat.format(((double) currentKb) / 1024.0d) + "M";
    }

    /**
     * Also writes the clamped value back, so a negative speed is stored as 0. A speed of 1,536,000
     * bytes/s is 1500 KB and prints "1.5Mb/s".
     */
    public String getSpeedText() {
        this.speed = Math.max(0L, this.speed);
        long nowKb = this.speed / 1024;
        if (nowKb < 1000) {
            return nowKb + "Kb/s";
        }
        return sizeFormat.format(((double) nowKb) / 1024.0d) + "Mb/s";
    }

    /**
     * Fields are mapped from the list entry's getters: user id to title, file SHA-1 to url, pick
     * code to artist, artist to coverUrl, cover URL to lrcUrl and file id to md5. The new task
     * starts in state 4 (WAITING) with zero sizes, zero expiry, no paths, no play URL and no
     * error.
     */
    public static DownloadTask fromTask(MusicDownloadTaskList.Task task) {
        if (task == null) {
            return null;
        }
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle(task.getUserId());
        downloadTask.setUrl(task.getFileSha1());
        downloadTask.setArtist(task.getPickCode());
        downloadTask.setFileName(task.getName());
        downloadTask.setCoverUrl(task.getArtist());
        downloadTask.setLrcUrl(task.getCoverUrl());
        downloadTask.setMd5(task.getFileId());
        downloadTask.setAlbumId(task.getVirtualTopicId());
        downloadTask.setSingerId(task.getTopicId());
        downloadTask.setSongId(task.getMusicId());
        downloadTask.setState(4);
        downloadTask.setCreateTime(System.currentTimeMillis());
        downloadTask.setPlayUrl(null);
        downloadTask.setDownloadedSize(0);
        downloadTask.setTotalSize(0);
        downloadTask.setPriority(0);
        downloadTask.setExpireTime(0);
        downloadTask.setLocalPath(null);
        downloadTask.setTempPath(null);
        downloadTask.setFileType(0);
        downloadTask.setErrorCode(0);
        downloadTask.setErrorMessage(null);
        return downloadTask;
    }
}
