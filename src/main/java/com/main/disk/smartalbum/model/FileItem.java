/*
 * File entry of a DateGroup, filled field by field by PhotoDateGroupModel; fileName and fileSize
 * have setters but no getters.
 */
package com.main.disk.smartalbum.model;

public class FileItem {

    /**
     * PhotoDateGroupModel sets this to priority != 1 once, right after setPriority; calling
     * setPriority later does not update it.
     */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    private String fileId;
    private String fileName;
    private int fileSize;
    private String sha1;
    /**
     * In PhotoDateGroupModel, priority 1 marks the file inactive; any other value, including a
     * missing one read as 0, marks it active.
     */
    private int priority;
    private String thumbUrl;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
