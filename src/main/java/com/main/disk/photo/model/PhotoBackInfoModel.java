package com.main.disk.photo.model;

/**
 * One row of the photo backup table as exported to and imported from JSON: a file path and
 * whether it still needs backing up (1) or not (0).
 */
public class PhotoBackInfoModel {

    private String filePath;
    private int needBackup;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getNeedBackup() {
        return needBackup;
    }

    public void setNeedBackup(int needBackup) {
        this.needBackup = needBackup;
    }
}
