package com.main.disk.file.file.model;

/**
 * One entry of a FileSearchResultModel list; FileSearchResultModel fills the fields from the
 * "list" items of the response.
 */
public class FileSearchItem {
    String userId;
    String fileId;
    String fileName;
    String fileOldName;
    String fileCategory;
    String fileType;
    String fileSize;
    String fileIco;
    String createTime;
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public String getFileId() {
        return fileId;
    }

    /** The name the file has now. */
    public String getNewName() {
        return fileName;
    }

    /** The name the file had before it was renamed. */
    public String getOldName() {
        return fileOldName;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileIco() {
        return fileIco;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
