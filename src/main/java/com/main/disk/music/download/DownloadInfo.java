/*
 * Holds mutable state for one download: the destination path and file name, priority, a finished
 * flag, a status code, the source URL, the total size and a SHA-1 string. It has no logic of its
 * own, and each setter stores its value as given, null included.
 */
package com.main.disk.music.download;

public class DownloadInfo {
    private String savePath;
    private String fileName;
    private int priority;
    /**
     * The finished flag is kept apart from status, and neither setter changes the other.
     */
    private boolean finished;
    /**
     * Status starts at 0 until setStatus is called.
     */
    private int status = 0;
    private String url;
    private long totalSize;
    private String sha1;

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }
}
